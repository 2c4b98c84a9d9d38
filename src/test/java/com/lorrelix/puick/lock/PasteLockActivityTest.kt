package com.lorrelix.puick.lock

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lorrelix.softkeyboard.iraq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasteLockActivityTest {

    @Before
    fun noLock() = PasteLockSettings.reset()

    private fun open(fromSetting: Boolean) = Robolectric.buildActivity(PasteLockActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PasteLockActivity::class.java)
            .putExtra(PasteLockActivity.EXTRA_FROM_SETTING, fromSetting)).setup()

    /** The newest window added outside the activity: the overlay dialog. */
    private fun dialogView(): View {
        shadowOf(Looper.getMainLooper()).idle()
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.last() as View
    }

    private fun typePasswords(first: String, second: String) {
        val dialog = dialogView()
        dialog.findViewById<EditText>(R.id.pwd_first).setText(first)
        dialog.findViewById<EditText>(R.id.pwd_second).setText(second)
        dialog.findViewById<View>(R.id.yes).performClick()
    }

    @Test
    fun turnOnTheLockWithAPasswordAndAStrategy() {
        val controller = open(fromSetting = false)
        val activity = controller.get()
        activity.findViewById<View>(R.id.use_pwd).performClick()
        typePasswords("1234", "1234")
        assertEquals("1234", PasteLockSettings.password)
        assertTrue(PasteLockSettings.used)

        activity.findViewById<View>(R.id.radio_every_time).performClick()
        assertEquals(PasteLockSettings.STRATEGY_THREE, PasteLockSettings.strategy)

        activity.finish()
        controller.pause().stop().destroy()
        assertTrue(PasteLockSettings.needLock)
    }

    @Test
    fun shortOrDifferentPasswordsAreRefusedAndCancelTurnsTheLockOff() {
        val activity = open(fromSetting = true).get()
        activity.findViewById<View>(R.id.use_pwd).performClick()
        typePasswords("12", "12")
        typePasswords("1234", "4321")
        assertEquals("", PasteLockSettings.password)

        dialogView().findViewById<View>(R.id.cancel).performClick()
        assertFalse(PasteLockSettings.used)
        assertFalse(activity.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.use_pwd).isChecked)
    }
}
