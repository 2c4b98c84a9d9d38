package com.lorrelix.baselibrary.utils;

import android.graphics.Bitmap;

import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Writes an animated GIF, frame by frame, with Square's gifencoder: setSize and setFrameRate,
 * then start(stream), addFrame(bitmap) for each frame and finish(). The animation loops forever.
 * Frames of another size are scaled to the set size (or to the first frame's size when none is
 * set).
 */
public class GifEncoder {

    private int width;
    private int height;
    private long delayMs = 100;
    private OutputStream out;
    private com.squareup.gifencoder.GifEncoder encoder;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(float fps) {
        if (fps > 0) {
            delayMs = Math.round(1000f / fps);
        }
    }

    public boolean start(OutputStream os) {
        out = os;
        encoder = null;
        return os != null;
    }

    public boolean addFrame(Bitmap frame) {
        if (frame == null || out == null) {
            return false;
        }
        try {
            if (encoder == null) {
                if (width <= 0 || height <= 0) {
                    setSize(frame.getWidth(), frame.getHeight());
                }
                encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
            }
            Bitmap sized = frame.getWidth() == width && frame.getHeight() == height
                    ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
            int[] pixels = new int[width * height];
            sized.getPixels(pixels, 0, width, 0, 0, width, height);
            encoder.addImage(pixels, width, new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (encoder == null) {
            return false;
        }
        try {
            encoder.finishEncoding();
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
