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
    public int color;
    private boolean colorful;
    private int colorfulAlpha = 255;
    private boolean transparentBkg;

    public boolean isColorful() { return colorful; }
    public void setColorful(boolean colorful) { this.colorful = colorful; }
    public int getColorfulAlpha() { return colorfulAlpha; }
    public void setColorfulAlpha(int colorfulAlpha) { this.colorfulAlpha = colorfulAlpha; }
    public boolean isTransparentBkg() { return transparentBkg; }
    public void setTransparentBkg(boolean transparentBkg) { this.transparentBkg = transparentBkg; }
}
