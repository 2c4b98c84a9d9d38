package com.lorrelix.quicktext

import android.os.Binder
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.Await
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baselibrary.utils.ClipboardUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.AppDatabaseTest
import com.lorrelix.puick.PuickPageView
import com.lorrelix.puick.lock.PasteLockSettings
import com.lorrelix.puick.paste.PasteContainer
import com.lorrelix.puick.paste.PasteView
import com.lorrelix.puick.quick.QuickLocalView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.view.candidate.ImeWithEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The keyboard's quick text panel commits a tapped phrase, and its clipboard tab shows what was copied. */
@RunWith(RobolectricTestRunner::class)
class QuickLayoutTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(keyboard: ImeWithEditor, check: () -> Boolean) = Await.until(3_000) { keyboard.layout(); check() }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private inline fun <reified T : PuickPageView> page(panel: QuickLayout): T? =
        views(panel.findViewById(R.id.quick_layout_pager)).filterIsInstance<T>().firstOrNull()

    private fun row(list: RecyclerView, text: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView?>(R.id.puick_item_msg)?.text?.toString() == text }

    /** The keyboard with its window shown, as when the editor is tapped (the panel's pages follow its attach to it), and its toolbar open. */
    private fun shownKeyboard(): ImeWithEditor {
        val keyboard = ImeWithEditor("")
        val window = keyboard.ime.window
        window.javaClass.getDeclaredMethod("setToken", IBinder::class.java).apply { isAccessible = true }.invoke(window, Binder())
        window.show()
        keyboard.ime.openQuickTool()
        return keyboard
    }

    @Test
    fun aTappedPhraseIsTypedAndCopiedTextShowsInTheClipboardTab() {
        AppDatabaseTest.emptyDatabase()
        runBlocking(Dispatchers.IO) {
            AppDatabase.getDatabase(app).quickDao.insert(QuickInfo(shortCut = "cu", content = "See you tomorrow", timeStamp = 1))
        }
        val keyboard = shownKeyboard()
        keyboard.inputView.findViewById<View>(R.id.quick_text_board).performClick()
        val panel = keyboard.ime.quickLayout!!
        assertTrue(panel.parent != null)

        var phrases: QuickLocalView? = null
        waitFor(keyboard) { phrases = page(panel); phrases?.let { row(it, "See you tomorrow") } != null }
        row(phrases!!, "See you tomorrow")!!.performClick()
        assertEquals("See you tomorrow", keyboard.text())

        ClipboardUtils.setText(app, "", "copied on the phone")
        keyboard.inputView.findViewById<View>(R.id.paste_board).performClick()
        assertTrue(panel.isPasteTabSelected())
        var pastes: PasteView? = null
        waitFor(keyboard) { pastes = page(panel); pastes?.let { row(it, "copied on the phone") } != null }
        row(pastes!!, "copied on the phone")!!.performClick()
        assertEquals("See you tomorrowcopied on the phone", keyboard.text())
    }

    @Test
    fun aLockedClipboardOpensOnlyForItsPassword() {
        PasteLockSettings.password = "1234"
        PasteLockSettings.used = true
        PasteLockSettings.needLock = true
        val keyboard = shownKeyboard()
        keyboard.inputView.findViewById<View>(R.id.paste_board).performClick()
        val panel = keyboard.ime.quickLayout!!
        var lock: PasteContainer? = null
        waitFor(keyboard) { lock = views(panel).filterIsInstance<PasteContainer>().firstOrNull(); lock != null }
        assertTrue(lock!!.isLockShowing())
        assertEquals(View.GONE, panel.findViewById<View>(R.id.quick_layout_delete).visibility)
        val lockWord = app.getString(R.string.quick_layout_lock)
        assertTrue(ArrayList<View>().also { panel.findViewsWithText(it, lockWord, View.FIND_VIEWS_WITH_TEXT) }.isEmpty())

        for (key in listOf(R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_5)) lock!!.findViewById<View>(key).performClick()
        assertTrue(lock!!.isLockShowing())
        for (key in listOf(R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4)) lock!!.findViewById<View>(key).performClick()
        assertFalse(lock!!.isLockShowing())
        assertFalse(PasteLockSettings.needLock)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.quick_layout_delete).visibility)

        keyboard.layout()
        ImeWithEditor.tapWord(panel, lockWord)
        assertTrue(PasteLockSettings.needLock)
        assertEquals(null, keyboard.ime.quickLayout)
    }
}
