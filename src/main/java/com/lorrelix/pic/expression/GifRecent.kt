/*
 * Keeps a newest-first list of GIF file paths, capped at 100, plus the name of the last selected
 * album, both stored in preferences. The path list is loaded once on first access. Every change to
 * it goes through save(), which rewrites the stored string and then calls each registered listener
 * on the calling thread. Files inside the recent directory belong to this list: trimming past the
 * cap deletes them, and copyToRecentDir and removeAlbums copy GIFs there so that entries survive
 * when their albums are deleted. Nothing here is synchronized.
 */
package com.lorrelix.pic.expression

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.pic.model.Gif
import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.pic.util.PicPathUtils
import java.io.File
import java.util.LinkedList

object GifRecent {

    /**
     * Index 0 is the most recent entry.
     */
    private val recentPaths = LinkedList<String>()
    private val listeners = arrayListOf<RecentChangeListener>()
    /**
     * Defaults to the recent directory name, so the recent list itself is the initial selection.
     */
    private var lastSelected: String = RECENT_DIR_NAME

    private const val MAX_RECENT = 100

    /**
     * A path containing this sequence would be split into several entries on the next load.
     */
    private const val SEPARATOR = "*&*#"

    const val RECENT_DIR_NAME = "gif_recent"

    init {
        // The list is always empty when the object is first initialized, so this branch always
        // loads from preferences.
        if (recentPaths.isEmpty()) {
            val recent = PrefUtils.getString("RECENT_GIFS", "")
            recent.split(SEPARATOR).forEach { path ->
                if (path.isNotEmpty()) {
                    recentPaths.add(path)
                }
            }
        }
        lastSelected = PrefUtils.getString("LAST_SELECTED_GIFS", RECENT_DIR_NAME)
    }

    private fun save() {
        val sb = StringBuilder()
        recentPaths.forEachIndexed { index, path ->
            sb.append(path)
            // Puts the separator only between entries, so two paths a and b are stored as a,
            // separator, b, with no trailing separator.
            if (index < recentPaths.size - 1) {
                sb.append(SEPARATOR)
            }
        }
        PrefUtils.putString("RECENT_GIFS", sb.toString())
        // Listeners run only after the new list has been written to preferences.
        listeners.forEach {
            it.onRecentChanged()
        }
    }

    fun addListener(ob: RecentChangeListener) {
        listeners.add(ob)
    }

    fun getLastSelected(): String {
        return lastSelected
    }

    fun setLastSelected(lastSelected: String) {
        this.lastSelected = lastSelected
        // The value is written straight to preferences, but listeners are not notified.
        PrefUtils.putString("LAST_SELECTED_GIFS", lastSelected)
    }

    fun addRecent(add: Gif) {
        // Removing the path before inserting it at index 0 moves an existing entry to the front
        // instead of listing it twice.
        recentPaths.remove(add.file.absolutePath)
        recentPaths.add(0, add.file.absolutePath)
        if (recentPaths.size > MAX_RECENT) {
            // Drops entries from the tail down to index 100; since one path is added per call, a
            // list of size 101 loses only index 100.
            for (i in recentPaths.size - 1 downTo MAX_RECENT) {
                val path = recentPaths.removeAt(i)
                val file = File(path)
                if (file.exists()) {
                    val basePath = PicPathUtils.getBasePath(BaseApp.context)
                    val recentDir = File(basePath, RECENT_DIR_NAME)
                    // Only copies held in the recent directory are deleted; files still inside
                    // albums are left on disk.
                    if (recentDir == file.parentFile) {
                        FileUtils.delete(file)
                    }
                }
            }
        }
        save()
    }

    fun getSizeBucket(): Int {
        val size = recentPaths.size
        // Rounds the size up to a multiple of ten between 10 and 100, for example 0 to 10, 15 to
        // 20 and 100 to 100.
        return when (size) {
            in 0..10 -> 10
            in 11..20 -> 20
            in 21..30 -> 30
            in 31..40 -> 40
            in 41..50 -> 50
            in 51..60 -> 60
            in 61..70 -> 70
            in 71..80 -> 80
            in 81..90 -> 90
            else -> 100
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun copyToRecentDir(fileName: String, file: File?): File? {
        if (file == null) {
            return null
        }
        val basePath = PicPathUtils.getBasePath(BaseApp.context)
        val recentDir = File(basePath, RECENT_DIR_NAME)
        if (!recentDir.exists()) {
            recentDir.mkdirs()
        }

        val des = File(recentDir, fileName)
        // If a file with that name already exists, it is returned as is and no copy is made.
        return if (if (des.exists()) true else FileUtils.copyFile(file, des)) {
            des
        } else {
            null
        }
    }

    fun removeAlbums(deleteList: List<GifAlbum>) {
        var changed = false
        val basePath = PicPathUtils.getBasePath(BaseApp.context)

        //所以删除分类下的表情都转存到最近分类中（根据转存后的路径更新最近表情相应部分）
        val recentDir = File(basePath, RECENT_DIR_NAME)
        if (!recentDir.exists()) {
            recentDir.mkdirs()
        }

        for (album in deleteList) {
            val albumFolder = File(basePath, album.name)
            // A missing or unreadable album folder gives null here and is skipped.
            val files = albumFolder.listFiles()
            if (files != null) {
                for (file in files) {
                    val path = file.absolutePath
                    // Only files that appear in the recent list are copied; any other file in the
                    // album is ignored.
                    if (recentPaths.contains(path)) {
                        val des = File(recentDir, file.name)
                        if (FileUtils.copyFile(file, des)) {
                            val index = recentPaths.indexOf(path)

                            // 如果转存成功，替换相应的表情路径
                            recentPaths[index] = des.absolutePath
                            changed = true
                        } else {
                            // 转存失败的表情移除
                            recentPaths.removeAt(recentPaths.indexOf(path))
                            changed = true
                        }
                    }
                }
            }
        }

        if (changed) {
            // 存在未转存的，或者已经转存的，说明最近表情已经变化
            save()
        }
    }

    fun removeListener(ob: RecentChangeListener) {
        listeners.remove(ob)
    }

    /**
     * 移除指定一批表情路径
     * @param deleteList 要移除的表情的路径
     */
    fun removePaths(deleteList: MutableList<String>) {
        if (deleteList.isNotEmpty()) {
            // Removes every occurrence of each path, and save runs even when nothing matched, so
            // listeners still fire.
            recentPaths.removeAll(deleteList)
            save()
        }
    }

    fun isEmpty(): Boolean {
        return recentPaths.isEmpty()
    }

    fun getRecentGifs(): List<Gif> {
        // If the list was emptied by removals, the stored string is empty too, so this reload adds
        // nothing.
        if (recentPaths.isEmpty()) {
            val recent = PrefUtils.getString("RECENT_GIFS", "")
            recent.split(SEPARATOR).forEach { path ->
                if (path.isNotEmpty()) {
                    recentPaths.add(path)
                }
            }
        }
        val gifs = arrayListOf<Gif>()
        for (path in recentPaths) {
            if (path.isEmpty()) {
                continue
            }

            val file = File(path)
            // Paths whose files no longer exist are left out of the result but stay in the list.
            if (file.exists()) {
                gifs.add(Gif(file))
            }
        }
        return gifs
    }
}
