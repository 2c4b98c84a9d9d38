// Stand-in for Umeng's analytics agent (com.umeng.umsdk:common, not served), an outside analytics
// service: page and event calls are written to the log, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause");
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.d(TAG, "event " + event + " " + label);
    }

    public static void onEvent(Context context, String event, Map<String, String> args) {
        Log.d(TAG, "event " + event + " " + args);
    }
}
