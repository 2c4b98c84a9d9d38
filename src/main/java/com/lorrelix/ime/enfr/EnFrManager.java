package com.lorrelix.ime.enfr;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The Latin keyboard's language: English, or French once it is enabled (in the keyboard settings or
 * on the keyboard's EN/FR panel). The translate bar keeps a mode of its own: English (0) or French (1).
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

    /** French is the Latin keyboard: the keyboard list puts it in English's place once it is enabled. */
    public boolean isFrench() {
        return isFrEnabled();
    }

    public int getConfig() {
        return getCurrentMode();
    }

    public void setConfig(int mode) {
        setMode(mode);
    }
}
