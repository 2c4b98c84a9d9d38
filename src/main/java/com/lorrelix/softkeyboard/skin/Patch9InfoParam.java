package com.lorrelix.softkeyboard.skin;

import java.io.Serializable;

/**
 * The stretchable area and content padding of a skin image (nineInfoMap of info.json), given in
 * pixels of a 480 dpi image and scaled to the screen with scale().
 */
public class Patch9InfoParam implements Serializable {
    /** Stretch area: from left to right (x) and from top to bottom (y). */
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public void scale(float factor) {
        left = (int) (left * factor);
        top = (int) (top * factor);
        right = (int) (right * factor);
        bottom = (int) (bottom * factor);
        paddingLeft = (int) (paddingLeft * factor);
        paddingTop = (int) (paddingTop * factor);
        paddingRight = (int) (paddingRight * factor);
        paddingBottom = (int) (paddingBottom * factor);
    }
}
