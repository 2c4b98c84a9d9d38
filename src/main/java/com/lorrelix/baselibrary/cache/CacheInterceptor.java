/*
 * Serves responses from a disk cache for requests that carry a "cacheKey" header, and passes all
 * other requests through unchanged. Each intercepted call builds its own DiskCacheHelper over the
 * directory chosen in the constructor and looks up a CachedResponse by key. On a miss or an
 * expired entry it strips the control headers, calls the network, stores a copy of a successful
 * response and returns a response rebuilt from that copy. On a fresh hit no network call is made;
 * the helper is flushed and closed in a finally block, so no cache handle outlives a call.
 */
package com.lorrelix.baselibrary.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lorrelix.baselibrary.utils.HashUtils;

import java.io.File;
import java.io.IOException;

import app.prefs.SettingKeys;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

@SuppressWarnings("NullableProblems")
public final class CacheInterceptor implements Interceptor {

    private File cacheDir;
    /**
     * Maximum entry age in seconds: 60 when SettingKeys.enabled is true, otherwise 24 * 60 * 60 =
     * 86400; older entries are still read but are handled like a miss below.
     */
    private int maxAgeSeconds = SettingKeys.enabled ? 60 : 24 * 60 * 60;

    public CacheInterceptor(Context context) {
        cacheDir = CacheDirs.getCacheDir(context);
    }

    /**
     * Flushes and closes the cache.
     */
    private boolean flushAndClose(DiskCacheHelper cache) {
        // Flush errors are swallowed so that close is still attempted; the result reports only
        // whether close succeeded, and the caller here ignores it.
        try {
            cache.flush();
        } catch (Exception e) {
            //ignore
        }
        try {
            cache.close();
            return true;
        } catch (Exception e) {
            //ignore
            return false;
        }
    }

    /** A rebuilt request carries no body, but a method such as POST needs one: it gets an empty one. */
    private static RequestBody emptyBodyFor(String method) {
        // Request.Builder.method rejects a null body for methods that require one, such as POST,
        // and rejects any body for GET, so this picks an empty body or null to match the method.
        return HttpMethod.requiresRequestBody(method) ? RequestBody.create(new byte[0]) : null;
    }

    /**
     * Opens the cache.
     */
    private boolean openCache(DiskCacheHelper cache) {
        // A failed open leaves the helper without an underlying cache, so getObject then returns
        // null and putObject writes nothing, and the request simply goes to the network.
        try {
            cache.open();
            return true;
        } catch (Exception e) {
            //ignore
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String cacheKey = originalRequest.header("cacheKey");
        // An absent or empty header skips caching entirely.
        if (TextUtils.isEmpty(cacheKey)) {
            return chain.proceed(originalRequest);
        }
        DiskCacheHelper cache = null;
        try {
            // The value "url" asks for a key hashed from the full URL including its query; any
            // other header value is used as the key itself.
            if (cacheKey.equals("url")) {
                cacheKey = HashUtils.hash(originalRequest.url().uri().toString());
            }
            // The cache size is capped at 16 * 1024 * 1024 = 16777216 bytes.
            cache = new DiskCacheHelper(cacheDir, 16 * 1024 * 1024);
            openCache(cache);
            // With isSoft false, an expired entry comes back flagged by isExpired instead of being
            // deleted, and a successful network call below overwrites it.
            CacheEntry<CachedResponse> cachedResponseEntry = cache.getObject(cacheKey, maxAgeSeconds, CachedResponse.class, false);
            if (cachedResponseEntry == null || cachedResponseEntry.getData() == null ||cachedResponseEntry.isExpired()) {
                // The control headers are removed so they are not sent with the network request.
                originalRequest = originalRequest.newBuilder()
                        .removeHeader("cacheKey")
                        .removeHeader("url")
                        .build();
                Response response = chain.proceed(originalRequest);
                // Unsuccessful responses, those with a code outside 200..299, are returned as they
                // are and never cached.
                if (!response.isSuccessful()) {
                    return response;
                }
                try {
                    CachedResponse cachedResponse = new CachedResponse();
                    cachedResponse.url = response.request().url().uri().toString();
                    cachedResponse.requestMethod = response.request().method();
                    cachedResponse.requestHeaders = response.request().headers();
                    cachedResponse.protocol = response.protocol();
                    cachedResponse.code = response.code();
                    cachedResponse.message = response.message();
                    cachedResponse.responseHeaders = response.headers();
                    cachedResponse.sentRequestAtMillis = response.sentRequestAtMillis();
                    cachedResponse.receivedResponseAtMillis = response.receivedResponseAtMillis();
                    cachedResponse.contentTypeString = response.header("Content-Type");
                    // Reading the bytes consumes the network body, which is why the response
                    // handed back is rebuilt from the stored copy instead.
                    cachedResponse.bodyBytes = response.body().bytes();
                    cachedResponse.contentLength = cachedResponse.bodyBytes.length;
                    cache.putObject(cacheKey, cachedResponse);
                    originalRequest = new Request.Builder().url(cachedResponse.url)
                            .method(cachedResponse.requestMethod, emptyBodyFor(cachedResponse.requestMethod))
                            .headers(cachedResponse.requestHeaders)
                            .build();
                    return new Response.Builder()
                            .request(originalRequest)
                            .protocol(cachedResponse.protocol)
                            .code(cachedResponse.code)
                            .message(cachedResponse.message)
                            .headers(cachedResponse.responseHeaders)
                            .body(cachedResponse)
                            .sentRequestAtMillis(cachedResponse.sentRequestAtMillis)
                            .receivedResponseAtMillis(cachedResponse.receivedResponseAtMillis)
                            .build();
                } catch (Exception ex) {
                    return response;
                }
            }
            // On a fresh hit, request and response are rebuilt purely from the stored record, with
            // the record itself serving as the body.
            originalRequest = new Request.Builder().url(cachedResponseEntry.getData().url)
                    .method(cachedResponseEntry.getData().requestMethod, emptyBodyFor(cachedResponseEntry.getData().requestMethod))
                    .headers(cachedResponseEntry.getData().requestHeaders)
                    .build();
            return new Response.Builder()
                    .request(originalRequest)
                    .protocol(cachedResponseEntry.getData().protocol)
                    .code(cachedResponseEntry.getData().code)
                    .message(cachedResponseEntry.getData().message)
                    .headers(cachedResponseEntry.getData().responseHeaders)
                    .body(cachedResponseEntry.getData())
                    .sentRequestAtMillis(cachedResponseEntry.getData().sentRequestAtMillis)
                    .receivedResponseAtMillis(cachedResponseEntry.getData().receivedResponseAtMillis)
                    .build();
        } catch (Exception ex) {
            // Any failure while using the cache falls back to a plain network call.
            return chain.proceed(originalRequest);
        } finally {
            // The helper is always flushed and closed once it has been constructed, so every call
            // opens the cache afresh.
            if (cache != null) {
                flushAndClose(cache);
            }
        }
    }
}
