package com.lorrelix.ime.shader

import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import com.lorrelix.glsl.filament.RenderFlags
import com.lorrelix.glsl.filament.guard.ShaderRuntimeProbe
import com.lorrelix.glsl.filament.util.ShaderLogger
import com.lorrelix.softkeyboard.iraq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShaderDevActivityTest {
    @After
    fun tearDown() {
        RenderFlags.INSTANCE.isEnabled = false
        ShaderLogger.level = ShaderLogger.Level.NONE
        ImeShaderManager.debugEnabled = false
    }

    @Test
    fun switchesSetTheRendererFlags() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShaderDevActivity::class.java)
        val activity = Robolectric.buildActivity(ShaderDevActivity::class.java, intent).setup().get()
        activity.findViewById<SwitchCompat>(R.id.vulkan).performClick()
        activity.findViewById<SwitchCompat>(R.id.show_log).performClick()
        activity.findViewById<SwitchCompat>(R.id.show_metrics).performClick()
        assertTrue(RenderFlags.INSTANCE.isEnabled)
        assertEquals(ShaderLogger.Level.VERBOSE, ShaderLogger.level)
        assertTrue(ImeShaderManager.debugEnabled)
        // Probe results are kept per backend.
        assertEquals("vulkan", ShaderRuntimeProbe.backendName())
    }
}
