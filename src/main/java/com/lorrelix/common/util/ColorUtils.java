package com.lorrelix.common.util;

/** Colour arithmetic for skins and panels. */
public class ColorUtils {

    /** The colour with its alpha multiplied by factor (0..1). */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(((color >>> 24) & 0xFF) * factor);
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }

    /** The colour with the given alpha (0..255). */
    public static int withAlpha(int color, float alpha) {
        int a = Math.max(0, Math.min(255, Math.round(alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    public static int applyAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    /** The colour as "#AARRGGBB". */
    public static String convertColor(int color) {
        return String.format("#%08X", color);
    }
}
