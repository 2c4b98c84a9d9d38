package com.lorrelix.keyboard.config

import com.lorrelix.baselibrary.utils.PrefUtils

/** The extra rows above and below the letters: the number row and the cursor row. */
object KeyboardConfig2 {
    /** The number row; stored under the key ArabicKeyboardHelper reads. */
    @JvmStatic
    var isEnabled: Boolean
        get() = PrefUtils.getBoolean("IS_NUMBER_ROW", false)
        set(value) = PrefUtils.putBoolean("IS_NUMBER_ROW", value)

    @JvmStatic
    fun isNumberRowOn(): Boolean = isEnabled

    @JvmStatic
    fun isCursorRowEnable(): Boolean = PrefUtils.getBoolean("cursor_row_open", false)

    @JvmStatic
    fun setCursorRowOpen(open: Boolean) = PrefUtils.putBoolean("cursor_row_open", open)
}
