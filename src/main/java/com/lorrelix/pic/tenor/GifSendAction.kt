/*
 * Sends the GIF at an adapter position to the keyboard, fetching its file on the IO dispatcher.
 */
package com.lorrelix.pic.tenor

import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.pic.model.Gif
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GifSearchView.sendGifAt(position: Int) {
    val gifInfo = showAdapter.data[position]
    val localFile = withContext(Dispatchers.IO) {
        fetchGifFile(gifInfo, this@sendGifAt)
    }
    // With no keyboard nothing is sent, yet the event is still tracked.
    getSoftKeyboard()?.sendGif(Gif(localFile), true)
    EventTracker(context)
        .setEvent("gif_search")
        .addArgument("send", "search")
        .send()
}
