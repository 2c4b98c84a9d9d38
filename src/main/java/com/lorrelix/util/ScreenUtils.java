package com.lorrelix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.util.TypedValue;
import android.view.View;

/** Screen sizes and the keyboard's default share of the screen height. */
public final class ScreenUtils {

    /** Keyboard height as a part of the screen height: portrait and landscape. */
    private static final float PORTRAIT_RATIO = 0.35f;
    private static final float LANDSCAPE_RATIO = 0.5f;

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /** The keyboard's default height as a part of the screen height, by orientation. */
    public static float getKeyboardHeightRatio(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? LANDSCAPE_RATIO : PORTRAIT_RATIO;
    }

    public static float getHeightScale(Context context) {
        return getKeyboardHeightRatio(context);
    }

    /** The height of the keyboard's window now, or 0 while it has none. */
    public static int getWindowHeight(InputMethodService ime) {
        if (ime.getWindow() == null || ime.getWindow().getWindow() == null) {
            return 0;
        }
        View decor = ime.getWindow().getWindow().getDecorView();
        return decor.getHeight();
    }
}
