/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class Viewport {
    public int left, bottom, width, height;
    public Viewport(int left, int bottom, int width, int height) {
        this.left = left; this.bottom = bottom; this.width = width; this.height = height;
    }
}
