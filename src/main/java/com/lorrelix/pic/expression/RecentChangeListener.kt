package com.lorrelix.pic.expression

/** Told when the recent GIFs change (GifRecent.addListener). */
interface RecentChangeListener {
    fun onRecentChanged()
}
