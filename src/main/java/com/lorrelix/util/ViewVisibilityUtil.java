package com.lorrelix.util;

import android.view.View;

/** Marks a step of a guide as the active one (enabled, clickable) or not. */
public final class ViewVisibilityUtil {
    private ViewVisibilityUtil() {
    }

    public static void activate(View view) {
        view.setEnabled(true);
        view.setClickable(true);
    }

    public static void deactivate(View view) {
        view.setEnabled(false);
        view.setClickable(false);
    }
}
