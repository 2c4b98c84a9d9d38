package com.lorrelix.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrelix.baseapp.BaseApp;

/**
 * Where the app's own API lives, and the switches its servers hand out.
 *
 * <p>The base URL is a setting: the system property {@code lorrelix.api.base}, else the
 * replacement server on this machine's loopback ({@link #DEFAULT_BASE}). The URL constants below
 * name that base; {@link ApiClient} sends every request to the base read at call time, so the
 * setting can point the app at a server started later (as the tests do).
 */
public class ApiConfig {

    public static final String BASE_PROPERTY = "lorrelix.api.base";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8097/";

    public static final String BASE_URL = currentBase();
    public static final String baseUrl = BASE_URL;
    public static final String host = BASE_URL;
    public static final String smsUrl = BASE_URL;
    public static final String REPORT_HOST = BASE_URL.substring(0, BASE_URL.length() - 1);

    private static ApiConfig instance;

    /** The base URL now in force, ending with '/'. */
    public static String currentBase() {
        String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE);
        return base.endsWith("/") ? base : base + "/";
    }

    /** A web URL of the app's servers, sent to the configured server (path and query kept); other strings unchanged. */
    public static String toServer(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(currentBase());
        if (parsed == null || base == null) {
            return url;
        }
        // Braces (a query's JSON filter), which OkHttp sends as they are, go percent-encoded: the same URL to any server,
        // and the replacement server's HTTP parser refuses them raw.
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString()
                .replace("{", "%7B").replace("}", "%7D");
    }

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApp.appContext.getSharedPreferences("api_config", Context.MODE_PRIVATE);
    }

    /** The keyboard's tip to sign in again is shown (after getSignTipThreshold failures). */
    public boolean isSignTipEnabled() {
        return prefs().getBoolean("sign_tip_enabled", true);
    }

    public int getSignTipThreshold() {
        return prefs().getInt("sign_tip_threshold", 3);
    }

    public String getSignTipMessage() {
        return prefs().getString("sign_tip_message", "");
    }

    /** Shader effects may be fetched from the server. */
    public boolean isRemoteEnabled() {
        return prefs().getBoolean("remote_enabled", false);
    }

    public void setRemoteEnabled(boolean enabled) {
        prefs().edit().putBoolean("remote_enabled", enabled).apply();
    }

    public boolean isAdEnabled() {
        return prefs().getBoolean("ad_enabled", true);
    }

    /** No account sign-in is available, so no user is logged in. */
    public boolean isLoggedIn() {
        return false;
    }

    public String getSplashAdUnitId() {
        return prefs().getString("splash_ad_unit_id", "");
    }
}
