package com.lorrelix.util;

import android.util.Log;

/**
 * The app's log. Debug, info and warning lines are written only while {@link #isEnabled} is on
 * (the help screen's debug switch sets it); errors are always written.
 */
public final class Logger {

    public static boolean isEnabled = false;

    private Logger() {
    }

    public static void enable(boolean enabled) {
        isEnabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (isEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (isEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
