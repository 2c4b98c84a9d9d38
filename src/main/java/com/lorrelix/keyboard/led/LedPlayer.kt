package com.lorrelix.keyboard.led

import android.graphics.Canvas
import com.lorrelix.softkeyboard.skin.EffectInfo

/** Plays one LED effect over an area: each draw advances it and draws it at the canvas size. */
class LedPlayer {
    var effect: BaseEffect? = null
        private set

    fun load(info: EffectInfo?) {
        effect = BaseEffect.create(info)
    }

    /** The present effects run on their own clock; a touch does not steer them. */
    fun onTouchDown(x: Float, y: Float) {
    }

    fun draw(canvas: Canvas) {
        draw(canvas, canvas.width, canvas.height)
    }

    fun draw(canvas: Canvas, width: Int, height: Int) {
        val e = effect ?: return
        e.setSize(width, height)
        if (e.width() <= 0 || e.height() <= 0) return
        e.update()
        e.draw(canvas)
    }
}
