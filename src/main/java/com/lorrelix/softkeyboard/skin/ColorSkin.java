package com.lorrelix.softkeyboard.skin;

/** A colour applied to all keys over the current skin (the custom skin editor's key colour). */
public class ColorSkin {
    private int keyColor;
    private boolean colorFul;

    public ColorSkin(int keyColor, boolean colorFul) {
        this.keyColor = keyColor;
        this.colorFul = colorFul;
    }

    public int getKeyColor() { return keyColor; }
    public boolean isColorFul() { return colorFul; }
}
