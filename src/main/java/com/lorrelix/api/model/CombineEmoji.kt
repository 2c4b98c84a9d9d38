package com.lorrelix.api.model

/**
 * One emoji-kitchen combination: the code points of its two emoji (e.g. "1f602", "2764-fe0f") and the date
 * folder of its image. The image is fetched from its address.
 */
data class CombineEmoji(val leftEmoji: String, val rightEmoji: String, val date: String) {
    val address: String
        get() = "https://www.gstatic.com/android/keyboard/emojikitchen/$date/u$leftEmoji/u${leftEmoji}_u$rightEmoji.png"
}
