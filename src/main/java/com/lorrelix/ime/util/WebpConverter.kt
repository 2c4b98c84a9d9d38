package com.lorrelix.ime.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Encodes the frames of a decoded GIF as an animated WebP of the given size: each frame is fitted into the
 * canvas, compressed by Bitmap.compress, and wrapped in a RIFF file with VP8X, ANIM and one ANMF per frame.
 */
class WebpConverter private constructor(
    private val decoder: FrameSeqDecoder,
    private val width: Int,
    private val height: Int
) {
    private var limit = Int.MAX_VALUE
    private var quality = 80

    /** Keeps at most this many frames, evenly spread; each kept frame lasts as long as the frames it stands for. */
    fun setLimit(count: Int) {
        limit = count
    }

    fun setQuality(quality: Int) {
        this.quality = quality
    }

    fun toBytes(): ByteArray {
        val total = decoder.frameCount
        val kept = minOf(total, limit).coerceAtLeast(1)
        val frames = ByteArrayOutputStream()
        var hasAlpha = false
        for (k in 0 until kept) {
            val from = k * total / kept
            val to = maxOf(from + 1, (k + 1) * total / kept)
            var duration = 0
            for (i in from until to) duration += decoder.getFrameDuration(i)
            val image = decoder.getFrameBitmap(from) ?: continue
            val chunks = frameChunks(fit(image))
            hasAlpha = hasAlpha || chunks.alpha
            val anmf = ByteArrayOutputStream()
            anmf.write(int24(0)); anmf.write(int24(0))
            anmf.write(int24(width - 1)); anmf.write(int24(height - 1))
            anmf.write(int24(duration)); anmf.write(2)
            anmf.write(chunks.data)
            writeChunk(frames, "ANMF", anmf.toByteArray())
        }
        val body = ByteArrayOutputStream()
        body.write("WEBP".toByteArray())
        val vp8x = ByteArrayOutputStream()
        vp8x.write(0x02 or if (hasAlpha) 0x10 else 0)
        vp8x.write(ByteArray(3)); vp8x.write(int24(width - 1)); vp8x.write(int24(height - 1))
        writeChunk(body, "VP8X", vp8x.toByteArray())
        writeChunk(body, "ANIM", byteArrayOf(0, 0, 0, 0, 0, 0))
        body.write(frames.toByteArray())
        val out = ByteArrayOutputStream()
        writeChunk(out, "RIFF", body.toByteArray())
        return out.toByteArray()
    }

    private fun fit(src: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val scale = minOf(width.toFloat() / src.width, height.toFloat() / src.height)
        val w = (src.width * scale).toInt().coerceAtLeast(1)
        val h = (src.height * scale).toInt().coerceAtLeast(1)
        val left = (width - w) / 2
        val top = (height - h) / 2
        Canvas(out).drawBitmap(src, null, Rect(left, top, left + w, top + h), null)
        return out
    }

    private class Chunks(val data: ByteArray, val alpha: Boolean)

    /** The image chunks (ALPH, VP8, VP8L) of a still WebP made by Bitmap.compress. */
    @Suppress("DEPRECATION")
    private fun frameChunks(frame: Bitmap): Chunks {
        val still = ByteArrayOutputStream()
        frame.compress(Bitmap.CompressFormat.WEBP, quality, still)
        val bytes = ByteBuffer.wrap(still.toByteArray()).order(ByteOrder.LITTLE_ENDIAN)
        val out = ByteArrayOutputStream()
        var alpha = false
        var pos = 12
        while (pos + 8 <= bytes.limit()) {
            val tag = String(bytes.array(), pos, 4)
            val size = bytes.getInt(pos + 4)
            val padded = size + (size and 1)
            if (tag == "ALPH" || tag == "VP8 " || tag == "VP8L") {
                alpha = alpha || tag != "VP8 "
                out.write(bytes.array(), pos, minOf(8 + padded, bytes.limit() - pos))
            }
            pos += 8 + padded
        }
        return Chunks(out.toByteArray(), alpha)
    }

    private fun int24(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte())

    private fun writeChunk(out: ByteArrayOutputStream, tag: String, data: ByteArray) {
        out.write(tag.toByteArray())
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.size).array())
        out.write(data)
        if (data.size and 1 == 1) out.write(0)
    }

    companion object {
        @JvmStatic
        fun create(decoder: FrameSeqDecoder, width: Int, height: Int) = WebpConverter(decoder, width, height)
    }
}
