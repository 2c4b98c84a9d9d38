package com.lorrelix.keyboard.led

import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.InputMethod
import com.lorrelix.softkeyboard.skin.EffectInfo
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // The keyboard service from the manifest binds the skin's LED to its keyboard as it makes its view.
        val service = Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.packageName)
        val name = app.packageManager.queryIntentServices(service, 0)[0].serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val keyboard = Robolectric.buildService(Class.forName(name) as Class<InputMethodService>).create().get().onCreateInputView()
        assertTrue(LedController.isEnabled())
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        keyboard.layout(0, 0, 1080, 600)
        val canvas = Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888))
        repeat(3) { keyboard.draw(canvas) }
        applySkinWithLed(2)
        LedController.reload()
        assertTrue(LedController.isEnabled())
        keyboard.draw(canvas)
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
