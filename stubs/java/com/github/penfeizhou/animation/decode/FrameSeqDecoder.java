// Stand-in for the animation library's (penfeizhou APNG4Android) frame decoder. The library decodes GIFs in
// native code; this one hands the work to Glide's served GIF decoder and offers the frames and their delays.
package com.github.penfeizhou.animation.decode;

import android.graphics.Bitmap;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.github.penfeizhou.animation.loader.Loader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FrameSeqDecoder {
    private final StandardGifDecoder decoder;

    public FrameSeqDecoder(Loader loader) {
        decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
            @Override public Bitmap obtain(int w, int h, Bitmap.Config c) { return Bitmap.createBitmap(w, h, c); }
            @Override public void release(Bitmap bitmap) { }
            @Override public byte[] obtainByteArray(int size) { return new byte[size]; }
            @Override public void release(byte[] bytes) { }
            @Override public int[] obtainIntArray(int size) { return new int[size]; }
            @Override public void release(int[] array) { }
        });
        try (InputStream in = loader.obtain()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            decoder.read(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    /** Delay of the frame in milliseconds. */
    public int getFrameDuration(int index) {
        return decoder.getDelay(index);
    }

    /** Renders the frames up to index and returns a copy of that frame. */
    public synchronized Bitmap getFrameBitmap(int index) {
        decoder.resetFrameIndex();
        Bitmap frame = null;
        for (int i = 0; i <= index; i++) {
            decoder.advance();
            frame = decoder.getNextFrame();
        }
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }
}
