/*
 * Asks for the current paste-lock password and tells the caller whether it matched. init attaches
 * the inflated view and wires the buttons. Confirm compares the typed text with
 * PasteLockSettings.password: a mismatch marks the field selected and keeps the dialog open, while
 * a match sets the flag and dismisses. onPreDismiss hands that flag to successListener on every
 * dismissal, so cancelling reports false. onShown asks for the soft keyboard so typing can start
 * at once.
 */
package com.lorrelix.puick.lock

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.lorrelix.baselibrary.base.OverlayDialog
import com.lorrelix.baselibrary.utils.DensityUtil
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.softkeyboard.iraq.R

class PasteResetPwdDialog(
        ctx: Context,
        val successListener: (success: Boolean) -> Unit
) : OverlayDialog(ctx, false) {


    /**
     * Inflated with no parent. Size and placement come from createContentLayoutParams instead.
     */
    private val rootView = LayoutInflater.from(ctx).inflate(R.layout.paste_lock_reset_pwd_dialog, null)

    private val pwdLayout: PwdLayout = rootView.findViewById(R.id.pwd_first)
    private val cancelButton: View = rootView.findViewById(R.id.cancel)
    private val confirmButton: View = rootView.findViewById(R.id.yes)

    /**
     * Becomes true only after the typed text equals the stored password.
     */
    private var passwordChanged = false


    init {
        attachContent()

        cancelButton.setOnClickListener {
            dismiss()
        }

        confirmButton.setOnClickListener {
            val pwd = pwdLayout.text
            if (PasteLockSettings.password != pwd) {
                // The selected state is the error display. Typing clears it again.
                pwdLayout.isSelected = true
                EventTracker(ctx).setEvent("PasteBoardNew").addParam("pwd", "修改_密码错误").send()
                return@setOnClickListener
            }
            // Set before dismiss so onPreDismiss reports true.
            passwordChanged = true
            dismiss()
            EventTracker(ctx).setEvent("PasteBoardNew").addParam("pwd", "修改_密码正确").send()
        }

        pwdLayout.onTextChanged {
            pwdLayout.isSelected = false
            val pwd = pwdLayout.text
            // Confirm stays disabled until at least 4 characters are typed.
            confirmButton.isEnabled = pwd.length >= 4
        }

    }

    override fun onPreDismiss() {
        super.onPreDismiss()
        successListener.invoke(passwordChanged)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using the password field's window token.
        imm.hideSoftInputFromWindow(pwdLayout.windowToken, 0)
    }

    override fun createContentLayoutParams(): FrameLayout.LayoutParams {
        DensityUtil.getScreenWidth(context)
        // Width is 78% of the screen, so 1080 px gives 842. Height wraps the content.
        val layoutParams = FrameLayout.LayoutParams((DensityUtil.getScreenWidth(context) * 0.78f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    override fun createContentView(): View {
        return rootView
    }

    override fun onShown() {
        super.onShown()
        // The keyboard is requested once on the next view-queue pass and again 100 ms later.
        pwdLayout.post {
            pwdLayout.showSoftInput()
        }
        pwdLayout.postDelayed({
            pwdLayout.showSoftInput()
        },100)
    }
}
