/*
 * Wraps a shared OkHttpClient for asynchronous POST requests. Configuration goes to the static
 * builder. initClient must run after that configuration and before any enqueue, since client is
 * set only there and a built client does not see later builder changes. RequestTask subclasses
 * supply a body, and run posts it to url; a null body triggers onEmpty instead of a request.
 */
package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 用 {@link OkHttpClient} 封装的网络请求工具类
 */
public class HttpUtil {

    /**
     * Adds onEmpty to OkHttp's Callback so callers learn when no request was sent because the body
     * was null.
     */
    static public interface ResponseCallback extends Callback {
        /**
         * 请求体为空时的回调
         */
        void onEmpty();
    }

    /**
     * 网络请求封装类
     */
    public static abstract class RequestTask implements Runnable {

        final String url;
        protected final ResponseCallback callback;

        /**
         * 网络请求对象封装
         *
         * @param url 请求的URL
         * @param callback 回调函数，请求结果在里面回调
         */
        protected RequestTask(String url, ResponseCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        /**
         * 构建请求体
         *
         * @return 请求体
         */
        protected abstract RequestBody buildRequest();

        /**
         * 发送请求
         */
        @Override
        public void run() {
            HttpUtil.enqueue(url, buildRequest(), callback);
        }
    }

    private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static OkHttpClient client;

    /**
     * 添加请求到队列，异步发送，不阻塞调用线程
     *
     * @param url 请求的URL
     * @param body 请求体
     * @param callback 回调函数
     */
    static void enqueue(String url, RequestBody body, ResponseCallback callback) {
        // A null body never reaches OkHttp: the callback, when present, gets onEmpty and no
        // network call is made.
        if (body == null) {
            if (callback != null) {
                callback.onEmpty();
            }
            return;
        }
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 使用平台默认的主机名验证
     */
    public static void disableHostnameVerification() {
        try {
            // Installs a verifier that delegates every check to HttpsURLConnection's default
            // verifier. It affects only clients built by a later initClient call.
            clientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        } catch (Exception e) {
            RenderPass.logError("NetworkUtil", e.getMessage());
        }
    }

    public static void initClient() {
        client = clientBuilder.build();
    }

}
