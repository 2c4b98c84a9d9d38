package com.lorrelix.puick.paste

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.lorrelix.Await
import com.lorrelix.api.model.PasteInfo
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.AppDatabaseTest
import com.lorrelix.softkeyboard.iraq.R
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
class PasteEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getDatabase(app).pasteDao

    @Before
    fun freshDatabase() = AppDatabaseTest.emptyDatabase()

    private fun rows() = runBlocking(Dispatchers.IO) { dao.getAll().sortedBy { it.id }.map { it.content to it.isEdit } }

    private fun edit(intent: Intent, text: String) {
        val activity = Robolectric.buildActivity(PasteEditActivity::class.java, intent).setup().get()
        val edit = activity.findViewById<EditText>(R.id.paste_edit)
        val save = activity.findViewById<Button>(R.id.submit)
        edit.setText("")
        assertFalse(save.isEnabled)
        edit.setText(text)
        save.performClick()
        Await.until(3_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addAnEntryThenEditItOverADuplicate() {
        runBlocking(Dispatchers.IO) { dao.insert(PasteInfo(content = "copied", timeStamp = 1)) }
        // The panel's add button: a new entry, marked as written in the editor.
        edit(Intent(app, PasteEditActivity::class.java), "typed")
        Await.until(3_000) { rows().size == 2 }
        assertEquals(listOf("copied" to false, "typed" to true), rows())

        // Editing "typed" into the text of the other entry replaces that entry.
        val typed = runBlocking(Dispatchers.IO) { dao.findByContent("typed")!! }
        edit(Intent(app, PasteEditActivity::class.java).putExtra(PasteEditActivity.EXTRA_PASTE_ID, typed.id)
            .putExtra(PasteEditActivity.EXTRA_CONTENT, "typed"), "copied")
        Await.until(3_000) { rows().size == 1 }
        assertEquals(listOf("copied" to true), rows())
    }
}
