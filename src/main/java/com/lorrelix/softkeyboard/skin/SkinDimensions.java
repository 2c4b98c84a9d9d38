package com.lorrelix.softkeyboard.skin;

/** The size of the current skin's keyboard background image. */
public class SkinDimensions {
    public final int width;
    public final int height;

    public SkinDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
