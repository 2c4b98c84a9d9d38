/*
 * Spins a sweep gradient around a fixed center. onSizeChanged builds the gradient and sizes a
 * square, onUpdate turns elapsed time into an angle, and draw rotates the canvas by that angle.
 */
package com.lorrelix.keyboard.led

import android.graphics.Canvas
import android.graphics.SweepGradient
import com.lorrelix.softkeyboard.skin.EffectInfo
import kotlin.math.sqrt

class SweepEffect(effectInfo: EffectInfo) : BaseEffect(effectInfo) {

    private var radius = 0f
    private var rotation = 0f
    private var centerX = 0f
    private var centerY = 0f

    override fun onSizeChanged() {
        centerX = width() * effectInfo.centerX
        centerY = height() * effectInfo.centerY
        shader = SweepGradient(centerX, centerY, effectInfo.colors!!, effectInfo.positions)
        paint.shader = shader
        radius = (sqrt((width() * width() + height() * height()).toDouble()) * effectInfo.radius).toFloat()
    }

    override fun onUpdate() {
        // The angle is in degrees, since rotateSpeed counts degrees per second. At 1500 ms and a
        // speed of 120, it is 180.
        rotation = (computeTimeMs / 1000F) * effectInfo.rotateSpeed
    }

    override fun draw(canvas: Canvas) {
        // Save and restore keep the rotation from affecting later drawing on this canvas.
        canvas.save()
        canvas.rotate(rotation, centerX, centerY)
        canvas.drawRect(centerX - radius, centerY - radius, centerX + radius, centerY + radius, paint)
        canvas.restore()
    }
}
