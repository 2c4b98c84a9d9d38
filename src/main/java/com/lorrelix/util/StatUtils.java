package com.lorrelix.util;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** Counts the times the image editor is opened from the keyboard, in the preferences. */
public final class StatUtils {
    static final String KEY_EDITOR_OPENS = "image_editor_opens_from_keyboard";

    private StatUtils() {
    }

    public static void record() {
        PrefUtils.putInt(KEY_EDITOR_OPENS, PrefUtils.getInt(KEY_EDITOR_OPENS, 0) + 1);
    }
}
