/*
 * Shows the language rows for the personal dictionary. A click turns the row's view id into a
 * dictionary language code, opens UserDictActivity with that code and logs a "user_dict" event
 * labelled with the same language. The second row's label and code both read EnFrManager's French
 * flag, so the row's text matches the code it opens.
 */
package com.lorrelix.ime.userdict

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import ime.arabickeyboard.ArabicKeyboardHelper
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.ime.enfr.EnFrManager
import com.lorrelix.softkeyboard.iraq.R

class DictLangActivity : BaseActivity(), View.OnClickListener {

    private lateinit var toolbar: LorrelixToolbar

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DictLangActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Maps the clicked language row to the dictionary language code.
    private fun languageForId(id: Int): Int {
        // lang3, lang4 and any other id fall through to the Arabic IME code, including the 0 that
        // onClick passes for a null view. For example, lang2 with French off yields 2.
        return when (id) {
            R.id.lang1 -> 13
            R.id.lang2 -> {
                if (EnFrManager.getInstance().isFrench) {
                    15
                } else {
                    2
                }
            }
            else -> ArabicKeyboardHelper.getArabicImeCode()
        }
    }

    override fun onClick(v: View?) {
        val language = languageForId(v?.id ?: 0)
        UserDictActivity.start(this, languageForId(v?.id ?: 0))
        EventTracker(this)
            .event("user_dict")
            .param("language", ArabicKeyboardHelper.getLanguageLabel(language))
            .track()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dict_lang)
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.personal_dict)
        toolbar.setNavigationOnClickListener {
            closeActivity(it)
        }
        val arabic = findViewById<TextView>(R.id.lang1)
        arabic.setOnClickListener(this)
        val second = findViewById<TextView>(R.id.lang2)
        second.setOnClickListener(this)
        findViewById<TextView>(R.id.lang3).setOnClickListener(this)
        findViewById<TextView>(R.id.lang4).setOnClickListener(this)
        val dict1 = findViewById<View>(R.id.lang1_d)
        val dict2 = findViewById<View>(R.id.lang2_d)
        val dict3 = findViewById<View>(R.id.lang3_d)
        val dict4 = findViewById<View>(R.id.lang4_d)
        arabic.setText(R.string.arabic_keyboard)
        val enfr = EnFrManager.getInstance().isFrench
        // The label is chosen from the same isFrench flag that languageForId reads, so the text
        // shown agrees with the code opened on click.
        second.setText(if (EnFrManager.getInstance().isFrench) R.string.french_keyboard else R.string.english_keyboard)
        second.gravity = Gravity.RIGHT
    }

    private fun closeActivity(view: View) {
        finish()
    }
}
