/*
 * Collects a new paste-lock password twice and saves it when both entries agree. Confirm checks
 * the entries in order: the first needs at least 4 characters, the second needs at least 4, then
 * both must be equal. Each failure marks the field at fault as selected and keeps the dialog open,
 * and text watchers clear that mark on the next edit. On success the password is written to
 * PasteLockSettings, the flag is set and the dialog dismisses. onPreDismiss reports the flag to
 * successListener on every dismissal, and addMode only picks the label of the tracking event.
 */
package com.lorrelix.puick.lock

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.lorrelix.baselibrary.base.OverlayDialog
import com.lorrelix.baselibrary.utils.DensityUtil
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.softkeyboard.iraq.R

class PasteSetPwdDialog(
        ctx: Context,
        val addMode: Boolean = true,
        val successListener: (success: Boolean) -> Unit
) : OverlayDialog(ctx, false) {

    private val rootView = LayoutInflater.from(ctx).inflate(R.layout.paste_lock_set_pwd_dialog, null)

    private val firstEt: EditText = rootView.findViewById(R.id.pwd_first)
    private val secondEt: EditText = rootView.findViewById(R.id.pwd_second)
    private val cancelButton: View = rootView.findViewById(R.id.cancel)
    private val confirmButton: View = rootView.findViewById(R.id.yes)

    /**
     * True only after a password has been written to PasteLockSettings.
     */
    private var passwordSet = false


    init {
        attachContent()

        cancelButton.setOnClickListener {
            dismiss()
        }

        confirmButton.setOnClickListener {
            val first = firstEt.text.toString()

            // For example, "123" has length 3, so the first field is flagged and nothing is saved.
            if (first.length < 4) {
                firstEt.isSelected = true
                return@setOnClickListener
            }

            val second = secondEt.text.toString()
            if (second.length < 4) {
                secondEt.isSelected = true
                return@setOnClickListener
            }

            // A mismatch always flags the second field, because the first has already passed its
            // length check.
            if (first != second) {
                secondEt.isSelected = true
                return@setOnClickListener
            }

            // Saved before dismiss, so the listener runs with the new password already stored.
            PasteLockSettings.password = first
            // Must be set before dismiss, or onPreDismiss would report false.
            passwordSet = true
            dismiss()
            // addMode chooses between the add-password and change-password tracking labels.
            val target = if (addMode) {
                "添加密码成功"
            } else {
                "修改密码成功"
            }
            EventTracker(ctx).setEvent("PasteBoardNew").addParam("pwd", target).send()

        }

        // Only afterTextChanged does work: it clears the error mark once the user edits the field.
        firstEt.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                firstEt.isSelected = false
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })


        secondEt.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                secondEt.isSelected = false
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

    }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the keyboard for the first field, then gives that field focus.
        imm.showSoftInput(firstEt, InputMethodManager.SHOW_FORCED)
        firstEt.requestFocus()
    }

    override fun onPreDismiss() {
        super.onPreDismiss()
        // Reports false when the dialog closes through cancel or any other path without a save.
        successListener.invoke(passwordSet)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(firstEt.windowToken, 0)
    }

    override fun createContentLayoutParams(): FrameLayout.LayoutParams {
        DensityUtil.getScreenWidth(context)
        // The dialog width is 78% of DensityUtil.getScreenWidth(context), and the height wraps the content.
        val layoutParams = FrameLayout.LayoutParams((DensityUtil.getScreenWidth(context) * 0.78f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    override fun createContentView(): View {
        return rootView
    }

    /**
     * Like the reset dialog, the keyboard is requested on the next view-queue pass and again after
     * 100 ms.
     */
    override fun onShown() {
        super.onShown()
        firstEt.post {
            showKeyboard()
        }
        firstEt.postDelayed({
            showKeyboard()
        },100)
    }
}
