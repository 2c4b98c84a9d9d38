package image.decode

import android.graphics.BitmapFactory

object SampleSizeCalculator {
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // These are only filled after a bounds decode; before one they are 0, so the result stays
        // 1.
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // Any non-positive requested size, or an image already within bounds, returns 1 (no
        // downsampling).
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                // Example: 4000x3000 with 1000x750 requested gives half 2000x1500, doubling 1→2→4,
                // so 1000x750.
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
