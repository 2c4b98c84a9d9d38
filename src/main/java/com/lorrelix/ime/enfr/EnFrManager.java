package com.lorrelix.ime.enfr;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The Latin keyboard's language: English (mode 0) or French (mode 1). French must first be enabled
 * in the keyboard settings; the current mode can then be switched from the keyboard.
 */
public class EnFrManager {
    public static final int MODE_ENGLISH = 0;
    public static final int MODE_FRENCH = 1;
    private static final EnFrManager INSTANCE = new EnFrManager();

    public static EnFrManager getInstance() {
        return INSTANCE;
    }

    public boolean isFrEnabled() {
        return PrefUtils.getBoolean("fr_enabled", false);
    }

    public void setFrEnabled(boolean enabled) {
        PrefUtils.putBoolean("fr_enabled", enabled);
        if (!enabled) {
            setMode(MODE_ENGLISH);
        }
    }

    public boolean isFrenchEnabled() {
        return isFrEnabled();
    }

    public int getDefaultMode() {
        return MODE_ENGLISH;
    }

    public int getCurrentMode() {
        return isFrEnabled() ? PrefUtils.getInt("enfr_mode", MODE_ENGLISH) : MODE_ENGLISH;
    }

    public void setMode(int mode) {
        PrefUtils.putInt("enfr_mode", mode);
    }

    public boolean isFrench() {
        return getCurrentMode() == MODE_FRENCH;
    }

    public int getConfig() {
        return getCurrentMode();
    }

    public void setConfig(int mode) {
        setMode(mode);
    }
}
