package com.lorrelix.softkeyboard.model;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;

/**
 * A cell of the keyboard's quick settings: its name, its action type, an optional icon, the name of
 * its click event and whether it carries the "new" red dot.
 */
public class MiniSettingItem {
    private final int nameRes;
    private final int type;
    private int iconRes;
    private String eventType;
    private boolean showRed;

    public MiniSettingItem(int nameRes, int type) {
        this.nameRes = nameRes;
        this.type = type;
    }

    public MiniSettingItem(int nameRes, int type, int iconRes, String eventType) {
        this(nameRes, type);
        this.iconRes = iconRes;
        this.eventType = eventType;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getEventType() {
        return eventType;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    /** The translate (30) and font helper (48) cells show whether their panel is open. */
    public void applyIconRes() {
        if (type == 30) {
            iconRes = PrefUtils.getBoolean(BaseApp.appContext, "MINI_SETTING_GOOGLE_TRANSLATE_OPEN", false) ? R.drawable.mini_translate_selected : R.drawable.mini_translate;
        } else if (type == 48) {
            iconRes = PrefUtils.getBoolean(BaseApp.appContext, "IS_FONT_HELPER_OPEN", false) ? R.drawable.mini_fonthelp_sel : R.drawable.mini_fonthelp;
        }
    }
}
