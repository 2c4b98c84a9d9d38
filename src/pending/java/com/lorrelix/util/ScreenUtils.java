package com.lorrelix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.lorrelix.ime.LorrelixSoftKeyboard;

/** Screen sizes, and the share of the screen height the keyboard takes. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)) + 0.5f);
    }

    private static boolean landscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The default keyboard height as a share of the screen height: a third upright, half lying. */
    public static float getKeyboardHeightRatio(Context context) {
        return landscape(context) ? 0.5f : 0.33f;
    }

    /** The keys' share of the keyboard area, the rest being the candidate bar. */
    public static float getHeightScale(Context context) {
        return getKeyboardHeightRatio(context) * 0.85f;
    }

    /** The height of the keyboard's window: its input view, or the screen before it exists. */
    public static int getWindowHeight(LorrelixSoftKeyboard keyboard) {
        if (keyboard.getInputView() != null && keyboard.getInputView().getHeight() > 0) {
            return keyboard.getInputView().getRootView().getHeight();
        }
        return getScreenHeight(keyboard);
    }
}
