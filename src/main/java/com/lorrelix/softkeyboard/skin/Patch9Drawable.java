package com.lorrelix.softkeyboard.skin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A nine-patch drawable built from a plain bitmap and the skin's stretch info. */
public class Patch9Drawable extends NinePatchDrawable {

    public Patch9Drawable(Resources res, Bitmap bitmap, Patch9InfoParam param) {
        super(res, bitmap, chunk(bitmap, param), padding(param), null);
    }

    private static Rect padding(Patch9InfoParam p) {
        return new Rect(p.paddingLeft, p.paddingTop, p.paddingRight, p.paddingBottom);
    }

    /** The serialized Res_png_9patch chunk with one stretch span on each axis. */
    private static byte[] chunk(Bitmap bitmap, Patch9InfoParam p) {
        int right = Math.max(p.left + 1, Math.min(p.right, bitmap.getWidth()));
        int bottom = Math.max(p.top + 1, Math.min(p.bottom, bitmap.getHeight()));
        int colors = 9;
        ByteBuffer buffer = ByteBuffer.allocate(32 + 2 * 4 + 2 * 4 + colors * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) 2);
        buffer.put((byte) 2);
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(p.paddingLeft);
        buffer.putInt(p.paddingRight);
        buffer.putInt(p.paddingTop);
        buffer.putInt(p.paddingBottom);
        buffer.putInt(0);
        buffer.putInt(p.left);
        buffer.putInt(right);
        buffer.putInt(p.top);
        buffer.putInt(bottom);
        for (int i = 0; i < colors; i++) {
            buffer.putInt(1); // NO_COLOR
        }
        return buffer.array();
    }
}
