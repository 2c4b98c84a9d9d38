package com.lorrelix.view

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.lorrelix.baseapp.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BridgeActivitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the activity from the intent its launcher sent, as the system would. */
    private fun startFromLauncher(launch: () -> Unit): android.app.Activity {
        launch()
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<android.app.Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun browserBridgeOpensTheUrlAndCloses() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val bridge = startFromLauncher { BrowserBridgeActivity.launchUrl("https://example.org/album") }
        assertTrue(bridge.isFinishing)
        val opened = shadowOf(bridge).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.org/album"), opened.data)
    }

    @Test
    fun keyboardBridgeOpensAnInstalledAppAndSkipsAMissingOne() {
        val app2 = ComponentName("org.example.chat", "org.example.chat.Home")
        shadowOf(app.packageManager).addActivityIfNotPresent(app2)
        shadowOf(app.packageManager).addIntentFilterForActivity(app2,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val bridge = startFromLauncher { KeyboardBridgeActivity.launchPackage("org.example.chat") }
        assertTrue(bridge.isFinishing)
        assertEquals("org.example.chat", shadowOf(BaseApp.appContext).nextStartedActivity.component!!.packageName)

        val none = startFromLauncher { KeyboardBridgeActivity.launchPackage("org.example.absent") }
        assertTrue(none.isFinishing)
        assertNull(shadowOf(BaseApp.appContext).nextStartedActivity)
    }
}
