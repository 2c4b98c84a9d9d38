package com.lorrelix.baseapp

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrelix.gleffect.ParticleSettings
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.keyboard.led.LedController
import com.lorrelix.softkeyboard.skin.EffectInfo
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.view.candidate.ImeWithEditor
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackgroundEffectManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        SkinManager.applySkin(RuntimeEnvironment.getApplication(), null)
        BackgroundEffectManager.release()
    }

    @Test
    fun skinAppliedWhileTheKeyboardIsOpenBringsItsParticlesAndLed() {
        val k = ImeWithEditor("")
        ImeWithEditor.tap(k.inputView, 200f, k.inputView.height - 20f)
        assertNull(BackgroundEffectManager.effectPoint)
        // A skin whose folder holds its "effect", with an LED effect, applied from the app.
        val app = RuntimeEnvironment.getApplication()
        File(FileUtils.getSkinDir(app) + "sparks", "effect").mkdirs()
        SkinManager.applySkin(app, Skin().apply {
            name = "sparks"
            isInstalled = true
            effectInfo = EffectInfo().apply { type = 4; colors = intArrayOf(-65536, -16776961); positions = floatArrayOf(0f, 1f) }
        })
        assertTrue(LedController.isEnabled())
        ImeWithEditor.tap(k.inputView, 200f, k.inputView.height - 20f)
        assertEquals(200, BackgroundEffectManager.effectPoint?.x)
    }

    private fun keyboard(): ConstraintLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ConstraintLayout(activity).apply {
            addView(View(context).apply { id = R.id.keyboard_bkg })
            addView(View(context).apply { id = R.id.candidate })
        }
    }

    @Test
    fun skinParticlesGoUnderTheCandidateBarAndFollowTouches() {
        val container = keyboard()
        BackgroundEffectManager.attachEffect(tmp.newFolder("stars").absolutePath, container)
        val layer = container.getChildAt(1)
        assertSame(container.findViewById<View>(R.id.candidate), container.getChildAt(2))
        BackgroundEffectManager.onTouchUp(30, 40)
        assertEquals(30, BackgroundEffectManager.effectPoint?.x)
        // The user's switch hides them while typing.
        ParticleSettings.setDisabled(true)
        BackgroundEffectManager.onTouchDown(50, 60)
        assertEquals(View.GONE, layer.visibility)
        assertEquals(30, BackgroundEffectManager.effectPoint?.x)
        ParticleSettings.setDisabled(false)
        BackgroundEffectManager.onTouchDown(50, 60)
        assertEquals(View.VISIBLE, layer.visibility)
        assertEquals(50, BackgroundEffectManager.effectPoint?.x)
    }

    @Test
    fun missingEffectFolderAddsNoLayer() {
        val container = keyboard()
        BackgroundEffectManager.attachEffect(tmp.root.absolutePath + "/none", container)
        assertEquals(2, container.childCount)
        BackgroundEffectManager.onTouchUp(1, 1)
        assertNull(BackgroundEffectManager.effectPoint)
    }
}
