package com.lorrelix.ime.shader

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.lorrelix.glsl.filament.input.KeyboardTouchHitResolver
import com.lorrelix.ime.KeyboardSwitcher
import com.lorrelix.softkeyboard.LatinKeyboardLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShaderKeyboardLayoutTest {

    /** The shader layer, counting y up from the container's bottom, finds the key drawn under a touch. */
    @Test
    fun touchOnTheShaderLayerFindsTheKeyUnderIt() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val english = KeyboardSwitcher(context).switchKeyboard(null, "english")
        val keys = LatinKeyboardLayout(context)
        val view = keys.keyboardView
        view.setKeyboard(english)
        val container = FrameLayout(context)
        container.addView(keys, FrameLayout.LayoutParams(1080, FrameLayout.LayoutParams.WRAP_CONTENT).apply { topMargin = 200 })
        context.setContentView(container)
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        container.layout(0, 0, 1080, container.measuredHeight)

        val layout = ShaderKeyboardLayout(container, null, null, view, { null }, english)
        val resolver = KeyboardTouchHitResolver()
        val hitLayout = resolver.buildLayout(layout)
        val metas = FloatArray(4)
        for (code in intArrayOf('q'.code, 'm'.code)) {
            val key = english.keys.first { it.codes[0] == code }
            val x = key.left + key.width / 2f
            val y = container.height - (view.top + 200 + key.top + key.height / 2f)
            resolver.hitTestTouches(hitLayout, floatArrayOf(x, y, 0f, 0f), 1, FloatArray(4), metas)
            assertEquals(code.toFloat(), metas[0])
        }
    }
}
