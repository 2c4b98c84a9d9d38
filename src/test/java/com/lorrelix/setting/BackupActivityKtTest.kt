package com.lorrelix.setting

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.lorrelix.Await
import com.lorrelix.api.model.PasteInfo
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.AppDatabaseTest
import com.lorrelix.softkeyboard.iraq.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.ApiServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupActivityKtTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        AppDatabaseTest.emptyDatabase()
        server = ApiServer.startForApp()
    }

    @After
    fun tearDown() = server.stop()

    private fun pastes() = runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(app).pasteDao.getAll().map { it.content } }
    private fun quickTexts() = runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(app).quickDao.getAll().map { it.content } }

    @Test
    fun backUpThenRestoreADictionaryQuickTextsAndThePinnedClipboard() {
        val dict = File(app.filesDir, "english.2bin").apply { writeText("user words") }
        runBlocking(Dispatchers.IO) {
            AppDatabase.getDatabase(app).pasteDao.insert(PasteInfo(content = "pinned", lock = true))
            AppDatabase.getDatabase(app).quickDao.insert(QuickInfo(shortCut = "cu", content = "See you", timeStamp = 1))
        }
        val activity = Robolectric.buildActivity(BackupActivityKt::class.java, Intent(app, BackupActivityKt::class.java)).setup().get()

        activity.findViewById<Button>(R.id.login).performClick()
        assertTrue(Await.until(10_000) { activity.findViewById<TextView>(R.id.account_info).text.isNotEmpty() })
        // Sign-in goes on to the Drive authorization; backing up before it ends only asks for it again.
        val helper = BackupActivityKt::class.java.getDeclaredField("driveHelper").apply { isAccessible = true }
        assertTrue(Await.until(10_000) { helper.get(activity) != null })
        activity.findViewById<Button>(R.id.backup_btn).performClick()
        Await.until(10_000) { PrefUtils.getLong(app, "LAST_BACKUP_TIME", -1L) != -1L }
        assertTrue(PrefUtils.getLong(app, "LAST_BACKUP_TIME", -1L) > 0)
        // The clipboard and quick texts are read and uploaded on the app's IO scope after the backup is marked done.
        assertTrue(Await.until(10_000) { PrefUtils.getString(app, "PASTE_FILE", "").isNotEmpty() && PrefUtils.getString(app, "QUICK_TEXT_FILE", "").isNotEmpty() })

        // Lose the local copies, then restore them from Drive.
        dict.delete()
        runBlocking(Dispatchers.IO) {
            AppDatabase.getDatabase(app).pasteDao.deleteList(AppDatabase.getDatabase(app).pasteDao.getAll())
            AppDatabase.getDatabase(app).quickDao.deleteAll(AppDatabase.getDatabase(app).quickDao.getAll())
        }
        activity.findViewById<Button>(R.id.restore_btn).performClick()
        (ShadowDialog.getLatestDialog()).findViewById<TextView>(R.id.btn_pos).performClick()
        Await.until(10_000) { dict.exists() && pastes().isNotEmpty() && quickTexts().isNotEmpty() }
        assertEquals("user words", dict.readText())
        assertEquals(listOf("pinned"), pastes())
        assertEquals(listOf("See you"), quickTexts())
    }
}
