/*
 * Orders emoji and image file names so higher scores come first, for three sort types kept apart.
 * saveSortOrder turns a list into a name-to-rank map and writes it both to preferences and to that
 * type's in-memory cache. getSortMap serves the cache and loads it from preferences when the cache
 * is empty. compareExpress uses the saved rank when a name is in the map, and otherwise uses a
 * number parsed from the file name by parseExpressScore.
 */
@file:JvmName("ExpressSortUtilKt")

package com.lorrelix.pic.util

import com.google.gson.reflect.TypeToken
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.pic.model.GridImageItem

// Sort type 2 is the emoji maker, 4 is face emoji, anything else the image editor.
private var makerCache: Map<String, Long> = emptyMap()
private var faceEmojiCache: Map<String, Long> = emptyMap()
private var imageEditorCache: Map<String, Long> = emptyMap()
private fun getSortMap(type: Int): Map<String, Long> {
    var cache: Map<String, Long> = when (type) {
        2 -> makerCache
        4 -> faceEmojiCache
        else -> imageEditorCache
    }
    // An empty cache triggers a load from preferences, so a type with no saved order rereads
    // preferences on every call.
    if (cache.isEmpty()) {
        val value = PrefUtils.getString(when (type) {
            2 -> "MAKER_TYPE"
            4 -> "FACE_EMOJI_TYPE"
            else -> "IMAGE_EDITOR_TYPE"
        }, "")!!
        // With nothing saved, the cache is left empty and parsed names decide the order.
        if (value.isEmpty()) {
            return emptyMap()
        }
        cache = JsonUtils.getInstance().fromJson(value, object :
            TypeToken<Map<String, Long>>() {}.type) as Map<String, Long>
        when (type) {
            2 -> makerCache = cache
            4 -> faceEmojiCache = cache
            else -> imageEditorCache = cache
        }
    }
    return cache
}

private fun parseExpressScore(name: String, prefix: String, sortEnabled: Boolean): Long {
    var key = name
        .removeSuffix(".png")
        .removeSuffix(".jpg")
        .removeSuffix(".jpeg")
        .removeSuffix(".gif")
        .removeSuffix(".webp")
    if (key.contains(prefix)) {
        key = key.removePrefix(prefix)
    }
    // If there is no underscore, the whole key is used. For example, "emoji_maker_abc_1234.png"
    // loses ".png" and the prefix, and "abc_1234" gives "1234".
    val segment = key.substringAfterLast("_", key)
    // A non-numeric segment falls back to the whole key, and then to 0.
    val score = segment.toLongOrNull() ?: key.toLongOrNull() ?: 0L
    // Once a saved map exists, parsed scores below 100 drop to 0, so such names sort after every
    // saved rank.
    return if (!sortEnabled || score >= 100L) score else 0L
}

fun saveSortOrder(list: List<GridImageItem>, type: Int) {
    val map = mutableMapOf<String, Long>()
    val length = list.size.toLong()
    list.forEachIndexed { index, item ->
        map.put(item.getmFile().name, length - index)
    }
    val value = JsonUtils.getInstance().toJson(map)
    val key = when (type) {
        2 -> {
            makerCache = map
            "MAKER_TYPE"
        }
        4 -> {
            faceEmojiCache = map
            "FACE_EMOJI_TYPE"
        }
        else -> {
            imageEditorCache = map
            "IMAGE_EDITOR_TYPE"
        }
    }
    PrefUtils.putString(key, value)
}

fun compareExpress(lhs: String, rhs: String, type: Int): Int {
    val prefix = when (type) {
        2 -> "emoji_maker_"
        4 -> AiApiUtil.TAG + "_"
        else -> "gif_imageEditor_"
    }
    val sortMap = getSortMap(type)
    val sortEnabled = sortMap.isNotEmpty()
    // -1 marks a name with no saved rank. Saved ranks start at 1, so they never collide with it.
    val lsValue = sortMap[lhs] ?: -1L
    val ls = if (lsValue == -1L) parseExpressScore(lhs, prefix, sortEnabled) else lsValue
    val rsValue = sortMap[rhs] ?: -1L
    val rs = if (rsValue == -1L) parseExpressScore(rhs, prefix, sortEnabled) else rsValue
    // Comparing rs to ls gives descending order: the higher score returns negative and comes
    // first.
    return rs.compareTo(ls)
}
