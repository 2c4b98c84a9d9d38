package com.lorrelix.ime.shader

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController
import com.lorrelix.glsl.filament.LayoutDataProvider
import com.lorrelix.glsl.filament.ShaderView
import com.lorrelix.glsl.filament.guard.ShaderDevicePolicy
import com.lorrelix.softkeyboard.skin.Skin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ImeShaderManagerTest {
    @After
    fun tearDown() = ImeShaderManager.release()

    /** A keyboard with no keys. */
    private val emptyLayout = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayoutDataProvider::class.java)) { _, m, _ ->
        if (m.returnType == Float::class.javaPrimitiveType) 0f else 0
    } as LayoutDataProvider

    @Test
    fun skinShaderPlaysOnTheKeyboardOnlyAfterTheProbePassed() {
        ShaderDevicePolicy.clearCache()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = FrameLayout(activity)
        activity.setContentView(host)
        val dir = File(FileUtils.getShaderDir(activity), "sky.v${FilamentKeyboardEffectController.SHADER_VERSION}.fx")
        dir.mkdirs()
        File(dir, "manifest.json").writeText("{}")
        File(dir, "material.filamat").writeText("iTime iChannelKeyboard")
        val skin = Skin().apply { name = "sky_skin"; shaderId = "sky" }

        ImeShaderManager.attach(host, emptyLayout)
        assertFalse(ImeShaderManager.applySkin(activity, skin))
        assertEquals(0, host.childCount)

        // What the probe screen stores when the shader rendered.
        val key = "sky@abi${FilamentKeyboardEffectController.ABI_VERSION}@opengl"
        activity.getSharedPreferences("probe", Context.MODE_PRIVATE).edit()
            .putString("${key}_path", dir.absolutePath).putInt("${key}_status", 2).commit()
        assertTrue(ImeShaderManager.applySkin(activity, skin))
        assertTrue(host.getChildAt(0) is ShaderView)
        assertFalse(ImeShaderManager.applySkin(activity, null))
        assertEquals(0, host.childCount)
    }
}
