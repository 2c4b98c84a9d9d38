package com.lorrelix.keyboard.config;

import android.content.res.Configuration;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * One-hand mode for each orientation: 0 off, 10 keys to the left, 11 keys to the right. In one-hand
 * mode a strip of the width is reserved for the side buttons.
 */
public class KeyboardConfig4 {
    public static final int MODE_OFF = 0;
    public static final int MODE_LEFT = 10;
    public static final int MODE_RIGHT = 11;
    private static final KeyboardConfig4 INSTANCE = new KeyboardConfig4();

    public static KeyboardConfig4 getInstance() {
        return INSTANCE;
    }

    public static KeyboardConfig4 get() {
        return INSTANCE;
    }

    /** The keyboard id saved before a temporary switch, 0 when none. */
    public static int getSavedId() {
        return PrefUtils.getInt("kc4_saved_id", 0);
    }

    public static void setSavedId(int id) {
        PrefUtils.putInt("kc4_saved_id", id);
    }

    private boolean landscape() {
        return BaseApp.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getPortraitHandMode() {
        return PrefUtils.getInt("hand_mode_portrait", MODE_OFF);
    }

    public int getLandscapeHandMode() {
        return PrefUtils.getInt("hand_mode_landscape", MODE_OFF);
    }

    public int getCurrent() {
        return landscape() ? getLandscapeHandMode() : getPortraitHandMode();
    }

    public void setOneHandMode(int mode) {
        PrefUtils.putInt(landscape() ? "hand_mode_landscape" : "hand_mode_portrait", mode);
    }

    public void restore(int mode) {
        setOneHandMode(mode);
    }

    public String getHandModeName(int mode) {
        if (mode == MODE_LEFT) {
            return "Left";
        } else if (mode == MODE_RIGHT) {
            return "Right";
        }
        return "Off";
    }

    public boolean isOneHandMode() {
        return getCurrent() != MODE_OFF;
    }

    public boolean isEnabled() {
        return isOneHandMode();
    }

    /** Split layouts are not offered by this version. */
    public boolean isSplitMode() {
        return false;
    }

    public boolean isCustomLayout() {
        return isOneHandMode();
    }

    public boolean isTablet() {
        return BaseApp.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The width kept free beside the keys in one-hand mode: a sixth of the screen. */
    public int getReservedWidth() {
        return isOneHandMode() ? BaseApp.appContext.getResources().getDisplayMetrics().widthPixels / 6 : 0;
    }
}
