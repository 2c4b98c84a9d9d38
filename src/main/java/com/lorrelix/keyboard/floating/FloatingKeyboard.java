package com.lorrelix.keyboard.floating;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The floating keyboard's stored state: whether it floats in each orientation, its position,
 * width, vertical offset and transparency. Values are kept in the preferences.
 */
public final class FloatingKeyboard {
    private static final float MIN_ALPHA = 0.2f;

    private FloatingKeyboard() {
    }

    public static boolean isLandscapeMode() {
        return BaseApp.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortraitFloating() {
        return PrefUtils.getBoolean("float_portrait", false);
    }

    public static void setPortraitFloating(boolean floating) {
        PrefUtils.putBoolean("float_portrait", floating);
    }

    public static boolean isLandscapeFloating() {
        return PrefUtils.getBoolean("float_landscape", false);
    }

    public static void setLandscapeFloating(boolean floating) {
        PrefUtils.putBoolean("float_landscape", floating);
    }

    /** Whether the keyboard floats in the current orientation. */
    public static boolean isFloating() {
        return isLandscapeMode() ? isLandscapeFloating() : isPortraitFloating();
    }

    public static boolean isFloatEnabled() {
        return isFloating();
    }

    public static boolean isFloatingEnabled() {
        return isFloating();
    }

    public static boolean isEnabled() {
        return isFloating();
    }

    public static boolean isShowing() {
        return isFloating();
    }

    /** 0 docked, 1 floating in portrait, 2 floating in landscape. */
    public static int getFloatingState() {
        if (!isFloating()) {
            return 0;
        }
        return isLandscapeMode() ? 2 : 1;
    }

    private static DisplayMetrics metrics() {
        return BaseApp.appContext.getResources().getDisplayMetrics();
    }

    private static int shortSide() {
        return Math.min(metrics().widthPixels, metrics().heightPixels);
    }

    private static int longSide() {
        return Math.max(metrics().widthPixels, metrics().heightPixels);
    }

    /** The move handle sits under the floating keyboard, so by default the keyboard floats that high. */
    private static int moveHandleRoom() {
        return (int) (24 * metrics().density);
    }

    public static int getPortraitWidth() {
        return PrefUtils.getInt("float_portrait_width", shortSide() * 4 / 5);
    }

    public static void setPortraitWidth(int width) {
        PrefUtils.putInt("float_portrait_width", width);
    }

    public static int getLandscapeWidth() {
        return PrefUtils.getInt("float_landscape_width", longSide() / 2);
    }

    public static void setLandscapeWidth(int width) {
        PrefUtils.putInt("float_landscape_width", width);
    }

    public static int getPortraitLeft() {
        return PrefUtils.getInt("float_portrait_left", shortSide() / 10);
    }

    public static void setPortraitLeft(int left) {
        PrefUtils.putInt("float_portrait_left", left);
    }

    public static int getLandscapeLeft() {
        return PrefUtils.getInt("float_landscape_left", longSide() / 4);
    }

    public static void setLandscapeLeft(int left) {
        PrefUtils.putInt("float_landscape_left", left);
    }

    public static int getPortraitBottom() {
        return PrefUtils.getInt("float_portrait_bottom", moveHandleRoom());
    }

    public static void setPortraitBottom(int bottom) {
        PrefUtils.putInt("float_portrait_bottom", Math.max(0, bottom));
    }

    public static int getLandscapeBottom() {
        return PrefUtils.getInt("float_landscape_bottom", moveHandleRoom());
    }

    public static void setLandscapeBottom(int bottom) {
        PrefUtils.putInt("float_landscape_bottom", Math.max(0, bottom));
    }

    public static int getPortraitOffset() {
        return PrefUtils.getInt("float_portrait_offset", 0);
    }

    public static void setPortraitOffset(int offset) {
        PrefUtils.putInt("float_portrait_offset", offset);
    }

    public static int getLandscapeOffset() {
        return PrefUtils.getInt("float_landscape_offset", 0);
    }

    public static void setLandscapeOffset(int offset) {
        PrefUtils.putInt("float_landscape_offset", offset);
    }

    /** The floating width relative to the docked full width; 1 when docked. */
    public static float getScale() {
        if (!isFloating()) {
            return 1f;
        }
        int full = isLandscapeMode() ? longSide() : shortSide();
        int width = isLandscapeMode() ? getLandscapeWidth() : getPortraitWidth();
        return full <= 0 ? 1f : Math.min(1f, width / (float) full);
    }

    public static float getAlpha() {
        return PrefUtils.getFloat("float_alpha", 1f);
    }

    public static void setAlpha(float alpha) {
        PrefUtils.putFloat("float_alpha", Math.max(MIN_ALPHA, Math.min(1f, alpha)));
    }

    /** The alpha bar runs 0..100 from the least to the full opacity. */
    public static float alphaToProgress(float alpha) {
        return (alpha - MIN_ALPHA) / (1f - MIN_ALPHA) * 100f;
    }

    public static float progressToAlpha(int progress) {
        return MIN_ALPHA + (1f - MIN_ALPHA) * progress / 100f;
    }
}
