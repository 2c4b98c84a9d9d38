package com.lorrelix.softkeyboard.skin;

import java.io.Serializable;

/** The images and text style that a new-format skin gives one key (keyInfoMap of info.json). */
public class KeyInfo implements Serializable {
    private String bkgUpIconName;
    private String bkgDownIconName;
    private String foreIconName;
    private String upIconName;
    private String textColor;
    private int textSize;

    public String getBkgUpIconName() { return bkgUpIconName; }
    public String getBkgDownIconName() { return bkgDownIconName; }
    public String getForeIconName() { return foreIconName; }
    public String getUpIconName() { return upIconName; }
    public String getTextColor() { return textColor; }
    public int getTextSize() { return textSize; }
}
