package com.lorrelix.keyboard.config

import com.lorrelix.baselibrary.utils.PrefUtils

/** The cursor row below the letters, one value under every name here (the number row is IS_NUMBER_ROW, apart from it). */
object KeyboardConfig2 {
    /** The cursor row; the keyboard settings read it as isNumberRowOn(). */
    @JvmStatic
    var isEnabled: Boolean
        get() = PrefUtils.getBoolean("cursor_row_open", false)
        set(value) = PrefUtils.putBoolean("cursor_row_open", value)

    @JvmStatic
    fun isNumberRowOn(): Boolean = isEnabled

    @JvmStatic
    fun isCursorRowEnable(): Boolean = PrefUtils.getBoolean("cursor_row_open", false)

    @JvmStatic
    fun setCursorRowOpen(open: Boolean) = PrefUtils.putBoolean("cursor_row_open", open)
}
