package com.lorrelix.view.bubbledialog;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen measures for placing the guide bubbles. */
final class DisplayUtils {

    private DisplayUtils() {
    }

    static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Width and height of the screen in pixels. */
    static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
