package com.lorrelix.ime.enfr;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The chosen Arabic layout: 0 the standard layout, 1 the 10-key layout, 2 the dual layout,
 * 3 the 11-key layout, 4 the layout without dots. The dotless layout switches the engine to the
 * dotless Arabic dictionary.
 */
public class EnFrCorrector {
    public static final int LAYOUT_NO_DOT = 4;
    private static final EnFrCorrector INSTANCE = new EnFrCorrector();

    public static EnFrCorrector getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return PrefUtils.getInt("ar_layout_mode", 0);
    }

    public void setMode(int mode) {
        PrefUtils.putInt("ar_layout_mode", mode);
    }

    public int getArLayout() {
        return getMode();
    }

    public void setArLayout(int mode) {
        setMode(mode);
    }

    public int getLayoutType() {
        return getMode();
    }

    public int getArabicLayoutType() {
        return getMode();
    }

    public int getConfig() {
        return getMode();
    }

    public void setConfig(int mode) {
        setMode(mode);
    }

    public boolean isArabicNoDot() {
        return getMode() == LAYOUT_NO_DOT;
    }

    public boolean isEnabled() {
        return isArabicNoDot();
    }

    public boolean isActive() {
        return isArabicNoDot();
    }

    public boolean isFrenchEnabled() {
        return EnFrManager.getInstance().isFrenchEnabled();
    }
}
