package com.lorrelix.baseapp

import android.app.Activity
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethod
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.DataOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SkinVideoOverlayTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun keyboard(): ConstraintLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ConstraintLayout(activity).apply {
            for (viewId in intArrayOf(R.id.keyboard_bkg, R.id.candidate, R.id.latin_keyboard_layout)) {
                addView(View(context).apply { id = viewId })
            }
        }
    }

    private fun videoSkin(json: String): File {
        val file = tmp.newFile("video.png")
        DataOutputStream(file.outputStream()).use {
            it.write(ByteArray(999))
            val bytes = json.toByteArray()
            it.writeInt(bytes.size)
            it.write(bytes)
            it.write(ByteArray(150))
        }
        return file
    }

    @Test
    fun skinVideoLayersPlayOnTheKeyboard() {
        val json = """{"innerConfig":{"length":100,"coveredStopPlay":true,"loop":3,"scaleType":2},"outConfig":{"length":50,"mute":false}}"""
        val parent = keyboard()
        val overlay = SkinVideoOverlay()
        overlay.loadAndAttach(parent, false, videoSkin(json))
        val inner = parent.getChildAt(1) as EvaAnimViewV3
        val outer = parent.getChildAt(4) as EvaAnimViewV3
        assertEquals(R.id.candidate, parent.getChildAt(2).id)
        assertTrue(overlay.hasActiveView())
        overlay.startPlayback()
        val innerFile = inner.fileContainer as EvaFileContainer
        val outerFile = outer.fileContainer as EvaFileContainer
        assertEquals(999L + 4 + json.length, innerFile.startOffset)
        assertEquals(innerFile.startOffset + 100, outerFile.startOffset)
        assertEquals(50L, outerFile.length)
        assertEquals(3, inner.loop)
        assertEquals(ScaleType.CENTER_CROP, inner.scaleType)
        assertFalse(outer.isMute)
        // Covered: only the layer that asks for it stops.
        overlay.stopIfCovered()
        assertFalse(inner.isRunning)
        assertTrue(outer.isRunning)
        overlay.stopAll()
        assertFalse(outer.isRunning)
    }

    @Test
    fun currentSkinsVideoPlaysOnTheKeyboardService() {
        val app = RuntimeEnvironment.getApplication()
        val skin = Skin().apply { name = "video_skin"; isInstalled = true }
        val dir = File(SkinManager.getSkinDir(app, skin)).apply { mkdirs() }
        videoSkin("""{"innerConfig":{"length":100}}""").copyTo(File(dir, "372d8723316a3bc2d99e974c826790cd.png"))
        SkinManager.applySkin(app, skin)
        try {
            val service = Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.packageName)
            val name = app.packageManager.queryIntentServices(service, 0)[0].serviceInfo.name
            @Suppress("UNCHECKED_CAST")
            val ime = Robolectric.buildService(Class.forName(name) as Class<InputMethodService>).create().get()
            val keyboard = ime.onCreateInputView().findViewById<ViewGroup>(R.id.origin)
            val video = keyboard.getChildAt(keyboard.indexOfChild(keyboard.findViewById(R.id.candidate)) - 1)
            assertTrue((video as EvaAnimViewV3).isRunning)
        } finally {
            SkinManager.applySkin(app, null)
        }
    }

    @Test
    fun fileWithoutAVideoHeaderShowsNothing() {
        val parent = keyboard()
        val overlay = SkinVideoOverlay()
        overlay.loadAndAttach(parent, false, tmp.newFile("plain.png"))
        assertFalse(overlay.hasActiveView())
        assertEquals(3, parent.childCount)
    }
}
