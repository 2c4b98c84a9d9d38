package com.lorrelix.keyboard.slide;

/** Helpers of the slide trail. */
public final class SlideUtils {
    private SlideUtils() {
    }

    /** A buffer for a view's location in its window, x then y. */
    public static int[] getWindowOrigin() {
        return new int[2];
    }
}
