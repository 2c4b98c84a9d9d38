package com.lorrelix.softkeyboard.skin;

import org.json.JSONObject;

import java.util.Map;

/**
 * A key style from the custom skin editor: a skin package (name) whose key images replace the
 * current skin's, or a plain key colour (colorful).
 */
public class KeySkin {
    public String name;
    public Map<String, KeyInfo> keyInfoMap;
    public Map<String, Patch9InfoParam> nineInfoMap;
    public JSONObject colorsJson;
    public Map<String, String> colorsBean;
    public EffectInfo effectInfo;
    /** The plain key colour; 0xFFF6F6F6 is the editor's default. */
    public int color = 0xFFF6F6F6;
    private int border;
    private int corner;
    private boolean colorful;
    private int colorfulAlpha = 255;
    private boolean transparentBkg;

    public boolean isColorful() { return colorful; }
    public void setColorful(boolean colorful) { this.colorful = colorful; }
    public int getColorfulAlpha() { return colorfulAlpha; }
    public void setColorfulAlpha(int colorfulAlpha) { this.colorfulAlpha = colorfulAlpha; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getBorder() { return border; }
    public void setBorder(int border) { this.border = border; }
    public int getCorner() { return corner; }
    public void setCorner(int corner) { this.corner = corner; }
    public boolean isTransparentBkg() { return transparentBkg; }
    public void setTransparentBkg(boolean transparentBkg) { this.transparentBkg = transparentBkg; }
}
