package com.lorrelix.ime.t9;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** Whether the 9-key (T9) Arabic layout is on. */
public class T9Settings {
    private static final T9Settings INSTANCE = new T9Settings();

    public static T9Settings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrefUtils.getBoolean("t9_enabled", false);
    }

    public void setEnabled(boolean enabled) {
        PrefUtils.putBoolean("t9_enabled", enabled);
    }
}
