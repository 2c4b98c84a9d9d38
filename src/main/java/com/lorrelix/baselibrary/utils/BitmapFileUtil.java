package com.lorrelix.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Reads bitmaps from files at a bounded size and writes them as PNG. */
public class BitmapFileUtil {

    /** Decodes the file, sampled down by powers of two while both sides stay at least the requested size. */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveBitmap(File dir, String name, Bitmap bitmap) throws IOException {
        writeBitmap(bitmap, new File(dir, name), false);
    }

    /** Writes the bitmap as PNG, creating the parent folders; recycle frees the bitmap afterwards. */
    public static void writeBitmap(Bitmap bitmap, File file, boolean recycle) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
