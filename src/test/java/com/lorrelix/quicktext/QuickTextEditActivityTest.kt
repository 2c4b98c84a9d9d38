package com.lorrelix.quicktext

import android.content.Intent
import android.view.View
import com.lorrelix.Await
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.AppDatabaseTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuickTextEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getDatabase(app).quickDao

    @Before
    fun freshDatabase() = AppDatabaseTest.emptyDatabase()

    private fun open(info: QuickInfo?): QuickTextEditActivity {
        val intent = Intent(app, QuickTextEditActivity::class.java)
        if (info != null) intent.putExtra(QuickTextEditActivity.EXTRA_QUICK_TEXT, info)
        return Robolectric.buildActivity(QuickTextEditActivity::class.java, intent).setup().get()
    }

    private fun saveAndWait(activity: QuickTextEditActivity, content: String, shortcut: String) {
        activity.binding.quickTextEdit.setText(content)
        activity.binding.quickEditShortEdit.setText(shortcut)
        assertTrue(activity.binding.submitButton.isEnabled)
        activity.binding.submitButton.performClick()
        Await.until(2_000) { activity.isFinishing || activity.binding.edit2VerifyText.visibility == View.VISIBLE }
    }

    private fun all() = runBlocking(Dispatchers.IO) { dao.getAll() }

    @Test
    fun addThenEditAQuickTextWithAShortcut() {
        val add = open(null)
        saveAndWait(add, "See you tomorrow", "cu")
        assertTrue(add.isFinishing)
        val saved = all().single()
        assertEquals("cu", saved.shortCut)

        val edit = open(saved)
        assertEquals("See you tomorrow", edit.binding.quickTextEdit.text.toString())
        saveAndWait(edit, "See you later", "cu")
        assertEquals(listOf(saved.id to "See you later"), all().map { it.id to it.content })
    }

    @Test
    fun shortcutsAreCheckedBeforeSaving() {
        runBlocking(Dispatchers.IO) { dao.insert(QuickInfo(shortCut = "hi", content = "Hello")) }
        val activity = open(null)
        activity.binding.quickEditShortEdit.setText("two words")
        assertFalse(activity.binding.submitButton.isEnabled)

        saveAndWait(activity, "Hi there", "hi")
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.binding.edit2VerifyText.visibility)
        assertEquals(listOf("Hello"), all().map { it.content })
    }
}
