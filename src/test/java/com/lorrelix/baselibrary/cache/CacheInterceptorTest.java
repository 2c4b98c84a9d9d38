package com.lorrelix.baselibrary.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A request with a cacheKey header is answered from the network once, then from the disk cache. */
@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest extends ServerCase {

    @Test
    public void aPostWithACacheKeyIsReadFromTheNetworkThenFromTheCache() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CacheInterceptor(RuntimeEnvironment.getApplication())).build();
        Request request = new Request.Builder().url(server.baseUrl() + "api/skin/get_categories").header("cacheKey", "categories")
                .post(RequestBody.create("{}", MediaType.get("application/json"))).build();
        String fetched;
        try (Response response = client.newCall(request).execute()) {
            fetched = new String(response.body().bytes(), "UTF-8");
        }
        assertTrue(fetched.contains("Effects"));
        int posts = server.posted("/api/skin/get_categories").size();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(fetched, new String(response.body().bytes(), "UTF-8"));
        }
        assertEquals(posts, server.posted("/api/skin/get_categories").size());
    }
}
