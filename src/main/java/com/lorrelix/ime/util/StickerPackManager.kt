/*
 * Keeps sticker pack metadata in a private SharedPreferences file as flat keys. One string set
 * holds the pack ids, and each pack's fields sit under a "pack_<id>_" prefix. Stickers are stored
 * as indexed file/emoji pairs plus a count. savePack adds the id and writes every field, and
 * loadPacks rebuilds StickerPackData from those keys. deletePack removes the id, the prefixed keys
 * and the pack's files under filesDir/stickers/<id>. Writes go through apply(), which updates
 * memory at once and saves to disk in the background.
 */
package com.lorrelix.ime.util

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * 持久化存储表情包
 */
object StickerPackManager {
    private const val PREFS_NAME = "whatsapp_sticker_packs"
    private const val PACK_IDS_KEY = "pack_ids"

    data class StickerData(
        val fileName: String,
        val emoji: String
    )

    data class StickerPackData(
        val identifier: String,
        val name: String,
        val publisher: String,
        val trayImageFile: String,
        val isAnimated: Boolean,
        val imageDataVersion: String = "1",
        val avoidCache: Boolean = false,
        val stickers: List<StickerData> = emptyList()
    )

    /**
     * Creates the directory on demand, so callers always get an existing path, deletePack
     * included.
     */
    fun getPackDir(context: Context, packId: String): File {
        val dir = File(context.filesDir, "stickers/$packId")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun loadPacks(context: Context): List<StickerPackData> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Packs whose name, publisher or tray key is missing are dropped by mapNotNull rather than
        // returned partly filled.
        val packIds = prefs.getStringSet(PACK_IDS_KEY, emptySet()) ?: return emptyList()
        return packIds.mapNotNull { packId ->
            val prefix = "pack_${packId}_"
            val name = prefs.getString("${prefix}name", null) ?: return@mapNotNull null
            val publisher = prefs.getString("${prefix}publisher", null) ?: return@mapNotNull null
            val trayFile = prefs.getString("${prefix}tray", null) ?: return@mapNotNull null
            val animated = prefs.getBoolean("${prefix}animated", false)
            val version = prefs.getString("${prefix}version", "1") ?: "1"
            val stickerCount = prefs.getInt("${prefix}sticker_count", 0)

            val stickers = mutableListOf<StickerData>()
            // Example: with sticker_count 3 and no sticker_1_file, the list holds entries 0 and 2.
            // A missing emoji becomes "".
            for (i in 0 until stickerCount) {
                val fileName = prefs.getString("${prefix}sticker_${i}_file", null) ?: continue
                val emoji = prefs.getString("${prefix}sticker_${i}_emoji", "") ?: ""
                stickers.add(StickerData(fileName, emoji))
            }

            StickerPackData(
                identifier = packId,
                name = name,
                publisher = publisher,
                trayImageFile = trayFile,
                isAnimated = animated,
                imageDataVersion = version,
                stickers = stickers
            )
        }
    }

    fun savePack(context: Context, pack: StickerPackData) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()

        // The set returned by getStringSet must not be modified in place, so it is copied before
        // the id is added.
        val existingIds = prefs.getStringSet(PACK_IDS_KEY, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        // Saving an id that already exists leaves the set unchanged and overwrites that pack's
        // keys.
        existingIds.add(pack.identifier)
        editor.putStringSet(PACK_IDS_KEY, existingIds)

        val prefix = "pack_${pack.identifier}_"
        editor.putString("${prefix}name", pack.name)
        editor.putString("${prefix}publisher", pack.publisher)
        editor.putString("${prefix}tray", pack.trayImageFile)
        editor.putBoolean("${prefix}animated", pack.isAnimated)
        editor.putString("${prefix}version", pack.imageDataVersion)
        editor.putInt("${prefix}sticker_count", pack.stickers.size)

        // Indices start at 0 and match the count above, which is the order loadPacks reads them
        // back in.
        pack.stickers.forEachIndexed { index, sticker ->
            editor.putString("${prefix}sticker_${index}_file", sticker.fileName)
            editor.putString("${prefix}sticker_${index}_emoji", sticker.emoji)
        }

        editor.apply()
    }

    fun deletePack(context: Context, packId: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()

        val existingIds = prefs.getStringSet(PACK_IDS_KEY, mutableSetOf())?.toMutableSet() ?: return
        existingIds.remove(packId)
        editor.putStringSet(PACK_IDS_KEY, existingIds)

        val prefix = "pack_${packId}_"
        // Removes every key this pack writes under its prefix, including sticker entries past the
        // current count.
        val ownKey = Regex("name|publisher|tray|animated|version|sticker_count|sticker_\\d+_(file|emoji)")
        // Only the part after the prefix is matched. For pack "a", the key
        // "pack_a_sticker_12_file" matches. "pack_a_b_name", which belongs to pack "a_b", leaves
        // "b_name" and is kept.
        prefs.all.keys.filter { it.startsWith(prefix) && ownKey.matches(it.removePrefix(prefix)) }
            .forEach { editor.remove(it) }

        editor.apply()

        // 删除文件目录
        getPackDir(context, packId).deleteRecursively()
    }
}
