package com.lorrelix.expressmaker.util

import android.graphics.Point
import com.google.gson.reflect.TypeToken
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.expressmaker.EmojiStore
import java.io.File

/**
 * Where each emoji maker part sits on the face: part file name -> point, read from emojiMkr/positon.json
 * (the file that the parts package carries), written back when the part editor sets a point.
 */
object EmojiSizeStore {
    private var sizes: MutableMap<String, Point> = HashMap()

    private fun file() = File(EmojiStore.dir, "emojiMkr/positon.json")

    init {
        refresh()
    }

    /** Reads the points again, after a new parts package was unpacked. */
    @JvmStatic
    fun refresh() {
        sizes = try {
            file().reader().use { JsonUtils.gson().fromJson<HashMap<String, Point>>(it, object : TypeToken<HashMap<String, Point>>() {}.type) }
                ?: HashMap()
        } catch (e: Exception) {
            HashMap()
        }
    }

    @JvmStatic
    fun getSize(name: String): Point? = sizes[name]

    @JvmStatic
    fun putSize(name: String, point: Point) {
        sizes[name] = point
        file().parentFile?.mkdirs()
        file().writeText(JsonUtils.gson().toJson(sizes))
    }
}
