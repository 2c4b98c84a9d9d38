package com.lorrelix.fragment.emoji

import android.content.Context
import com.lorrelix.baseapp.BaseApp
import org.json.JSONArray
import org.json.JSONObject

/**
 * Record of the stickers the app made: the AI emojis saved per style folder and the face series of the
 * emoji maker (each a name, its image files and the time it was saved). Kept as JSON in preferences.
 */
class EmojiDataManager private constructor() {

    data class FaceSeries(val name: String, val files: List<String>, val saveTime: Long)

    private val prefs get() = BaseApp.appContext.getSharedPreferences("emoji_data", Context.MODE_PRIVATE)

    private fun read(key: String): JSONObject =
        runCatching { JSONObject(prefs.getString(key, "{}") ?: "{}") }.getOrDefault(JSONObject())

    private fun write(key: String, json: JSONObject) {
        prefs.edit().putString(key, json.toString()).apply()
    }

    fun getFaceSeries(): List<FaceSeries> {
        val json = read(FACE_KEY)
        return json.keys().asSequence().map { name ->
            val item = json.getJSONObject(name)
            val files = item.getJSONArray("files")
            FaceSeries(name, List(files.length()) { files.getString(it) }, item.optLong("saveTime"))
        }.toList()
    }

    /** Adds or replaces the given series; returns how many were new or changed. */
    @Synchronized
    fun importFaceSeries(series: List<FaceSeries>): Int {
        val json = read(FACE_KEY)
        var changed = 0
        series.forEach {
            val old = json.optJSONObject(it.name)
            if (old == null || old.optLong("saveTime") != it.saveTime) {
                json.put(it.name, JSONObject().put("files", JSONArray(it.files)).put("saveTime", it.saveTime))
                changed++
            }
        }
        write(FACE_KEY, json)
        return changed
    }

    /** The folders (style names) that AI stickers were saved under. */
    fun getAiFolders(): List<String> = read(AI_KEY).keys().asSequence().toList()

    fun getAiEmojis(folder: String): List<String> {
        val files = read(AI_KEY).optJSONArray(folder) ?: return emptyList()
        return List(files.length()) { files.getString(it) }
    }

    @Synchronized
    fun addAiEmojis(folder: String, fileNames: List<String>) {
        val json = read(AI_KEY)
        val files = json.optJSONArray(folder) ?: JSONArray()
        fileNames.forEach { files.put(it) }
        write(AI_KEY, json.put(folder, files))
    }

    /** Forgets the given file names in every AI folder and face series. */
    @Synchronized
    fun removeEmojis(fileNames: List<String>) {
        val ai = read(AI_KEY)
        ai.keys().asSequence().toList().forEach { folder ->
            val left = getAiEmojis(folder).filter { it !in fileNames }
            ai.put(folder, JSONArray(left))
        }
        write(AI_KEY, ai)
        val face = read(FACE_KEY)
        getFaceSeries().forEach { s ->
            face.getJSONObject(s.name).put("files", JSONArray(s.files.filter { it !in fileNames }))
        }
        write(FACE_KEY, face)
    }

    companion object {
        private const val AI_KEY = "ai_emojis"
        private const val FACE_KEY = "face_series"

        @JvmStatic
        val instance: EmojiDataManager = EmojiDataManager()
    }
}
