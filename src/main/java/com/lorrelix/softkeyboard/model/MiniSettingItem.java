package com.lorrelix.softkeyboard.model;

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
}
