/*
 * Packs keyboard layout data from a LayoutDataProvider into a 64x16 texture of RGBA half floats,
 * reusing one direct buffer across calls. Each encode zeroes the whole buffer, then writes header
 * cells in row 0 (modes, flags, four rectangles), per-row summaries in row 0 from column 16, and
 * two cells per key in rows 1 to 15. Rectangles with a non-finite component or a non-positive
 * width or height become all zeros; other non-finite values become zero. The result wraps the
 * shared scratch buffer, so the next encode overwrites it.
 */
package com.lorrelix.glsl.filament.input

import com.lorrelix.glsl.filament.LayoutDataProvider
import com.lorrelix.glsl.filament.util.HalfFloatConverter
import java.nio.ByteBuffer
import java.nio.ByteOrder

class KeyboardLayoutEncoder {

    data class EncodingResult(
        val width: Int,
        val height: Int,
        val data: ByteBuffer
    )

    private var scratch: ByteBuffer? = null

    fun encode(provider: LayoutDataProvider): EncodingResult {
        // 64 * 16 texels at 8 bytes each gives 8192 bytes.
        val buffer = ensureBuffer(TEXTURE_WIDTH * TEXTURE_HEIGHT * 8)
        buffer.clear()
        // Each texel holds four 16-bit half floats.
        repeat(TEXTURE_WIDTH * TEXTURE_HEIGHT * 4) { buffer.putShort(0) }
        // Capping at 15 keeps key rows (y = rowIndex + 1) inside the 16-row texture.
        val rowCount = provider.getRowCount().coerceIn(0, MAX_ROW_SPAN)
        writeCell(buffer, x = 0, y = 0, provider.getKeyboardMode().toFloat(), rowCount.toFloat(), 0f, provider.getLayoutMode().toFloat())
        writeCell(buffer, x = 1, y = 0, provider.getExtraFlags().toFloat(), MAX_ROW_COUNT.toFloat(), 0f, 0f)
        writeCell(buffer, x = 2, y = 0, provider.getInputLeft(), provider.getInputBottom(), provider.getInputWidth(), provider.getInputHeight(), true)
        writeCell(buffer, x = 3, y = 0, provider.getLeftViewLeft(), provider.getLeftViewBottom(), provider.getLeftViewWidth(), provider.getLeftViewHeight(), true)
        writeCell(buffer, x = 4, y = 0, provider.getRightViewLeft(), provider.getRightViewBottom(), provider.getRightViewWidth(), provider.getRightViewHeight(), true)
        writeCell(buffer, x = 5, y = 0, provider.getHandWriteLeft(), provider.getHandWriteBottom(), provider.getHandWriteWidth(), provider.getHandWriteHeight(), true)
        for (rowIndex in 0 until rowCount) {
            val y = rowIndex + 1
            val keyCount = provider.getKeyCount(rowIndex).coerceIn(0, MAX_KEYS_PER_ROW)
            val min = provider.getRowMinY(rowIndex).finiteOrZero()
            val max = provider.getRowMaxY(rowIndex).finiteOrZero()
            // Summary cell at column 16 + rowIndex in row 0, with the y range ordered so r is
            // never above g.
            writeCell(buffer, x = LAYER_ROW_BASE + rowIndex, y = 0, Math.min(min, max), Math.max(min, max), keyCount.toFloat(), provider.getRowType(rowIndex).toFloat())
            for (col in 0 until keyCount) {
                // Each key takes two adjacent texels, so 32 keys fill columns 0 to 63.
                val dataCol = col * 2
                writeCell(buffer, x = dataCol, y = y, provider.getKeyLeft(rowIndex, col), provider.getKeyBottom(rowIndex, col), provider.getKeyWidth(rowIndex, col), provider.getKeyHeight(rowIndex, col), true)
                writeCell(buffer, x = dataCol + 1, y = y, provider.getKeyCode(rowIndex, col).toFloat(), provider.getKeyClickable(rowIndex, col).toFloat(), provider.getKeyType(rowIndex, col).toFloat(), 0f)
            }
        }
        // The relative zero fill moved the position to the end, while the cell writes are
        // absolute, so this rewind lets readers start at byte 0.
        buffer.position(0)
        return EncodingResult(width = TEXTURE_WIDTH, height = TEXTURE_HEIGHT, data = buffer)
    }

    /**
     * Order is set again on reuse because the buffer is handed out and a caller may change it.
     */
    private fun ensureBuffer(bytes: Int): ByteBuffer {
        val current = scratch
        if (current != null && current.capacity() >= bytes) {
            current.order(ByteOrder.nativeOrder())
            return current
        }
        val allocated = ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder())
        scratch = allocated
        return allocated
    }

    // Writes four half floats into the texel at (x, y); cells outside the texture are ignored.
    private fun writeCell(
        buffer: ByteBuffer,
        x: Int,
        y: Int,
        r: Float,
        g: Float,
        b: Float,
        a: Float
    ) {
        if (x !in ORIGIN until TEXTURE_WIDTH || y !in ORIGIN until TEXTURE_HEIGHT) {
            return
        }
        // For example, (x = 2, y = 1) starts at byte (64 + 2) * 8 = 528.
        val index = (y * TEXTURE_WIDTH + x) * 8
        buffer.putShort(index, HalfFloatConverter.INSTANCE.toHalfFloat(r.finiteOrZero()))
        buffer.putShort(index + 2, HalfFloatConverter.INSTANCE.toHalfFloat(g.finiteOrZero()))
        buffer.putShort(index + 4, HalfFloatConverter.INSTANCE.toHalfFloat(b.finiteOrZero()))
        buffer.putShort(index + 6, HalfFloatConverter.INSTANCE.toHalfFloat(a.finiteOrZero()))
    }

    private fun writeCell(
        buffer: ByteBuffer,
        x: Int,
        y: Int,
        r: Float,
        g: Float,
        b: Float,
        a: Float,
        validate: Boolean
    ) {
        if (!validate) {
            writeCell(buffer, x, y, r, g, b, a)
            return
        }
        // b and a are the width and height here and must be positive.
        if (!r.isFinite() || !g.isFinite() || !b.isFinite() || !a.isFinite() || b <= 0f || a <= 0f) {
            writeCell(buffer, x, y, 0f, 0f, 0f, 0f)
            return
        }
        writeCell(buffer, x, y, r, g, b, a)
    }

    private fun Float.finiteOrZero(): Float = if (isFinite()) this else 0f

    companion object {
        const val TEXTURE_WIDTH = 64
        const val TEXTURE_HEIGHT = 16
        const val MAX_ROW_SPAN = 15
        const val MAX_KEYS_PER_ROW = 32
        const val MAX_ROW_COUNT = 2
        const val LAYER_ROW_BASE = 16
        const val ORIGIN = 0
    }
}
