/*
 * Turns MotionEvents into touch values for shader uniforms. handleMotionEvent overwrites the state
 * on each event and sets a pending flag. The render side calls syncFromEvent to learn whether
 * anything changed since its last read, and clear resets everything.
 */
package com.lorrelix.glsl.filament.input

import android.view.MotionEvent

/**
 * Touches on the shader view for iTouch (current x/y, start x/y; the start turns negative once the
 * finger lifts) and iTouchPoints (up to 4 pointers: x, y, pressure, size).
 */
class TouchTracker {
    var touchX = 0f
        private set
    var touchY = 0f
        private set
    var touchStartX = 0f
        private set
    var touchStartY = 0f
        private set
    var pointCount = 0
        private set
    /**
     * Holds four floats per slot, ordered by pointer index, 16 in all; slots past pointCount are
     * zero.
     */
    val pointPositions = FloatArray(MAX_POINTS * 4)
    private var pending = false

    fun handleMotionEvent(event: MotionEvent, flipY: (Float) -> Float, heavy: Boolean) {
        val x = event.x
        val y = flipY(event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = x
                touchStartY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Taking abs before negating keeps the sign negative on a repeated UP or CANCEL; a
                // start of 0 stays 0.
                touchStartX = -kotlin.math.abs(touchStartX)
                touchStartY = -kotlin.math.abs(touchStartY)
            }
        }
        touchX = x
        touchY = y
        val up = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        // When heavy is false, or on a lift, no pointer slots are filled, so only the single-touch
        // fields change.
        pointCount = if (up || !heavy) 0 else minOf(event.pointerCount, MAX_POINTS)
        pointPositions.fill(0f)
        for (i in 0 until pointCount) {
            pointPositions[i * 4] = event.getX(i)
            pointPositions[i * 4 + 1] = flipY(event.getY(i))
            pointPositions[i * 4 + 2] = event.getPressure(i)
            pointPositions[i * 4 + 3] = event.getSize(i)
        }
        pending = true
    }

    /** True once after each handled event. */
    fun syncFromEvent(): Boolean {
        val changed = pending
        pending = false
        return changed
    }

    fun clear() {
        touchX = 0f
        touchY = 0f
        touchStartX = 0f
        touchStartY = 0f
        pointCount = 0
        pointPositions.fill(0f)
        pending = false
    }

    private companion object {
        const val MAX_POINTS = 4
    }
}
