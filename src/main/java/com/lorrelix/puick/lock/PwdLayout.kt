package com.lorrelix.puick.lock

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import app.ui.binding.PwdInputBinding

/**
 * A password field shown as four boxes (pwd_input_layout): the typed characters go into its edit
 * box and each of the first four shows as a dot in its own box.
 */
class PwdLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding = PwdInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val boxes = listOf(binding.pwd1, binding.pwd2, binding.pwd3, binding.pwd4)

    val text: String get() = binding.edit.text?.toString() ?: ""

    init {
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                boxes.forEachIndexed { i, box -> box.text = if (i < text.length) "●" else "" }
            }
        })
    }

    /** [listener] runs after each change of the typed password. */
    fun onTextChanged(listener: () -> Unit) {
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener()
        })
    }

    fun showSoftInput() {
        binding.edit.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.edit, InputMethodManager.SHOW_IMPLICIT)
    }
}
