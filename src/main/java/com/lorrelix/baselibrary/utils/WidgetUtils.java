package com.lorrelix.baselibrary.utils;

import android.view.View;

/** Set-up shared by the panels laid over the keyboard. */
public final class WidgetUtils {
    private WidgetUtils() {
    }

    /** The panel takes the touches that land on it, so none reaches the keys below it. */
    public static void setup(View view) {
        view.setClickable(true);
    }
}
