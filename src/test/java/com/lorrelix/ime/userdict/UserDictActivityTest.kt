package com.lorrelix.ime.userdict

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.softkeyboard.iraq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.lantarex.ime.InputManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserDictActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The dialog made the engine singleton with this test's application; the next test gets its own. */
    @After
    fun dropEngine() {
        InputManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun openTheArabicWordsAddAndDeleteOneAndRefuseAWordTheKeyboardCantType() {
        // The settings screen opens the language list; the Arabic row opens that language's words.
        val langs = Robolectric.buildActivity(DictLangActivity::class.java, Intent(app, DictLangActivity::class.java)).setup().get()
        langs.findViewById<TextView>(R.id.lang1).performClick()
        val next = shadowOf(langs).nextStartedActivity
        assertEquals(UserDictActivity::class.java.name, next.component!!.className)
        assertEquals(13, next.getIntExtra(UserDictActivity.EXTRA_LANGUAGE, 0))

        val activity = Robolectric.buildActivity(UserDictActivity::class.java, next).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.dict_recyclerview)
        activity.findViewById<TextView>(R.id.add).performClick()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        // The engine accepts only the letters it reports as its spelling; other text is refused
        // and the dialog stays open.
        dialog.findViewById<EditText>(R.id.user_dict_et).setText("1abc")
        assertEquals(android.view.View.VISIBLE, dialog.findViewById<TextView>(R.id.user_dict_verify).visibility)
        assertEquals("4/30", dialog.findViewById<TextView>(R.id.user_dict_et_number).text.toString())
        dialog.findViewById<TextView>(R.id.btn_pos).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(0, list.adapter!!.itemCount)

        // A word of the language's letters is saved and listed; ticked and deleted, it is gone.
        dialog.findViewById<EditText>(R.id.user_dict_et).setText("سلام")
        dialog.findViewById<TextView>(R.id.btn_pos).performClick()
        // The screen as the phone lays it out shows the word's row.
        val screen = activity.window.decorView
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("سلام", row.findViewById<TextView>(R.id.text).text.toString())
        row.findViewById<android.view.View>(R.id.checkbox).performClick()
        activity.findViewById<android.view.View>(R.id.delete_group).performClick()
        assertEquals(0, list.adapter!!.itemCount)
    }
}
