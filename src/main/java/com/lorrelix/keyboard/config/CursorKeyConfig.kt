package com.lorrelix.keyboard.config

/** The cursor keys row that KeyboardLayout2 appends below a layout: on while the cursor row is open. */
object CursorKeyConfig {
    fun isCursorKeysEnabled(): Boolean = KeyboardConfig2.isCursorRowEnable()
}
