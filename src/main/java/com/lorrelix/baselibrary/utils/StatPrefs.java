package com.lorrelix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The daily statistics' own preferences file, apart from the settings. */
public final class StatPrefs {
    private static final String FILE = "stat_prefs";

    private StatPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
