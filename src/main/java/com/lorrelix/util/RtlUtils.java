package com.lorrelix.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Whether the app's current language is written right to left. */
public final class RtlUtils {

    private RtlUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    public static int getLayoutDirection() {
        return isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
    }
}
