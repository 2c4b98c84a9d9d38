package com.lorrelix.glsl.filament

/**
 * Keyboard geometry handed to the shader input bridge, which encodes it into the keyboard texture
 * and hit-tests touches against it. Positions are in container pixels with a bottom-left origin.
 */
interface LayoutDataProvider {
    fun getRowType(i: Int): Int
    fun getRowCount(): Int
    fun getHandWriteWidth(): Float
    fun getKeyWidth(row: Int, column: Int): Float
    fun getKeyCount(row: Int): Int
    fun getKeyLeft(row: Int, column: Int): Float
    fun getKeyClickable(row: Int, column: Int): Int
    fun getKeyBottom(row: Int, column: Int): Float
    fun getInputWidth(): Float
    fun getInputBottom(): Float
    fun getExtraFlags(): Int
    fun getLeftViewBottom(): Float
    fun getInputLeft(): Float
    fun getRowMinY(i: Int): Float
    fun getRowMaxY(i: Int): Float
    fun getLeftViewLeft(): Float
    fun getInputHeight(): Float
    fun getLeftViewWidth(): Float
    fun getHandWriteBottom(): Float
    fun getKeyHeight(row: Int, column: Int): Float
    fun getLeftViewHeight(): Float
    fun getHandWriteHeight(): Float
    fun getKeyCode(row: Int, column: Int): Int
    fun getHandWriteLeft(): Float
    fun getRightViewWidth(): Float
    fun getKeyboardMode(): Int
    fun getRightViewHeight(): Float
    fun getKeyType(row: Int, column: Int): Int
    fun getLayoutMode(): Int
    fun getRightViewLeft(): Float
    fun getRightViewBottom(): Float
}
