package com.lorrelix.baselibrary.utils;

import com.google.gson.Gson;

/** The one shared Gson instance; callers reach it under several names. */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson gson() {
        return GSON;
    }

    public static Gson instance() {
        return GSON;
    }

    public static Gson getParser() {
        return GSON;
    }
}
