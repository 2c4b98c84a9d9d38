/*
 * Holds what is needed to rebuild an OkHttp request and response, and is also the response body
 * itself. DiskCacheHelper stores it as JSON, and the interceptor passes it straight to
 * Response.Builder.body, which serves the body from bodyBytes held in memory.
 */
package com.lorrelix.baselibrary.cache;

import java.io.ByteArrayInputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class CachedResponse extends ResponseBody {

    public String url;
    public String requestMethod;
    public Headers requestHeaders;
    public Protocol protocol;
    public int code;
    public String message;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;
    public Headers responseHeaders;
    public String contentTypeString;
    public long contentLength;
    public byte[] bodyBytes;
    public BufferedSource bufferedSource;

    @Override
    public BufferedSource source() {
        // The source is created on first use and then reused, so the body bytes can be read
        // through only once, like a network body.
        if (bufferedSource == null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(bodyBytes);
            bufferedSource = Okio.buffer(Okio.source(bais));
        }
        return bufferedSource;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        // The type is parsed from the stored Content-Type header on each call; with no such header
        // it is null.
        return contentTypeString != null ? MediaType.parse(contentTypeString) : null;
    }
}
