/*
 * Supplies keyboard geometry to the shader renderer through LayoutDataProvider. It turns view
 * positions into coordinates relative to the keyboard container, with y measured upward from the
 * container's bottom edge. ensureLayout measures the container, input view, side views,
 * handwriting rect and row extents once, then caches them until invalidateLayout marks them dirty
 * again, so callers must invalidate after any resize or relayout. Per-key getters read
 * KeyboardLayout2 rows directly, and the mode and type getters map config flags to small integer
 * codes.
 */
package com.lorrelix.ime.shader

import android.graphics.Rect
import android.view.View
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.glsl.filament.LayoutDataProvider
import com.lorrelix.keyboard.KeyboardLayout2
import com.lorrelix.keyboard.config.KeyboardConfig2
import com.lorrelix.keyboard.config.KeyboardConfig3
import com.lorrelix.keyboard.config.KeyboardConfig4
import com.lorrelix.keyboard.floating.FloatingKeyboard

class ShaderKeyboardLayout(
    private val keyboardContainer: View,
    private val leftView: View?,
    private val rightView: View?,
    private val inputView: View,
    private val handWriteRect: () -> Rect?,
    private val keyboard: KeyboardLayout2
) : LayoutDataProvider {

    /**
     * Starts true so the first getter measures; it is cleared only after ensureLayout has
     * refreshed every cached value.
     */
    private var layoutDirty = true
    private var containerHeight = 0f
    private var inputWidth = 0f
    private var inputHeight = 0f
    /**
     * Offset of inputView inside keyboardContainer. Key and handwriting coordinates are shifted by
     * it, so they are treated as relative to the input view.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    private val containerLocation = IntArray(2)
    private val inputLocation = IntArray(2)
    /**
     * Scratch buffer reused by viewRect; each call overwrites it.
     */
    private val windowLocation = IntArray(2)

    /**
     * Rectangle in container coordinates with y pointing up: left edge, bottom edge, width and
     * height.
     */
    private data class Quad(
        val left: Float,
        val bottom: Float,
        val width: Float,
        val height: Float
    ) {
        companion object {
            val ZERO = Quad(0f, 0f, 0f, 0f)
        }
    }

    /**
     * A null, hidden or unmeasured view yields ZERO, so the renderer sees an empty rect. Reads
     * containerLocation and containerHeight, which must already be refreshed. Example: container
     * height 800, view 150 below the container top and 200 tall gives bottom = 800 - 150 - 200 =
     * 450.
     */
    private fun viewRect(view: View?): Quad {
        if (view == null || view.visibility != View.VISIBLE || view.width <= 0 || view.height <= 0) {
            return Quad.ZERO
        }
        view.getLocationInWindow(windowLocation)
        val left = (windowLocation[0] - containerLocation[0]).toFloat()
        val top = (windowLocation[1] - containerLocation[1]).toFloat()
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        val bottom = containerHeight - top - height
        return Quad(left, bottom, width, height)
    }

    /**
     * The supplier is polled only while measuring, so a changed handwriting rect shows up only
     * after invalidateLayout.
     */
    private fun handWriteBounds(): Quad {
        val rect = handWriteRect() ?: return Quad.ZERO
        val left = rect.left.toFloat() + offsetX
        val top = rect.top.toFloat() + offsetY
        val width = rect.width().toFloat()
        val height = rect.height().toFloat()
        val bottom = containerHeight - top - height
        return Quad(left, bottom, width, height)
    }

    /**
     * Order matters: sizes, locations and offsets are read first, because viewRect,
     * handWriteBounds and computeRowBounds all depend on them.
     */
    private fun ensureLayout() {
        if (!layoutDirty) return
        containerHeight = keyboardContainer.height.toFloat()
        inputWidth = inputView.width.toFloat()
        inputHeight = inputView.height.toFloat()
        keyboardContainer.getLocationInWindow(containerLocation)
        inputView.getLocationInWindow(inputLocation)
        offsetX = (inputLocation[0] - containerLocation[0]).toFloat()
        offsetY = (inputLocation[1] - containerLocation[1]).toFloat()
        leftRect = viewRect(leftView)
        rightRect = viewRect(rightView)
        handWriteArea = handWriteBounds()
        computeRowBounds()
        layoutDirty = false
    }

    private var leftRect = Quad.ZERO
    private var rightRect = Quad.ZERO
    private var handWriteArea = Quad.ZERO
    /**
     * For each row, the lowest and highest upward y covered by its keys. The arrays are
     * reallocated only when the row count grows.
     */
    private var rowTops = FloatArray(0)
    private var rowBottoms = FloatArray(0)

    /**
     * Out-of-range rows or columns give null instead of throwing, and every per-key getter turns
     * that into 0.
     */
    private fun keyAt(row: Int, column: Int): KeyboardLayout2.Key? {
        val layoutRow = keyboard.rows.getOrNull(row) ?: return null
        return layoutRow.keys2?.getOrNull(column)
    }

    /**
     * The key lookup runs before ensureLayout, so a missing key returns 0 without measuring.
     * Example: top 40, offsetY 100, height 60 and container height 600 give 600 - 140 - 60 = 400.
     */
    private fun keyBottomAt(row: Int, column: Int): Float {
        val key = keyAt(row, column) ?: return 0f
        ensureLayout()
        val top = key.top.toFloat() + offsetY
        return containerHeight - top - key.height.toFloat()
    }

    private fun keyLeftAt(row: Int, column: Int): Float {
        val key = keyAt(row, column) ?: return 0f
        ensureLayout()
        return key.left.toFloat() + offsetX
    }

    /**
     * minTop ends as the lowest lower edge and maxBottom as the highest upper edge, both with y
     * pointing up. Example: keys spanning 400..460 and 405..465 give 400 and 465. Rows with no
     * keys store 0 and 0.
     */
    private fun computeRowBounds() {
        val rowCount = keyboard.rows.size
        if (rowTops.size < rowCount) {
            rowTops = FloatArray(rowCount)
            rowBottoms = FloatArray(rowCount)
        }
        for (rowIndex in 0 until rowCount) {
            val row = keyboard.rows[rowIndex]
            if (row.keys2.isEmpty()) {
                rowTops[rowIndex] = 0f
                rowBottoms[rowIndex] = 0f
                continue
            }
            var minTop = Float.MAX_VALUE
            var maxBottom = -Float.MAX_VALUE
            for (key in row.keys2) {
                val top = containerHeight - (key.top.toFloat() + offsetY) - key.height.toFloat()
                val bottom = top + key.height.toFloat()
                if (top < minTop) minTop = top
                if (bottom > maxBottom) maxBottom = bottom
            }
            rowTops[rowIndex] = if (minTop == Float.MAX_VALUE) 0f else minTop
            rowBottoms[rowIndex] = if (maxBottom == -Float.MAX_VALUE) 0f else maxBottom
        }
    }

    /**
     * The when branches are checked in order, so with a single row, index 0 takes the number-row
     * preference. With 5 rows, i = 4 returns 2 when KeyboardConfig2.isEnabled.
     */
    override fun getRowType(i: Int): Int {
        return when (i) {
            0 -> if (PrefUtils.getBoolean(keyboardContainer.context, "IS_NUMBER_ROW", false)) 1 else 0
            getRowCount() - 1 -> if (KeyboardConfig2.isEnabled) 2 else 0
            else -> 0
        }
    }

    override fun getRowCount(): Int = keyboard.rows.size

    override fun getHandWriteWidth(): Float {
        ensureLayout()
        return handWriteArea.width
    }

    /**
     * Key width and height need no offset, so they skip ensureLayout.
     */
    override fun getKeyWidth(row: Int, column: Int): Float {
        return keyAt(row, column)?.width?.toFloat() ?: 0f
    }

    override fun getKeyCount(row: Int): Int = keyboard.rows.getOrNull(row)?.keys2?.size ?: 0

    /**
     * Call this whenever any measured view moves or resizes; the next getter that calls
     * ensureLayout measures everything again.
     */
    fun invalidateLayout() {
        layoutDirty = true
    }

    override fun getKeyLeft(row: Int, column: Int): Float {
        return keyLeftAt(row, column)
    }

    override fun getKeyClickable(row: Int, column: Int): Int {
        val key = keyAt(row, column) ?: return 0
        return if (key.isClickable) 1 else 0
    }

    override fun getKeyBottom(row: Int, column: Int): Float {
        return keyBottomAt(row, column)
    }

    override fun getInputWidth(): Float {
        ensureLayout()
        return inputWidth
    }

    /**
     * Lower edge of the input view with y pointing up. Example: container 600, offsetY 100 and
     * input height 500 give 0.
     */
    override fun getInputBottom(): Float {
        ensureLayout()
        return containerHeight - offsetY - inputHeight
    }

    override fun getExtraFlags(): Int = 0

    override fun getLeftViewBottom(): Float {
        ensureLayout()
        return leftRect.bottom
    }

    override fun getInputLeft(): Float {
        ensureLayout()
        return offsetX
    }

    override fun getRowMinY(i: Int): Float {
        ensureLayout()
        return rowTops.getOrNull(i) ?: 0f
    }

    override fun getRowMaxY(i: Int): Float {
        ensureLayout()
        return rowBottoms.getOrNull(i) ?: 0f
    }

    override fun getLeftViewLeft(): Float {
        ensureLayout()
        return leftRect.left
    }

    override fun getInputHeight(): Float {
        ensureLayout()
        return inputHeight
    }

    override fun getLeftViewWidth(): Float {
        ensureLayout()
        return leftRect.width
    }

    override fun getHandWriteBottom(): Float {
        ensureLayout()
        return handWriteArea.bottom
    }

    override fun getKeyHeight(row: Int, column: Int): Float {
        return keyAt(row, column)?.height?.toFloat() ?: 0f
    }

    override fun getLeftViewHeight(): Float {
        ensureLayout()
        return leftRect.height
    }

    override fun getHandWriteHeight(): Float {
        ensureLayout()
        return handWriteArea.height
    }

    /**
     * First entry of codes, or 0 when the key is missing or has no codes.
     */
    override fun getKeyCode(row: Int, column: Int): Int {
        return keyAt(row, column)?.codes?.firstOrNull() ?: 0
    }

    override fun getHandWriteLeft(): Float {
        ensureLayout()
        return handWriteArea.left
    }

    override fun getRightViewWidth(): Float {
        ensureLayout()
        return rightRect.width
    }

    /**
     * The first matching condition wins: floating is checked before tablet, and tablet before
     * custom or fallback mode.
     */
    override fun getKeyboardMode(): Int {
        return when {
            FloatingKeyboard.isShowing() -> 1
            KeyboardConfig4.get().isTablet -> 2
            KeyboardConfig3.isCustomMode ||
                    KeyboardConfig3.isFallbackMode -> 3

            else -> 0
        }
    }

    override fun getRightViewHeight(): Float {
        ensureLayout()
        return rightRect.height
    }

    /**
     * A key that is both functional and repeatable reports 2, because the functional check comes
     * first.
     */
    override fun getKeyType(row: Int, column: Int): Int {
        val key = keyAt(row, column) ?: return 0
        return when {
            key.isFunctionalKey -> 2
            key.isRepeatable -> 1
            key.isPlaceholder -> 3
            else -> 0
        }
    }

    /**
     * Split mode from the global KeyboardConfig4 takes priority over the keyboard's own config.
     */
    override fun getLayoutMode(): Int {
        val config = keyboard.keyboardConfig
        return when {
            KeyboardConfig4.get().isSplitMode -> 3

            config.isHandMode -> 2
            config.isCompactLayout -> 1
            else -> 0
        }
    }

    override fun getRightViewLeft(): Float {
        ensureLayout()
        return rightRect.left
    }

    override fun getRightViewBottom(): Float {
        ensureLayout()
        return rightRect.bottom
    }
}
