// Stand-in for ML Kit digital ink recognition (not served): the size of the writing surface.
package com.google.mlkit.vision.digitalink.recognition;

public class WritingArea {

    private final float width;
    private final float height;

    public WritingArea(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
