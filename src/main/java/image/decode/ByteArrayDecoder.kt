/*
 * Supplies SampledBitmapDecoder's decode step for in-memory images, decoding the whole byte array
 * with the given BitmapFactory options.
 */
package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayDecoder: SampledBitmapDecoder<ByteArray>() {
    override fun decodeWithOptions(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}
