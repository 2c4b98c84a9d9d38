package com.lorrelix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrelix.baseapp.BaseApp;

/**
 * The app's preferences. Calls without a file name use the default preferences file; calls whose
 * first argument is a String name a separate preferences file. Objects are stored as JSON.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(BaseApp.appContext);
    }

    private static SharedPreferences file(String name) {
        return BaseApp.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // boolean
    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String fileName, String key, boolean def) {
        return file(fileName).getBoolean(key, def);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        file(fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getDefaultBoolean(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static void putDefaultBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean readBoolean(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    // String
    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static String getString(String fileName, String key, String def) {
        return file(fileName).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putString(String fileName, String key, String value) {
        file(fileName).edit().putString(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static String getGlobalString(String key, String def) {
        return getString(key, def);
    }

    public static void putGlobalString(String key, String value) {
        putString(key, value);
    }

    // int
    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static int getInt(String fileName, String key, int def) {
        return file(fileName).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putInt(String fileName, String key, int value) {
        file(fileName).edit().putInt(key, value).apply();
    }

    // long
    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static long getLong(String fileName, String key, long def) {
        return file(fileName).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putLong(String fileName, String key, long value) {
        file(fileName).edit().putLong(key, value).apply();
    }

    // float
    public static float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    // objects, as JSON
    public static <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonUtils.getGson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putObject(String key, Object value) {
        putString(key, value == null ? null : JsonUtils.getGson().toJson(value));
    }

    public static void putParcelable(String key, Object value) {
        putObject(key, value);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
