/*
 * Makes the verify text visible, shows the shortcut-verifying string in it and disables the submit
 * button.
 */
package com.lorrelix.quicktext

import android.view.View
import com.lorrelix.softkeyboard.iraq.R

suspend fun QuickTextEditActivity.showShortcutVerifying() {
    binding.edit2VerifyText.apply {
        visibility = View.VISIBLE
        text = getText(R.string.quick_text_short_verify_shortcut)
    }
    binding.submitButton.isEnabled = false
}
