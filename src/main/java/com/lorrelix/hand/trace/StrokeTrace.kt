package com.lorrelix.hand.trace

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent

/**
 * The ink drawn on the handwriting panel: one path per stroke, drawn with the panel's paint.
 */
class StrokeTrace(private val context: Context) {

    private val strokes = ArrayList<Path>()
    private var paint = Paint()

    fun setPaint(paint: Paint) {
        this.paint = paint
    }

    fun addPoint(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(event.x, event.y) })
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> strokes.lastOrNull()?.run {
                for (i in 0 until event.historySize) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                }
                lineTo(event.x, event.y)
            }
        }
    }

    fun isEmpty() = strokes.isEmpty()

    fun clear() {
        strokes.clear()
    }

    fun draw(canvas: Canvas) {
        for (path in strokes) {
            canvas.drawPath(path, paint)
        }
    }
}
