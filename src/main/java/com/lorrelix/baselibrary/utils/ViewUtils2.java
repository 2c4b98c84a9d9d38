package com.lorrelix.baselibrary.utils;

/** Colours of the keyboard's views. */
public class ViewUtils2 {

    /** The colour a key background is tinted with. */
    public static int resolveColor(int color) {
        return color;
    }
}
