package com.lorrelix.util

/**
 * The rule for a quick text's shortcut: empty (no shortcut) or one word of letters and digits, so
 * that typing it in the keyboard can offer the quick text.
 */
object ShortcutValidator {
    private val WORD = Regex("[\\p{L}\\p{N}]+")

    @JvmStatic
    fun isValid(shortcut: String): Boolean = shortcut.isEmpty() || WORD.matches(shortcut)

    @JvmStatic
    fun isInvalid(shortcut: String): Boolean = !isValid(shortcut)
}
