/*
 * Draws rings that spread out from a point by rebuilding a RadialGradient as time passes. Each
 * RippleWave holds one color and a progress value that grows from 0 with its age. onUpdate
 * advances the waves, drops the finished ones, adds one per emit interval at the front, and turns
 * them, newest first, into gradient colors and stop positions. onSizeChanged must run first, to
 * set the center and radius and seed a staggered set of waves.
 */
package com.lorrelix.keyboard.led

import android.graphics.Canvas
import android.graphics.RadialGradient
import com.lorrelix.softkeyboard.skin.EffectInfo
import java.util.LinkedList
import kotlin.math.sqrt

class RippleEffect(effectInfo: EffectInfo) : BaseEffect(effectInfo) {

    // 波纹扩散时间 (ms)
    private val expandDuration: Float = 1000F / effectInfo.expandSpeed

    // 产生间隔 (ms)
    private val emitInterval: Int = (1000 / effectInfo.emmitSpeed)

    private var maxRadius: Float = 0F

    private var lastSpawnTick = 0L

    private var centerX = 0F

    private var centerY = 0F

    var colorIndex: Int = 0

    private val colors: LinkedList<Int>
    private val alphas: LinkedList<Float>

    private val waves: MutableList<RippleWave>

    init {
        waves = ArrayList()
        alphas = LinkedList()
        colors = LinkedList()
    }

    override fun draw(canvas: Canvas) {
        paint.shader = shader
        canvas.drawRect(0f, 0f, width().toFloat(), height().toFloat(), paint)
    }

    /**
     * Steps through effectInfo.colors in order and wraps to the first after the last; returns 0
     * when no colors are set. The local list hides the field of the same name.
     */
    private fun nextColor(): Int {
        val colors = effectInfo.colors
        if (colors == null || colors.isEmpty()) {
            return 0
        }
        val color = colors[colorIndex]
        colorIndex++
        if(colorIndex>=colors.size){
            colorIndex=0
        }
        return color
    }

    override fun onSizeChanged() {
        // 四角距离中心距离
        maxRadius = (sqrt((width() * width() + height() * height()).toDouble()) * effectInfo.radius).toFloat()
        centerX = width() * effectInfo.centerX
        centerY = height() * effectInfo.centerY
        waves.clear()
        colors.clear()
        alphas.clear()
        lastSpawnTick = 0
        // At least 2, since RadialGradient needs two or more colors. The loop below is inclusive,
        // so it makes waveCount + 1 waves. With expandDuration 2000 and emitInterval 500,
        // waveCount is 4, and the five waves start at progress 0, 0.25, 0.5, 0.75 and 1.
        val waveCount = (expandDuration / emitInterval).toInt().let {
            if (it < 2) {
                2
            } else {
                it
            }
        }
        for (i in 0..waveCount) {
            waves.add(RippleWave(nextColor()).apply {
                startTime = System.currentTimeMillis() - i * emitInterval
                updateAlpha()
            })
        }
        // 生成每个波纹的颜色、进度列表
        waves.forEach {
            colors.add(it.color)
            alphas.add(it.alpha)
        }
        if (maxRadius <= 0) {
            return
        }
        shader = RadialGradient(centerX, centerY, maxRadius, colors.toIntArray(), alphas.toFloatArray(), tileMode)
    }

    override fun onUpdate() {
        waves.forEach { it.updateAlpha() }
        for (i in waves.size - 1 downTo 0) {
            if (!waves[i].alive) {
                waves.removeAt(i)
            }
        }
        //如果到了补充波纹的时候
        if (computeTimeMs / emitInterval > lastSpawnTick) {
            lastSpawnTick = computeTimeMs / emitInterval
            val wave = RippleWave(nextColor())
            waves.add(0, wave)
        }
        // 生成每个波纹的颜色、进度列表
        colors.clear()
        alphas.clear()
        // Fewer than two waves cannot make a gradient, so the previous shader stays in use.
        if (waves.size < 2) {
            return
        }

        waves.forEach {
            colors.add(it.color)
            alphas.add(it.alpha)
        }
        if (maxRadius <= 0) {
            return
        }
        shader = RadialGradient(centerX, centerY, maxRadius, colors.toIntArray(), alphas.toFloatArray(), tileMode)
    }

    private inner class RippleWave(val color: Int) {
        var alpha = 0f
        var alive = true
        var startTime = System.currentTimeMillis()

        //更新波纹扩散进度
        fun updateAlpha() {
            val elapsed = System.currentTimeMillis() - startTime
            // This is progress, not opacity: it becomes the wave's stop position, and the wave is
            // removed once it passes 1.
            alpha = elapsed / expandDuration
            if (alpha > 1) {
                alive = false
            }
        }
    }
}
