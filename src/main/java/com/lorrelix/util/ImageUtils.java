package com.lorrelix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import image.decode.SampledBitmapDecoder;

/** Decodes images from content URIs, scaled down to about the size asked for. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The image at uri, sampled down to at least reqWidth x reqHeight; null if it can't be read. */
    public static Bitmap decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight) {
        return new SampledBitmapDecoder<Uri>() {
            @Override
            public Bitmap decodeWithOptions(Uri in, BitmapFactory.Options options) {
                try (InputStream stream = context.getContentResolver().openInputStream(in)) {
                    return BitmapFactory.decodeStream(stream, null, options);
                } catch (IOException | RuntimeException e) {
                    return null;
                }
            }
        }.decodeSampled(uri, reqWidth, reqHeight);
    }
}
