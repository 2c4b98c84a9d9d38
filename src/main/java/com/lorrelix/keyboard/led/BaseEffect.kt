package com.lorrelix.keyboard.led

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.lorrelix.softkeyboard.skin.EffectInfo

/** One LED light effect: a gradient that moves with time over an area of the keyboard's size. */
abstract class BaseEffect(val effectInfo: EffectInfo) {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var shader: Shader? = null
    protected val tileMode: Shader.TileMode =
        Shader.TileMode.values().getOrElse(effectInfo.tileMode) { Shader.TileMode.CLAMP }

    /** Milliseconds since the effect started. */
    protected var computeTimeMs = 0L
        private set
    private val startMs = System.currentTimeMillis()
    private var width = 0
    private var height = 0

    fun width(): Int = width

    fun height(): Int = height

    fun setSize(width: Int, height: Int) {
        if (width == this.width && height == this.height) return
        this.width = width
        this.height = height
        if (width > 0 && height > 0) onSizeChanged()
    }

    fun update() {
        computeTimeMs = System.currentTimeMillis() - startMs
        onUpdate()
    }

    abstract fun draw(canvas: Canvas)

    protected abstract fun onSizeChanged()

    protected abstract fun onUpdate()

    companion object {
        /** The effect of an LED type, or null for the types that have no effect here. */
        fun create(info: EffectInfo?): BaseEffect? = when (info?.type) {
            2 -> if (info.colors?.isNotEmpty() == true) SweepEffect(info) else null
            4 -> RippleEffect(info)
            else -> null
        }
    }
}
