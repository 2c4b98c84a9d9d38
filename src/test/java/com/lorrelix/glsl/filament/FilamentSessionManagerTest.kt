package com.lorrelix.glsl.filament

import android.app.Activity
import android.app.ActivityManager
import android.widget.FrameLayout
import com.lorrelix.glsl.filament.FilamentSessionManager.ShaderSelection
import com.lorrelix.glsl.filament.guard.ShaderDevicePolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilamentSessionManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var host: FrameLayout
    private lateinit var session: FilamentSessionManager
    private val fatals = ArrayList<FilamentSessionFatalEvent>()

    @Before
    fun setUp() {
        ShaderDevicePolicy.clearCache()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        host = FrameLayout(activity)
        activity.setContentView(host)
        session = FilamentSessionManager(activity)
        session.setOnSessionFatalHandler { fatals.add(it) }
        session.attachHost(host)
    }

    private fun shaderPackage(manifest: String = """{"isFront": true, "render": {"maxFps": 30}}"""): String {
        val dir = tmp.newFolder()
        File(dir, "manifest.json").writeText(manifest)
        File(dir, "material.filamat").writeBytes("iTime iResolution iTouch".toByteArray())
        return dir.absolutePath
    }

    @Test
    fun skinShaderRunsInTheHost() {
        val path = shaderPackage()
        assertTrue(session.updateSelection(ShaderSelection(" sky ", "$path ")))
        session.startPlayback()
        val view = host.getChildAt(0) as ShaderView
        assertEquals(1, host.childCount)
        assertTrue(view.childCount > 0) // the render surface
        assertTrue(session.isFront())
        // The same shader again keeps the view.
        assertTrue(session.updateSelection(ShaderSelection("sky", path)))
        assertTrue(host.getChildAt(0) === view)
        assertFalse(session.updateSelection(null))
        assertEquals(0, host.childCount)
        assertTrue(fatals.isEmpty())
    }

    @Test
    fun brokenShaderIsBlockedUntilTheSkinChanges() {
        val broken = shaderPackage("""{"passBConfig": {"passFile": "b.filamat", "sizeRatio": 0.5}}""")
        assertFalse(session.updateSelection(ShaderSelection("bad", broken)))
        assertEquals(listOf("shader_load_failed"), fatals.map { it.reasonCode })
        assertEquals("bad", fatals[0].shaderId)
        // Asked again, it stays blocked without another try.
        assertFalse(session.updateSelection(ShaderSelection("bad", broken)))
        assertEquals(1, fatals.size)
        assertTrue(session.updateSelection(ShaderSelection("sky", shaderPackage())))
        assertFalse(session.updateSelection(ShaderSelection("  ", broken)))
        assertEquals("selection_invalid", fatals.last().reasonCode)
    }

    @Test
    fun blockedDeviceGetsNoEngine() {
        shadowOf(host.context.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        assertFalse(session.updateSelection(ShaderSelection("sky", shaderPackage())))
        assertEquals("device_blocked", fatals.single().reasonCode)
        assertEquals(0, host.childCount)
    }
}
