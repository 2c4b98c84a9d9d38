package com.lorrelix.customskin;

/** Colour names of the custom skin editor. */
public class ColorFormatUtil {
    /** The colour as "#RRGGBB", with "#AARRGGBB" when it is not opaque. */
    public static String format(int color) {
        return (color >>> 24) == 0xFF ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
    }
}
