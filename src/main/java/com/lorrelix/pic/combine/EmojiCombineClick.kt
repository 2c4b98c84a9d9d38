/*
 * Handles a tap on an emoji-combination cell. It takes the CombineEmoji at the tapped adapter
 * position and copies its image into the recent folder on the IO dispatcher. Back on the caller's
 * context, it records the image as recent, sends it through the soft keyboard and logs a click
 * event. If the copy gives null, nothing is sent or logged.
 */
package com.lorrelix.pic.combine

import com.lorrelix.api.model.CombineEmoji
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.pic.expression.GifRecent
import com.lorrelix.pic.model.Gif
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun EmojiCombineLayout.handleEmojiClick(
        position: Int,
        softKeyboard: LorrelixSoftKeyboard
    ) {
        // position must be a valid index into adapter.data, otherwise this throws before any file
        // work starts.
        val combineEmoji = adapter.data[position]
        // File copying runs on Dispatchers.IO so the calling thread is not blocked, and
        // withContext resumes on the caller's dispatcher for the keyboard calls below.
        val file = withContext(Dispatchers.IO) {
            loadEmojiFile(combineEmoji, this@handleEmojiClick)
        }
        if (file != null) {
            GifRecent.addRecent(Gif(file))
            softKeyboard.sendGif(Gif(file), false)
            EventTracker(context)
                .setEvent("EmojiKitchen")
                .addParam("action", "click")
                .addParam("combo", "${combineEmoji.leftEmoji}_${combineEmoji.rightEmoji}")
                .addParam("clickFrom", "board")
                .send()
        }
    }

/** The combination's image, from the download cache, copied into the recent GIF folder under both codes; null on failure. */
private fun loadEmojiFile(info: CombineEmoji, layout: EmojiCombineLayout): File? =
    GifRecent.copyToRecentDir(
        "EmojiCombine_${info.leftEmoji}_${info.rightEmoji}.png",
        ImageLoader.getCacheFile(layout.context, info.address)
    )
