package com.lorrelix.quicktext

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.IBinder
import android.view.View
import com.lantarex.ime.EngineExecutor
import com.lorrelix.Await
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.AppDatabaseTest
import com.lorrelix.puick.quick.shortcutInitialized
import com.lorrelix.view.candidate.ImeWithEditor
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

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

    // The saved shortcut typed on the running keyboard's English keys offers its quick text after the typed
    // word; tapped, the quick text is typed.
    @Test
    fun savedShortcutIsOfferedOnTheKeyboard() {
        saveAndWait(open(null), "See you tomorrow", "syt")
        // The keyboard starts on the emptied database, as at the app's next start.
        shortcutInitialized = false
        val k = ImeWithEditor("")
        ReflectionHelpers.callInstanceMethod<Any>(k.ime.window, "setToken", ClassParameter.from(IBinder::class.java, Binder()))
        k.ime.showWindow(true)
        assertTrue(Await.until(5_000) { k.ime.findQuickContent("syt") != null })
        tapKeys(k, -70)
        // The English dictionary loads on the engine's thread.
        repeat(5) { EngineExecutor.getInstance().submit {}.get(); ShadowLooper.idleMainLooper() }
        tapKeys(k, 's'.code, 'y'.code, 't'.code)
        val bar = k.ime.candidateView
        bar.draw(Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)))
        ImeWithEditor.tap(bar, bar.scrollToCandidate(1).toFloat(), bar.height / 2f)
        assertEquals("See you tomorrow", k.text())
        // The next word starts afresh.
        tapKeys(k, 'h'.code, 'i'.code)
        assertFalse(k.ime.candidateManager.words.toString(), k.ime.candidateManager.words.contains("sythi"))
    }

    private fun tapKeys(k: ImeWithEditor, vararg codes: Int) {
        for (code in codes) {
            val key = k.ime.keyboardView.keyboard.keys.first { it.codes[0] == code }
            ImeWithEditor.tap(k.ime.keyboardView, key.left + key.width / 2f, key.top + key.height / 2f)
        }
    }
}
