package com.lorrelix.pic.transfer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.lorrelix.fragment.emoji.EmojiDataManager
import com.lorrelix.pic.expression.ExpressionDatabaseHelper
import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.pic.util.PicPathUtils
import java.io.File
import java.io.FileOutputStream
import org.json.JSONArray
import org.json.JSONObject

class StickerImportProvider : ContentProvider() {
    companion object {
        /**
         * The only method name call accepts; the constants that follow are the extras keys read
         * from the caller and the keys written into the returned Bundle.
         */
        private const val IMPORT_FROM_SOURCE_METHOD = "import_from_source"
        private const val SOURCE_PACKAGE_KEY = "source_package"
        private const val SOURCE_AUTHORITY_KEY = "source_authority"
        private const val ALBUM_PATH = "album"
        private const val SERIES_SAVE_TIME_PATH = "series_save_time"

        private const val TOTAL_KEY = "total"
        private const val IMPORTED_KEY = "imported"
        private const val FAILED_KEY = "failed"
        private const val SKIPPED_AS_SAME_KEY = "skippedAsSame"
        private const val SUCCESS_KEY = "success"
        private const val ERROR_KEY = "error"
        private const val DISPLAY_NAME_KEY = "display_name"

        /**
         * Album names handled specially in importAlbums; every other name takes the whole-folder
         * replacement path.
         */
        private const val EMOJI_MAKER_NAME = "emoji_maker"
        private const val FACE_EMOJI_NAME = "face_emoji"
        private const val FACE_SERIES_PATH = "face_series"

        /**
         * Column names read from the source provider's cursors; a column missing from a cursor
         * yields an empty string or 0 instead of an error.
         */
        private const val ALBUM_COLUMN = "album"
        private const val NAME_COLUMN = "name"
        private const val ID_COLUMN = "id"
        private const val VERSION_COLUMN = "version"
        private const val FILE_COLUMN = "file"
        private const val SERIES_NAME_COLUMN = "series_name"
        private const val SERIES_SAVE_TIME_COLUMN = "series_save_time"
        private const val SERIES_FILES_COLUMN = "series_files"
    }

    /**
     * Does no setup; all work happens on demand inside call, which reads context only when it
     * runs.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * No data is served: query, getType and openFile return null, while insert, delete and update
     * throw, so call is the only working entry point.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        throw UnsupportedOperationException("Not supported")
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? = null

    /**
     * Checks run in order, and each one returns an error Bundle early: method name, a non-empty
     * source_package, the caller's identity, then a non-empty source_authority.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        if (method != IMPORT_FROM_SOURCE_METHOD) {
            return errorBundle("unsupported method: $method")
        }

        val sourcePackage = extras?.getString(SOURCE_PACKAGE_KEY).orEmpty()
        if (sourcePackage.isEmpty()) {
            return errorBundle("source package is empty")
        }
        // Only the source app itself or this app may start an import
        if (callingPackage != sourcePackage && callingPackage != context?.packageName) {
            return errorBundle("forbidden caller: ${callingPackage ?: "unknown"}")
        }

        val sourceAuthority = extras?.getString(SOURCE_AUTHORITY_KEY).orEmpty()
        if (sourceAuthority.isEmpty()) {
            return errorBundle("source authority is empty")
        }
        // Optional extras. A missing album name means import every album the source lists, and a
        // missing save time becomes -1, which importAlbums treats as no series filter.
        val albumName = extras?.getString(ALBUM_PATH)
        val saveTime = extras?.getLong(SERIES_SAVE_TIME_PATH, -1L) ?: -1L
        // An empty display name lets registerAlbum fall back to the name stored in the album's
        // info.json.
        val displayName = extras?.getString(DISPLAY_NAME_KEY).orEmpty()

        return importAlbums(sourceAuthority, albumName, saveTime, displayName)
    }

    /**
     * Each selected album ends up in exactly one of imported, skippedAsSame or failed. Any
     * exception thrown inside the try, for example while querying the source or resolving paths,
     * stops the loop and discards the counters in favour of an error Bundle.
     */
    private fun importAlbums(
        sourceAuthority: String,
        albumName: String?,
        saveTime: Long,
        displayName: String,
    ): Bundle {
        // A missing context throws here, before the try, so it is not turned into an error Bundle.
        val ctx = context ?: throw IllegalArgumentException("context is null")
        val rootDir = File(PicPathUtils.getRootPath(ctx))

        var total = 0
        var imported = 0
        var skippedAsSame = 0
        var failed = 0

        return try {
            val sourceAlbums = queryAlbums(sourceAuthority)
            // Without an album name the source order is kept, because queryAlbums returns a
            // LinkedHashMap. A named album is taken as given, so emoji_maker and face_emoji work
            // even when the albums table does not list them.
            val selectedAlbums = if (albumName.isNullOrEmpty()) {
                sourceAlbums.keys.toList()
            } else {
                listOf(albumName)
            }

            selectedAlbums.forEach { targetName ->
                if (targetName.isBlank()) {
                    failed += 1
                    return@forEach
                }
                total += 1

                // Rejects names that resolve outside the root, such as ../other or ., because
                // isInsideDir requires the canonical path to lie strictly below rootDir.
                val targetDir = File(rootDir, targetName)
                if (!isInsideDir(rootDir, targetDir)) {
                    failed += 1
                    return@forEach
                }

                when (targetName) {
                    // Merge-only import: files already on disk are kept, 0 new files counts as
                    // skipped, and the state is reset in both success cases.
                    EMOJI_MAKER_NAME -> {
                        val added = copyNewFiles(sourceAuthority, targetName, targetDir, null)
                        if (added < 0) {
                            failed += 1
                        } else {
                            clearAlbumState(ctx, targetName)
                            if (added == 0) {
                                skippedAsSame += 1
                            } else {
                                imported += 1
                            }
                        }
                    }

                    FACE_EMOJI_NAME -> {
                        // With a positive save time, only the series saved at exactly that time
                        // are used, and finding none is a failure. Without a save time, every file
                        // of the album is considered.
                        val sourceSeries = if (saveTime > 0L) {
                            querySeries(sourceAuthority, saveTime)
                        } else {
                            emptyList()
                        }
                        if (saveTime > 0L && sourceSeries.isEmpty()) {
                            failed += 1
                            return@forEach
                        }

                        // Union of the matched series' file names: series A with a, b and series B
                        // with b, c give {a, b, c}. Null tells copyNewFiles to take every listed
                        // file.
                        val neededFiles = if (sourceSeries.isEmpty()) null else {
                            sourceSeries.flatMap { it.files }.toSet()
                        }
                        val copied = copyNewFiles(
                            sourceAuthority,
                            targetName,
                            targetDir,
                            neededFiles
                        )
                        if (copied < 0) {
                            failed += 1
                            return@forEach
                        }

                        // Runs querySeries a second time with the same save time; with no save
                        // time, every valid series is passed on. A negative result means failure,
                        // and 0 together with 0 copied files means skipped.
                        val synced = syncFaceSeries(sourceAuthority, saveTime)
                        if (synced < 0) {
                            failed += 1
                            return@forEach
                        }

                        clearAlbumState(ctx, targetName)
                        if (copied == 0 && synced == 0) {
                            skippedAsSame += 1
                        } else {
                            imported += 1
                        }
                    }

                    else -> {
                        // Ordinary albums need source metadata, so a name absent from the source
                        // albums table fails here.
                        val sourceSticker = sourceAlbums[targetName]
                        if (sourceSticker == null) {
                            failed += 1
                            return@forEach
                        }

                        // Compared as data class values (name, id and version), so a difference in
                        // any one of them forces a full re-download.
                        val localTargetSticker = if (targetDir.exists()) {
                            readInfoJson(File(targetDir, "info.json"))
                        } else {
                            null
                        }

                        // An unchanged album is still reset and registered, which recreates its
                        // database row if the row is missing while the files remain.
                        if (targetDir.exists() && sourceSticker == localTargetSticker) {
                            clearAlbumState(ctx, targetName)
                            registerAlbum(ctx, targetName, targetDir, displayName)
                            skippedAsSame += 1
                            return@forEach
                        }

                        // Replaces the folder as a whole, so files removed at the source also
                        // disappear locally.
                        val folderReplaced = importSeriesDirectory(
                            sourceAuthority,
                            targetName,
                            targetDir
                        )
                        if (!folderReplaced) {
                            failed += 1
                            return@forEach
                        }

                        imported += 1
                        clearAlbumState(ctx, targetName)
                        registerAlbum(ctx, targetName, targetDir, displayName)
                    }
                }
            }

            // success is true even when some albums failed; callers have to read the failed count.
            Bundle().apply {
                putBoolean(SUCCESS_KEY, true)
                putInt(TOTAL_KEY, total)
                putInt(IMPORTED_KEY, imported)
                putInt(SKIPPED_AS_SAME_KEY, skippedAsSame)
                putInt(FAILED_KEY, failed)
            }
        } catch (e: Exception) {
            // Uses the exception's message as the error text, or a generic text when the message
            // is null.
            errorBundle(e.message ?: "import failed")
        }
    }

    // Downloads all files into a temporary folder, then swaps it in place of the target folder
    private fun importSeriesDirectory(sourceAuthority: String, series: String, targetDir: File): Boolean {
        // An empty listing counts as failure, and the existing folder is left untouched.
        val fileNames = queryFileNames(sourceAuthority, series)
        if (fileNames.isEmpty()) {
            return false
        }

        val parentDir = targetDir.parentFile ?: return false
        // The timestamp suffix keeps the temp folder apart from earlier attempts. It sits beside
        // the target, so renameTo stays within the same parent directory.
        val tempDir = File(parentDir, "${targetDir.name}.tmp_import_${System.currentTimeMillis()}")
        if (tempDir.exists()) {
            PicPathUtils.deleteFile(tempDir)
        }
        if (!tempDir.mkdirs()) {
            return false
        }

        // Any failure while filling the temp folder deletes the whole temp folder and returns
        // false before the existing target is touched.
        fileNames.forEach { fileName ->
            val sourceFileUri = Uri.parse(
                "content://$sourceAuthority/file/${Uri.encode(series)}/${Uri.encode(fileName)}"
            )
            val targetFile = File(tempDir, fileName)
            // Rejects source file names that resolve outside the temp folder, such as ../x.
            if (!isInsideDir(tempDir, targetFile)) {
                PicPathUtils.deleteFile(tempDir)
                return false
            }
            targetFile.parentFile?.let { parent ->
                if (!parent.exists() && !parent.mkdirs()) {
                    PicPathUtils.deleteFile(tempDir)
                    return false
                }
            }
            if (!downloadFile(sourceFileUri, targetFile)) {
                PicPathUtils.deleteFile(tempDir)
                return false
            }
        }

        // The old folder is deleted first because File.renameTo cannot be relied on to replace an
        // existing directory.
        if (targetDir.exists()) {
            PicPathUtils.deleteFile(targetDir)
        }
        if (!tempDir.renameTo(targetDir)) {
            PicPathUtils.deleteFile(tempDir)
            return false
        }

        return true
    }

    /**
     * Copies the stream in 16 KiB chunks. A null stream from the resolver, or any exception, gives
     * false, and a partly written targetFile is left for the caller to remove.
     */
    private fun downloadFile(sourceFileUri: Uri, targetFile: File): Boolean {
        val ctx = context ?: throw IllegalArgumentException("context is null")
        val resolver = ctx.contentResolver
        return try {
            resolver.openInputStream(sourceFileUri)?.use { input ->
                FileOutputStream(targetFile).use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        // read returns -1 at the end of the stream, which ends the loop.
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                    }
                }
                true
            } ?: false
        } catch (_: Exception) {
            false
        }
    }

    // Copies only files missing locally; returns the number copied or -1 on failure
    private fun copyNewFiles(sourceAuthority: String, series: String, targetDir: File, acceptedFiles: Set<String>?): Int {
        // Creates the target folder on first import; if it cannot be created, the result is -1.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return -1
        }

        // An empty listing returns -1 rather than 0, so it is never counted as skipped.
        val fileNames = queryFileNames(sourceAuthority, series)
        if (fileNames.isEmpty()) {
            return -1
        }

        var copied = 0
        fileNames.forEach { fileName ->
            if (acceptedFiles != null && fileName !in acceptedFiles) {
                return@forEach
            }

            val targetFile = File(targetDir, fileName)
            // One unsafe name aborts the whole call with -1; files copied earlier in the loop stay
            // on disk.
            if (!isInsideDir(targetDir, targetFile)) {
                return -1
            }
            // Presence alone decides, so an existing file is never compared or overwritten. For
            // example, if the source lists a, b and c and b exists locally, a and c are downloaded
            // and 2 is returned.
            if (targetFile.exists()) {
                return@forEach
            }

            val sourceFileUri = Uri.parse(
                "content://$sourceAuthority/file/${Uri.encode(series)}/${Uri.encode(fileName)}"
            )
            targetFile.parentFile?.let { parent ->
                if (!parent.exists() && !parent.mkdirs()) {
                    return -1
                }
            }
            // The partial file is deleted so that a later run does not see it as present and skip
            // it.
            if (!downloadFile(sourceFileUri, targetFile)) {
                targetFile.delete()
                return -1
            }
            copied += 1
        }

        return copied
    }

    /**
     * Every exception is swallowed, so registration problems never change the import counters.
     */
    private fun registerAlbum(ctx: Context, albumName: String, targetDir: File, preferredDisplayName: String) {
        try {
            if (!targetDir.exists()) return
            val targetSticker = readInfoJson(File(targetDir, "info.json"))
            // A display name supplied by the caller wins over the name in info.json; if both are
            // blank, no title is written.
            val finalDisplayName = if (preferredDisplayName.isNotBlank()) {
                preferredDisplayName
            } else targetSticker
                .name
            // A blank version in info.json is stored as 1.
            val finalVersion = if (targetSticker.version.isNotBlank()) {
                targetSticker.version
            } else {
                "1"
            }

            val dbHelper = ExpressionDatabaseHelper(ctx)
            val existed = dbHelper.queryAlbum(
                dbHelper.readableDatabase,
                albumName,
                false
            )
            // For an existing row, a changed version is written through insertAlbum with a
            // GifAlbum built from the name, the version and 2. The title is updated separately
            // when it differs, and the state is reset to 0.
            if (existed != null) {
                if (existed.version != finalVersion) {
                    val updatedAlbum = GifAlbum(
                        albumName,
                        finalVersion,
                        2
                    )
                    if (finalDisplayName.isNotBlank()) {
                        updatedAlbum.title = finalDisplayName
                    }
                    dbHelper.insertAlbum(dbHelper.writableDatabase, updatedAlbum)
                }
                if (finalDisplayName.isNotBlank() && existed.title != finalDisplayName) {
                    updateAlbumTitle(dbHelper, albumName, finalDisplayName)
                }
                dbHelper.setAlbumState(dbHelper.writableDatabase, albumName, 0)
                return
            }

            // A new album goes after the highest current position: positions 1, 4 and 2 give 5,
            // and an empty table gives 1.
            val albums =
                dbHelper.queryAlbums(dbHelper.readableDatabase, false)
            val newPosition =
                (albums.maxOfOrNull { it.expressPosition } ?: 0) + 1
            val values = ContentValues().apply {
                put("name", albumName)
                put("version", finalVersion)
                put("isdeleted", 0)
                put("position", newPosition)
                put("type", 1)
                if (finalDisplayName.isNotBlank()) {
                    put("title", finalDisplayName)
                }
            }
            dbHelper.writableDatabase.use { db ->
                db.insert(
                    "ziipinexpression",
                    null,
                    values
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Changes only the title column of rows whose name matches, and ignores errors, as
     * registerAlbum does.
     */
    private fun updateAlbumTitle(dbHelper: ExpressionDatabaseHelper, albumName: String, displayName: String) {
        try {
            val values = ContentValues().apply {
                put("title", displayName)
            }
            dbHelper.writableDatabase.use { db ->
                db.update(
                    "ziipinexpression",
                    values,
                    "name = ?",
                    arrayOf(albumName)
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Sets the album's state to 0 and ignores any error, so a database problem never fails an
     * import.
     */
    private fun clearAlbumState(ctx: Context, albumName: String) {
        try {
            val dbHelper = ExpressionDatabaseHelper(ctx)
            dbHelper.setAlbumState(dbHelper.writableDatabase, albumName, 0)
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the count importFaceSeries reports; importAlbums reads a negative value as failure
     * and 0 as nothing changed.
     */
    private fun syncFaceSeries(sourceAuthority: String, saveTime: Long): Int {
        val sourceSeries = querySeries(sourceAuthority, saveTime)
        return EmojiDataManager.instance.importFaceSeries(sourceSeries)
    }

    /**
     * Keeps only rows with a non-blank name, a positive save time and at least one file. A
     * saveTime of 0 or less keeps all such rows; otherwise only rows saved at exactly that time
     * are kept. A null cursor gives an empty list.
     */
    private fun querySeries(sourceAuthority: String, saveTime: Long): List<EmojiDataManager.FaceSeries> {
        val ctx = context ?: throw IllegalArgumentException("context is null")
        val resolver = ctx.contentResolver
        val uri = Uri.parse("content://$sourceAuthority/$FACE_SERIES_PATH")
        val series = mutableListOf<EmojiDataManager.FaceSeries>()
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(SERIES_NAME_COLUMN)
            val saveTimeIndex = cursor.getColumnIndex(SERIES_SAVE_TIME_COLUMN)
            val filesIndex = cursor.getColumnIndex(SERIES_FILES_COLUMN)
            while (cursor.moveToNext()) {
                val name = if (nameIndex >= 0) cursor.getString(nameIndex).orEmpty() else ""
                val itemSaveTime = if (saveTimeIndex >= 0) cursor.getLong(saveTimeIndex) else 0L
                val files = if (filesIndex >= 0) cursor.getString(filesIndex).orEmpty() else ""
                // The files column may hold a JSON array or a comma-separated string.
                val fileList = parseFileList(files)
                if (name.isNotBlank() && itemSaveTime > 0L && fileList.isNotEmpty()) {
                    if (saveTime <= 0L || itemSaveTime == saveTime) {
                        series.add(
                            EmojiDataManager.FaceSeries(
                                name,
                                fileList,
                                itemSaveTime
                            )
                        )
                    }
                }
            }
        }
        return series
    }

    /**
     * Lists one series' file names from files/<series> and drops blank entries. Duplicates are
     * kept, and a null cursor gives an empty list. Single downloads use the separate
     * file/<series>/<name> path.
     */
    private fun queryFileNames(sourceAuthority: String, series: String): List<String> {
        val ctx = context ?: throw IllegalArgumentException("context is null")
        val resolver = ctx.contentResolver
        val uri = Uri.parse("content://$sourceAuthority/files/${Uri.encode(series)}")
        val names = mutableListOf<String>()
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            val fileIndex = cursor.getColumnIndex(FILE_COLUMN)
            while (cursor.moveToNext()) {
                val file = if (fileIndex >= 0) cursor.getString(fileIndex).orEmpty() else ""
                if (file.isNotBlank()) {
                    names.add(file)
                }
            }
        }
        return names
    }

    /**
     * Maps each album column value to its name, id and version, and drops rows with a blank album.
     * A repeated album keeps the values of its last row but stays at the position of its first.
     */
    private fun queryAlbums(sourceAuthority: String): Map<String, StickerInfo> {
        val ctx = context ?: throw IllegalArgumentException("context is null")
        val resolver = ctx.contentResolver
        val uri = Uri.parse("content://$sourceAuthority/albums")
        val albums = linkedMapOf<String, StickerInfo>()
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            val seriesIndex = cursor.getColumnIndex(ALBUM_COLUMN)
            val nameIndex = cursor.getColumnIndex(NAME_COLUMN)
            val idIndex = cursor.getColumnIndex(ID_COLUMN)
            val versionIndex = cursor.getColumnIndex(VERSION_COLUMN)
            while (cursor.moveToNext()) {
                val album = if (seriesIndex >= 0) cursor.getString(seriesIndex).orEmpty() else ""
                if (album.isBlank()) {
                    continue
                }
                val name = if (nameIndex >= 0) cursor.getString(nameIndex).orEmpty() else ""
                val id = if (idIndex >= 0) cursor.getString(idIndex).orEmpty() else ""
                val version = if (versionIndex >= 0) cursor.getString(versionIndex).orEmpty() else ""
                albums[album] = StickerInfo(name, id, version)
            }
        }
        return albums
    }

    // Accepts a JSON array of names, or falls back to a comma-separated list
    private fun parseFileList(files: String): List<String> {
        if (files.isBlank()) {
            return emptyList()
        }
        return try {
            // Blank array entries are dropped, so ["a.gif", ""] gives [a.gif].
            JSONArray(files).let { arr ->
                buildList {
                    for (i in 0 until arr.length()) {
                        val value = arr.optString(i)
                        if (value.isNotBlank()) {
                            add(value)
                        }
                    }
                }
            }
        } catch (_: Exception) {
            // Text that is not a JSON array ends up here: "a.gif, b.gif," gives [a.gif, b.gif].
            files.split(',')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        }
    }

    /**
     * A missing, unreadable or malformed info.json yields a StickerInfo with all fields empty, and
     * missing keys become empty strings.
     */
    private fun readInfoJson(infoFile: File): StickerInfo {
        return try {
            if (!infoFile.exists()) {
                return StickerInfo("", "", "")
            }
            val content = infoFile.inputStream().bufferedReader().use { it.readText() }
            val json = JSONObject(content)
            StickerInfo(
                json.optString("name", ""),
                json.optString("id", ""),
                json.optString("version", "")
            )
        } catch (_: Exception) {
            StickerInfo("", "", "")
        }
    }

    /**
     * Compared by value in importAlbums to decide whether an album changed.
     */
    private data class StickerInfo(
        val name: String,
        val id: String,
        val version: String,
    )

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. Appending a
     * separator to the base means the file must lie strictly below it: base /r with file /r gives
     * false, and /rx is not taken to be inside /r.
     */
    private fun isInsideDir(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * Failure shape shared by call and importAlbums: success false plus an error text, with no
     * counters.
     */
    private fun errorBundle(message: String): Bundle {
        return Bundle().apply {
            putBoolean(SUCCESS_KEY, false)
            putString(ERROR_KEY, message)
        }
    }
}
