/*
 * Reads the bundled emojiCombine.json asset, a map from a key to strings of the form
 * "left+right+file", and builds a list of CombineEmoji for each key. The result replaces the
 * contents of the shared EmojiCombineLayout.cache. The function is an extension on CoroutineScope
 * so it can check for cancellation before publishing. Any exception is logged and leaves the cache
 * as it was, and both streams are closed in every case.
 */
package com.lorrelix.pic.combine

import com.google.gson.reflect.TypeToken
import com.lorrelix.api.model.CombineEmoji
import com.lorrelix.baselibrary.utils.IoUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.util.Logger
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun CoroutineScope.loadCombineData(emojiCombineLayout: EmojiCombineLayout) {
    val context = emojiCombineLayout.context
    var inputStreamReader: InputStreamReader? = null
    var inputStream: InputStream? = null
    try {
        inputStream = context.assets.open("emojiCombine.json")
        inputStreamReader = InputStreamReader(inputStream)
        val emojiMap = JsonUtils.getGson()
            .fromJson(inputStreamReader, object : TypeToken<HashMap<String, List<String>>>() {}.type) as HashMap<String, List<String>>
        val combineCache = HashMap<String, ArrayList<CombineEmoji>>()
        for (entry in emojiMap) {
            val emojiList = ArrayList<CombineEmoji>()
            for (s in entry.value) {
                // For example, "a+b+c" splits into three parts and is kept, while a string with
                // more or fewer "+" separators is skipped without any log.
                val split = s.split("+")
                if (split.size == 3) {
                    val leftEmoji = split[0]
                    val rightEmoji = split[1]
                    val file = split[2]
                    // The stored address is the third part with "202" prefixed, so a third part
                    // "x" becomes "202x".
                    emojiList.add(CombineEmoji(leftEmoji, rightEmoji, "202$file"))
                }
            }
            // A key whose strings all fail to parse gets no cache entry, so lookups for it find
            // nothing rather than an empty list.
            if (emojiList.isNotEmpty()) {
                combineCache[entry.key] = emojiList
            }
        }
        // Only publish the parsed data if the loading scope was not cancelled
        if (isActive) {
            // Clearing before putAll replaces the whole cache, so keys absent from the new data
            // are dropped rather than kept from an earlier load.
            EmojiCombineLayout.cache.clear()
            EmojiCombineLayout.cache.putAll(combineCache)
        }
    } catch (e: Exception) {
        Logger.log("EMOJI_COMBINE", e.message)
    } finally {
        // The reader is closed before the stream it wraps, and both are closed here on success and
        // on failure.
        IoUtils.closeQuietly(inputStreamReader)
        IoUtils.closeQuietly(inputStream)
    }
}
