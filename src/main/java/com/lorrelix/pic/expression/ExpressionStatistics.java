package com.lorrelix.pic.expression;

import android.content.Context;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;

/**
 * Usage events of the sticker albums (sorting, deleting, downloading) and of the sticker ads shown in
 * the panel's gallery, sent through EventTracker.
 */
public final class ExpressionStatistics {
    private ExpressionStatistics() {
    }

    private static void send(Context context, String action, String value) {
        new EventTracker(context).setEvent("Expression").addParam(action, value).send();
    }

    public static void report(Context context, String action) {
        send(context, "action", action);
    }

    public static void reportClick(Context context, String action) {
        send(context, "click", action);
    }

    public static void reportDelete(Context context, String albumName) {
        send(context, "delete", albumName);
    }

    public static void reportSort(Context context, String albumNames) {
        send(context, "sort", albumNames);
    }

    public static void reportSortOrder(Context context, String albumNames) {
        send(context, "sortOrder", albumNames);
    }

    public static void recordDownloadStart(Context context, String albumName, String from, String tab) {
        new EventTracker(context).setEvent("ExpressionDownload").addParam("start", albumName)
                .addParam("from", from).addParam("tab", tab).send();
    }

    public static void recordDownloadSuccess(Context context, String albumName) {
        send(context, "downloaded", albumName);
    }

    public static void recordDownloadError(Context context, String albumName) {
        send(context, "downloadError", albumName);
    }

    /** A sticker ad was opened: 1 its app, 2 its store page, 3 its web page. */
    public static void reportAdOpen(String adId, int openType) {
        new EventTracker(BaseApp.appContext).setEvent("StickerAd").addParam("open", String.valueOf(openType))
                .addParam("id", String.valueOf(adId)).send();
    }
}
