package com.lorrelix.fragment.emoji

/** Posted when stickers were added, sorted or deleted, so the app's emoji pages reload; type and tag name what changed. */
class EmojiRefreshEvent @JvmOverloads constructor(val type: Int = 0, val tag: String? = null)
