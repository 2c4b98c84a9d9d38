package com.lorrelix.keyboard.led

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.lorrelix.softkeyboard.skin.EffectInfo
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LedControllerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        SkinManager.applySkin(app, null)
        LedController.reset()
    }

    private fun applySkinWithLed(type: Int, colors: IntArray? = intArrayOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt())) {
        val skin = Skin()
        skin.name = "led_skin"
        skin.isInstalled = true
        skin.effectInfo = EffectInfo().apply {
            this.type = type
            this.colors = colors
            positions = floatArrayOf(0f, 1f)
            emmitSpeed = 4
        }
        SkinManager.applySkin(app, skin)
    }

    @Test
    fun skinLedEffectRunsOnTheKeyboard() {
        applySkinWithLed(4)
        val keyboard = View(app)
        keyboard.layout(0, 0, 1080, 600)
        LedController.reset()
        LedController.bindView(keyboard)
        assertTrue(LedController.isEnabled())
        val canvas = Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888))
        repeat(3) { LedController.draw(canvas) }
        applySkinWithLed(2)
        LedController.reload()
        assertTrue(LedController.isEnabled())
        LedController.draw(canvas)
    }

    @Test
    fun effectsWithoutAPainterAreOff() {
        applySkinWithLed(1)
        LedController.reset()
        assertFalse(LedController.isEnabled())
        applySkinWithLed(2, colors = null)
        LedController.reload()
        assertFalse(LedController.isEnabled())
        SkinManager.applySkin(app, null)
        LedController.reload()
        assertFalse(LedController.isEnabled())
    }
}
