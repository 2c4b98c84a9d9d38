/*
 * Manages the per-language user dictionary through the InputManager singleton. Each helper first
 * switches the engine to the language code, then inserts, reads or commits words, and refreshes
 * the key codes after writing. The add and edit dialogs share one editor. It checks each typed
 * character against the engine's current spelling set and a leading-character pattern. On save it
 * commits the new word, reports it and runs the caller's callback.
 */
package com.lorrelix.ime.userdict

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ime.arabickeyboard.ArabicKeyboardHelper
import com.lantarex.ime.InputManager
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.ime.statistics.SuggestionUploader
import com.lorrelix.softkeyboard.iraq.R

/**
 * Inserts one word without any character check; the edit dialog uses it to insert the old word.
 */
fun addWord(string: String, languageCode: Int) {
    val manager = InputManager.getInstance(BaseApp.context)
    manager.switchEngine(languageCode)
    manager.insertText(string)
    manager.updateKeyCodes(languageCode)
}

fun addWords(list: List<UserWordInfo>, languageCode: Int) {
    val manager = InputManager.getInstance(BaseApp.context)
    manager.switchEngine(languageCode)
    list.forEach {
        manager.insertText(it.word)
    }
    manager.updateKeyCodes(languageCode)
}

fun loadUserWords(languageCode: Int): List<UserWordInfo> {
    val manager = InputManager.getInstance(BaseApp.context)
    manager.switchEngine(languageCode)
    // cursorPosition is taken as the number of stored words, and each word is fetched by index
    // with getWordAt.
    val count = manager.cursorPosition
    val wordInfos = ArrayList<UserWordInfo>()
    for (i in 0 until count) {
        wordInfos.add(UserWordInfo(manager.getWordAt(i)))
    }
    val size = wordInfos.size
    // The count is saved in buckets: 7 words is stored as "7", 35 as "20~50", and 300 or more as
    // "300+".
    var text = if (size in 0..19) "$size" else if (size in 20..49) "20~50" else if (size in 50..99) "50~100"
    else if (size in 100..299) "100~300" else "300+"
    PrefUtils.putString("USER_DICT_COUNT_LANG" + languageCode.toString(), text)
    return wordInfos
}

fun addWordIfAllowed(text: String, languageCode: Int): Boolean {
    val manager = InputManager.getInstance(BaseApp.context)
    manager.switchEngine(languageCode)
    val currentSpelling = manager.currentSpelling
    val trim = text.toCharArray()
    // Returns false at the first character missing from the current spelling set, before anything
    // is committed; empty text passes the check and is committed.
    trim.forEach {
        if (!currentSpelling.contains(it)) {
            return false
        }
    }
    manager.commitText(text)
    manager.updateKeyCodes(languageCode)
    return true
}

fun showAddDialog(context: Activity, languageCode: Int, callback: () -> Int) {
    showEditDialog(context, languageCode = languageCode, callback = callback)
}

fun showEditDialog(context: Activity, oldWord: String = "", languageCode: Int, callback: () -> Int) {
    val imManager = InputManager.getInstance(BaseApp.context)
    imManager.switchEngine(languageCode)
    val currentSpelling = imManager.currentSpelling
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_dict, null)
    val editText = view.findViewById<EditText>(R.id.user_dict_et).apply { privateImeOptions = "noBlanknoCaps" }
    val numberView = view.findViewById<TextView>(R.id.user_dict_et_number)
    val verifyView = view.findViewById<TextView>(R.id.user_dict_verify)
    val isAdd = oldWord != ""
    // The text watcher writes this flag and the save handler reads it; while it is false, save
    // returns true without touching the dictionary.
    var changeIsValid = true
    fun onCancelClick(dialog: CustomDialog, which: View): Boolean {
        EventTracker(context).event("user_dict").param("action", "cancel").report()
        return false
    }

    fun onSaveClick(dialog: CustomDialog, which: View): Boolean {
        EventTracker(context).event("user_dict").param("action", "save").report()
        if (changeIsValid) {
            val newWord = editText.text.toString().trim()
            if (!TextUtils.isEmpty(newWord) && newWord != oldWord) {
                val addWordSuccess = addWordIfAllowed(newWord, languageCode)
                // When oldWord is non-empty, the old word is inserted only if the new word was
                // accepted.
                if (isAdd && addWordSuccess) {
                    addWord(oldWord, languageCode)
                }
                SuggestionUploader.uploadSuggestion(newWord, ArabicKeyboardHelper.getLayoutNameForCode(languageCode), "2")
                callback()
                // Returns true when the word was rejected and false once it was committed; an
                // empty or unchanged entry returns false without any change.
                return !addWordSuccess
            }
            return false
        } else {
            return true
        }
    }
    editText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val chars = s.toString().toCharArray()
            var isValid = true
            // return@forEach only skips to the next character, so the scan runs to the end, but
            // both flags stay false once any character falls outside the spelling set.
            chars.forEach {
                if (!currentSpelling.contains(it)) {
                    changeIsValid = false
                    isValid = false
                    return@forEach
                }
            }
            if (isValid) {
                // Text that starts with a character from this class, which includes ASCII and
                // Arabic-Indic digits and some punctuation, shows the unsupported warning and
                // blocks saving.
                if (s.toString().matches("^[١٢٣٤٥٦٧٨٩٠!0123456?78-@9؟].*".toRegex())) {
                    verifyView.visibility = View.VISIBLE
                    verifyView.setText(R.string.dict_not_support)
                    changeIsValid = false
                } else {
                    verifyView.visibility = View.GONE
                    verifyView.setText(R.string.dict_not_support_exclude_number)
                    changeIsValid = true
                }
            } else {
                verifyView.visibility = View.VISIBLE
            }
            // The counter compares the number of typed characters against 30; for example, four
            // characters show "4/30".
            numberView.text = "${chars.size}/30"
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    })
    editText.gravity = Gravity.RIGHT
    numberView.gravity = Gravity.LEFT
    verifyView.gravity = Gravity.RIGHT
    // Setting the old word fires the watcher, so the validity flag and the counter are computed
    // before the dialog appears.
    editText.setText(oldWord)
    editText.setSelection(oldWord.length)
    CustomDialog(context)
            .inflateViews()
            .setCustomView(view)
            .setCancelable(false)
            .setAnimationEnabled(true)
            .setCanceledOnTouchOutside(false)
            .setNegativeButton(DimenUtils.getString(R.string.dict_cancel)) { dialog, which ->
                onCancelClick(dialog, which)
            }
            .setPositiveButton(DimenUtils.getString(R.string.dict_save)) { dialog, which ->
                onSaveClick(dialog, which)
            }
            .show()
}
