package com.lorrelix.reporterlibrary.data;

/**
 * Uploads a batch of queued reports (a JSON array). Each method blocks until the upload is done and
 * throws when the batch was not sent; it must not run on the main thread.
 */
public interface ReportCallback {

    void log(String type, String message);

    void reportRaw(String string, String jsonStr);

    void reportImeAdOperate(String content, boolean limitSize) throws Exception;

    void reportEventOperate(String serverUrl, String content, String eventType, boolean limitSize) throws Exception;
}
