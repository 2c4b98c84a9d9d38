/*
 * Decodes a bitmap from a generic source, scaled down toward a requested size, in up to two calls
 * to the subclass's decodeWithOptions. The first call reads only the bounds; the second decodes at
 * the computed sample size in RGB_565.
 */
package image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SampledBitmapDecoder<T> {


    /**
     * @param in 通过实现{@link #decodeWithOptions(Object, BitmapFactory.Options)}，提供具体的输入源；
     */
    @Nullable
    public final Bitmap decodeSampled(T in, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // If either requested side is zero or negative, the first call is the only one and decodes
        // at full size.
        options.inJustDecodeBounds = reqWidth > 0 && reqHeight > 0;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = decodeWithOptions(in, options);
        if (options.inJustDecodeBounds) {
            // Calculate inSampleSize
            options.inSampleSize = SampleSizeCalculator.INSTANCE.calculateInSampleSize(options, reqWidth, reqHeight);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // The same in value is passed a second time, so the source must be readable again from
            // its start.
            bitmap = decodeWithOptions(in, options);
        }
        return bitmap;
    }

    @Nullable
    public abstract Bitmap decodeWithOptions(T in, @NotNull BitmapFactory.Options options);
}
