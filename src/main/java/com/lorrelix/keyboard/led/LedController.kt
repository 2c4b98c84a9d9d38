package com.lorrelix.keyboard.led

import android.graphics.Canvas
import android.view.View
import com.lorrelix.softkeyboard.skin.SkinManager

/** The LED effect of the current skin on the keyboard view it is bound to. */
object LedController {
    private val player = LedPlayer()
    private var view: View? = null

    fun isEnabled(): Boolean = player.effect != null

    /** Loads the effect of the current skin again. */
    @JvmStatic
    fun reload() {
        player.load(SkinManager.getCurrentSkin()?.effectInfo)
        view?.invalidate()
    }

    fun reset() {
        view = null
        reload()
    }

    fun bindView(view: View?) {
        this.view = view
        view?.invalidate()
    }

    /** Draws a frame at the bound view's size and asks for the next one. */
    fun draw(canvas: Canvas) {
        val v = view ?: return
        player.draw(canvas, v.width, v.height)
        v.postInvalidateOnAnimation()
    }
}
