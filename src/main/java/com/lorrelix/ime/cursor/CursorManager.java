package com.lorrelix.ime.cursor;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * Typing options that act at the cursor: auto capitals, auto suggestion, the space after symbols,
 * the underline under the composing word, and the cursor mode of the expression panels.
 */
public class CursorManager {
    private static final CursorManager INSTANCE = new CursorManager();
    private boolean expressionMode;

    public static CursorManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrefUtils.getBoolean("cursor_enabled", true);
    }

    public boolean isAutoCapOn() {
        return PrefUtils.getBoolean("auto_cap_on", true);
    }

    public boolean isAutoSuggestOn() {
        return PrefUtils.getBoolean("auto_suggest_on", true);
    }

    public boolean isSymbolSpaceOn() {
        return PrefUtils.getBoolean("symbol_space_on", false);
    }

    public boolean isUnderlineSuggestEnabled() {
        return PrefUtils.getBoolean("underline_suggest_on", true);
    }

    public boolean isKzAutoCaps() {
        return PrefUtils.getBoolean("kz_auto_caps", true);
    }

    public void setKzAutoCaps(boolean on) {
        PrefUtils.putBoolean("kz_auto_caps", on);
    }

    public int getCursorMode() {
        return PrefUtils.getInt("cursor_mode", 0);
    }

    public void setCursorMode(int mode) {
        PrefUtils.putInt("cursor_mode", mode);
    }

    public String getCursorConfig() {
        return PrefUtils.getString("cursor_config", "");
    }

    public void setCursorConfig(String config) {
        PrefUtils.putString("cursor_config", config);
    }

    /** True while an expression panel (emoji, GIF) takes the input. */
    public void setExpressionMode(boolean on) {
        expressionMode = on;
    }

    public boolean isExpressionMode() {
        return expressionMode;
    }

    /** Re-reads the cursor options; with force, also leaves the expression mode. */
    public void updateCursor(boolean force) {
        if (force) {
            expressionMode = false;
        }
    }
}
