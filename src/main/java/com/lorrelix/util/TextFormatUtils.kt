package com.lorrelix.util

/** How a clipboard or quick text row shows its text. */
object TextFormatUtils {
    /** One line: each run of line breaks and spaces becomes one space, ends trimmed. */
    @JvmStatic
    fun format(text: String): String = text.trim().replace(Regex("\\s+"), " ")

    /** Keeps the line breaks; only the ends are trimmed. */
    @JvmStatic
    fun formatAlt(text: String): String = text.trim()
}
