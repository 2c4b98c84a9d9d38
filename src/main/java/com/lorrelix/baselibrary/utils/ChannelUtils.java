package com.lorrelix.baselibrary.utils;

import android.content.Context;

import com.lorrelix.baseapp.AppConfig;

/** The distribution channel the app was built for. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return AppConfig.channel;
    }
}
