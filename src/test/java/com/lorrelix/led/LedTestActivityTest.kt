package com.lorrelix.led

import android.content.Intent
import com.lorrelix.keyboard.led.LedController
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.widget.RadioButton
import com.lorrelix.softkeyboard.iraq.R

@RunWith(RobolectricTestRunner::class)
class LedTestActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        SkinManager.applySkin(app, null)
        LedController.reset()
    }

    @Test
    fun madeEffectIsAppliedToTheCurrentSkin() {
        val skin = Skin().apply { name = "plain"; isInstalled = true }
        SkinManager.applySkin(app, skin)
        val activity = Robolectric.buildActivity(LedTestActivity::class.java, Intent(app, LedTestActivity::class.java)).setup().get()
        activity.findViewById<RadioButton>(R.id.led_ripple).performClick()
        activity.findViewById<RadioButton>(R.id.led_mirror).performClick()
        activity.showOptionsDialog()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // "apply to the current skin"
        assertEquals(4, skin.effectInfo.type)
        // The tile mode is picked in its own group, beside the type.
        assertEquals(R.id.led_mirror, activity.findViewById<android.widget.RadioGroup>(R.id.led_tile_mode).checkedRadioButtonId)
        assertTrue(LedController.isEnabled())
    }
}
