package com.lorrelix.common.util;

import android.content.Context;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** Remembers when something last happened (e.g. the last skin change), by name. */
public class TimeTracker {

    public static void record(Context context, String name) {
        PrefUtils.putLong(context, "time_" + name, System.currentTimeMillis());
    }

    public static long get(Context context, String name) {
        return PrefUtils.getLong(context, "time_" + name, 0L);
    }
}
