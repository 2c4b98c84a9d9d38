package com.lorrelix.expressmaker

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.ZipUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.util.PicPathUtils
import java.io.File
import java.io.IOException

/**
 * The emoji maker's parts and its made faces. Parts live under rootDir/emojiMkr: icon/<category>/ holds
 * the pickable icons (emoji/<category>/ the matching layers), tabs/<category>.png its tab. Made faces are saved in savePath, the
 * emoji_maker album of the panel. Picked photo faces are marked used and listed first in their category.
 */
object EmojiStore {
    private const val KEY_USED = "emoji_mkr_used"

    @JvmField
    val rootDir: String = BaseApp.appContext.filesDir.absolutePath + File.separator

    @JvmField
    val rootPath: String = rootDir

    @JvmField
    val dir = File(rootDir)

    @JvmField
    val savePath: String = PicPathUtils.getExpressionDir(BaseApp.appContext) + File.separator + "emoji_maker" + File.separator

    @JvmField
    val imageLoader = IconLoader()

    /** The category folders (icon/<name>), in name order. */
    @JvmField
    var paths: List<String?> = emptyList()

    @Volatile
    @JvmField
    var loaded = false

    /** The made faces, newest first. */
    @JvmField
    var made: List<File> = emptyList()

    init {
        reload(BaseApp.appContext)
    }

    /** Tab titles: each category's folder, then the text page. */
    @JvmStatic
    fun getCategories(): List<String> = paths.filterNotNull() + "EMOIJ_FONT"

    @JvmStatic
    fun loadTabTitles(): List<String> = getCategories()

    /** The icons of one category, the used ones first (last used first), then the rest by name. */
    @JvmStatic
    fun listEmojis(category: String): List<String>? {
        val files = File(rootDir, "emojiMkr/icon/$category").listFiles() ?: return null
        val used = used()
        return files.map { it.absolutePath }.sortedWith(compareBy({ used.indexOf(it).let { i -> if (i < 0) Int.MAX_VALUE else i } }, { it }))
    }

    @JvmStatic
    fun markUsed(path: String) {
        PrefUtils.putString(KEY_USED, (listOf(path) + used().filter { it != path }).joinToString("\n"))
    }

    @JvmStatic
    fun removeFile(path: String) {
        PrefUtils.putString(KEY_USED, used().filter { it != path }.joinToString("\n"))
    }

    private fun used(): List<String> = PrefUtils.getString(KEY_USED, "").split("\n").filter { it.isNotEmpty() }

    /** Reads the made faces again, after one was saved. */
    @JvmStatic
    fun refresh(context: Context) {
        made = File(savePath).listFiles()?.sortedByDescending { it.lastModified() } ?: emptyList()
    }

    /** Reads the categories and the made faces again; the bundled parts (emojiMkr.zip) come in at first use. */
    @JvmStatic
    fun reload(context: Context) {
        if (!File(rootDir, "emojiMkr").exists()) {
            try {
                ZipUtils.unzip(context.assets.open("emojiMkr.zip"), rootDir, true)
            } catch (e: IOException) {
            }
        }
        paths = File(rootDir, "emojiMkr/icon").listFiles()?.filter { it.isDirectory }?.map { it.absolutePath }?.sorted() ?: emptyList()
        refresh(context)
        loaded = true
    }

    class IconLoader {
        /** A part's picture; for a category folder (a tab), its picture in emojiMkr/tabs at its own size. */
        fun load(context: Context, path: String, view: ImageView) {
            val file = File(path)
            if (file.isDirectory) view.setImageBitmap(BitmapFactory.decodeFile("${rootDir}emojiMkr/tabs/${file.name}.png"))
            else ImageLoader.load(context, file, 0, view)
        }
    }
}
