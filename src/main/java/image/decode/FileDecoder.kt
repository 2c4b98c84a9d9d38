/*
 * Supplies SampledBitmapDecoder's decode step for images on disk, treating the string as a file
 * path.
 */
package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileDecoder: SampledBitmapDecoder<String>() {
    override fun decodeWithOptions(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
