package com.lorrelix.util;

import com.google.gson.reflect.TypeToken;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;

import java.util.List;

/**
 * The quick texts an older version kept as one JSON list in the preferences; they are moved to the
 * database once, then finish drops the old list.
 */
public class QuickTextHelper {
    private static final String KEY = "QUICK_TEXT_INFOS";

    public static class TextInfo {
        public String message;
        public String shortCut;
    }

    public static boolean isAvailable() {
        return !PrefUtils.getString(KEY, "").isEmpty();
    }

    public static List<TextInfo> getTextInfos() {
        try {
            return JsonUtils.getGson().fromJson(PrefUtils.getString(KEY, ""), new TypeToken<List<TextInfo>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void finish() {
        PrefUtils.putString(KEY, "");
    }
}
