/*
 * Exposes locally stored sticker packs to other apps through a content provider: pack metadata and
 * per-pack sticker lists come back as in-memory cursors, and sticker images come back as read-only
 * file descriptors. onCreate registers the URI patterns, and query, getType, openAssetFile and
 * openFile then route each URI by its match code. Pack data is reloaded from StickerPackManager on
 * every query rather than cached here. Image paths pass through resolveStickerFile, which confines
 * each lookup to its pack directory. Inserts, updates and deletes are rejected with
 * UnsupportedOperationException.
 */
package com.lorrelix.ime.util

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class StickerContentProvider : ContentProvider() {
    /**
     * Empty until onCreate adds the patterns, so every match call depends on onCreate having run
     * first.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * The last path segment is the pack id, and the cursor holds one row for each loaded pack with
     * that identifier. An unknown or missing id gives an empty cursor, not null.
     */
    private fun queryPackById(uri: Uri): Cursor {
        val id = uri.lastPathSegment ?: ""
        val packs = StickerPackManager.loadPacks(context!!).filter { it.identifier == id }
        return buildPackCursor(uri, packs)
    }

    private fun openStickerAsset(uri: Uri): AssetFileDescriptor? {
        val pathSegments = uri.pathSegments
        Log.d(TAG, "getImageAsset: segments=$pathSegments")
        if (pathSegments.size != 3) {
            throw IllegalArgumentException("path segments should be 3, uri is: $uri")
        }
        val identifier = pathSegments[1]
        val stickerName = pathSegments[2]
        if (identifier.isEmpty() || stickerName.isEmpty()) {
            throw IllegalArgumentException("identifier or file name is empty, uri: $uri")
        }

        // Null here means a name failed isPlainName or resolved outside the pack directory.
        val stickerFile = resolveStickerFile(identifier, stickerName)
            ?: throw IllegalArgumentException("identifier or file name is invalid, uri: $uri")
        Log.d(TAG, "getImageAsset: file=${stickerFile.absolutePath}, exists=${stickerFile.exists()}, size=${if (stickerFile.exists()) stickerFile.length() else 0L}")
        // A missing file yields null instead of an exception, so the caller just gets no
        // descriptor.
        if (!stickerFile.exists()) {
            Log.e(TAG, "Sticker file not found: ${stickerFile.absolutePath}")
            return null
        }

        return try {
            val fd = ParcelFileDescriptor.open(stickerFile, ParcelFileDescriptor.MODE_READ_ONLY)
            // Offset 0 with UNKNOWN_LENGTH lets the reader consume the whole file from its start.
            AssetFileDescriptor(fd, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
        } catch (e: IOException) {
            Log.e(TAG, "IOException when getting sticker file: $uri", e)
            null
        }
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        val matchCode = uriMatcher.match(uri)
        Log.d(TAG, "openAssetFile: uri=$uri, match=$matchCode")
        return if (uriMatcher.match(uri) == STICKERS_ASSET_MATCH) {
            openStickerAsset(uri)
        } else null
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val matchCode = uriMatcher.match(uri)
        Log.d(TAG, "openFile: uri=$uri, match=$matchCode")
        if (uriMatcher.match(uri) == STICKERS_ASSET_MATCH) {
            val segments = uri.pathSegments
            if (segments.size == 3) {
                val pack = segments[1]
                val name = segments[2]
                val file = resolveStickerFile(pack, name)
                if (file != null && file.exists()) {
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                }
            }
        }
        return null
    }

    /**
     * Returns the file only if both names are plain and its canonical path stays inside the pack
     * directory. Resolving canonical paths also follows symbolic links, so a link pointing outside
     * the directory is rejected as well.
     */
    private fun resolveStickerFile(identifier: String, stickerName: String): File? {
        if (!isPlainName(identifier) || !isPlainName(stickerName)) {
            return null
        }
        val packDir = StickerPackManager.getPackDir(context!!, identifier)
        val stickerFile = File(packDir, stickerName)
        return try {
            // The trailing separator keeps a sibling directory with the same prefix from passing.
            // With packDir /x/pack1, the path /x/pack10/a.webp does not start with "/x/pack1/" and
            // yields null.
            val basePath = packDir.canonicalPath + File.separator
            if (stickerFile.canonicalPath.startsWith(basePath)) stickerFile else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Rejects empty names, the dot entries and any separator or NUL character, so each name stays
     * one path component. For example "..", "a/b" and "a\\b" all fail.
     */
    private fun isPlainName(name: String): Boolean {
        return name.isNotEmpty() && name != "." && name != ".." &&
            !name.contains('/') && !name.contains('\\') && !name.contains('\u0000')
    }

    private fun queryAllPacks(uri: Uri): Cursor {
        val packs = StickerPackManager.loadPacks(context!!)
        Log.d(TAG, "getPackForAllStickerPacks: found ${packs.size} packs")
        return buildPackCursor(uri, packs)
    }

    /**
     * Row values are matched to columns by position, so the two arrays must keep the same order.
     * The boolean flags are stored as 1 or 0.
     */
    private fun buildPackCursor(uri: Uri, packs: List<StickerPackManager.StickerPackData>): Cursor {
        val cursor = MatrixCursor(arrayOf(
            IDENTIFIER_COLUMN,
            NAME_COLUMN,
            PUBLISHER_COLUMN,
            ICON_COLUMN,
            PLAY_STORE_LINK_COLUMN,
            IOS_DOWNLOAD_LINK_COLUMN,
            PUBLISHER_EMAIL_COLUMN,
            PUBLISHER_WEBSITE_COLUMN,
            PRIVACY_POLICY_COLUMN,
            LICENSE_AGREEMENT_COLUMN,
            IMAGE_DATA_VERSION_COLUMN,
            WHATSAPP_CACHE_COLUMN,
            ANIMATED_PACK_COLUMN
        ))
        packs.forEach { pack ->
            cursor.addRow(arrayOf<Any?>(
                pack.identifier,
                pack.name,
                pack.publisher,
                pack.trayImageFile,
                "",
                "",
                "",
                "",
                "",
                "",
                pack.imageDataVersion,
                if (pack.avoidCache) 1 else 0,
                if (pack.isAnimated) 1 else 0
            ))
        }
        // Registers the requesting URI so observers of it are told when it is notified of a
        // change.
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    /**
     * An unknown identifier, or a pack with no stickers, gives a cursor with columns but no rows.
     * The accessibility text is always left blank.
     */
    private fun queryStickersForPack(uri: Uri): Cursor {
        val identifier = uri.lastPathSegment ?: ""
        Log.d(TAG, "getStickersForPack: identifier=$identifier")
        val cursor = MatrixCursor(arrayOf(
            FILE_NAME_COLUMN,
            STICKER_EMOJI_COLUMN,
            ACCESSIBILITY_TEXT_COLUMN
        ))
        val pack = StickerPackManager.loadPacks(context!!).find { it.identifier == identifier }
        Log.d(TAG, "getStickersForPack: found pack=${pack != null}, stickers=${pack?.stickers?.size ?: 0}")
        pack?.stickers?.forEach { sticker ->
            cursor.addRow(arrayOf<Any?>(sticker.fileName, sticker.emoji, ""))
        }
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    /**
     * Directory MIME types cover the list URIs and an item type covers a single pack. Asset URIs
     * report image/webp whatever the file extension is.
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            METADATA_MATCH -> "vnd.android.cursor.dir/vnd.${getAuthority(context!!)}.metadata"
            METADATA_ID_MATCH -> "vnd.android.cursor.item/vnd.${getAuthority(context!!)}.metadata"
            STICKERS_MATCH -> "vnd.android.cursor.dir/vnd.${getAuthority(context!!)}.stickers"
            STICKERS_ASSET_MATCH -> "image/webp"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not supported")
    }

    /**
     * The authority comes from the package name, so the patterns follow the installed package.
     * Each * matches exactly one path segment.
     */
    override fun onCreate(): Boolean {
        val authority = getAuthority(context!!)
        uriMatcher.addURI(authority, METADATA_PATH, METADATA_MATCH)
        uriMatcher.addURI(authority, "$METADATA_PATH/*", METADATA_ID_MATCH)
        uriMatcher.addURI(authority, "$STICKERS_PATH/*", STICKERS_MATCH)
        uriMatcher.addURI(authority, "$STICKERS_ASSET_PATH/*/*", STICKERS_ASSET_MATCH)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val matchCode = uriMatcher.match(uri)
        Log.d(TAG, "query: uri=$uri, match=$matchCode")
        // Asset URIs are not accepted here. They fall through to the exception and must be opened
        // with openAssetFile or openFile.
        return when (uriMatcher.match(uri)) {
            METADATA_MATCH -> queryAllPacks(uri)
            METADATA_ID_MATCH -> queryPackById(uri)
            STICKERS_MATCH -> queryStickersForPack(uri)
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    companion object {
        private const val TAG = "StickerContentProvider"
        const val IDENTIFIER_COLUMN = "sticker_pack_identifier"
        const val NAME_COLUMN = "sticker_pack_name"
        const val PUBLISHER_COLUMN = "sticker_pack_publisher"
        const val ICON_COLUMN = "sticker_pack_icon"
        const val PLAY_STORE_LINK_COLUMN = "android_play_store_link"
        const val IOS_DOWNLOAD_LINK_COLUMN = "ios_app_download_link"
        const val PUBLISHER_EMAIL_COLUMN = "sticker_pack_publisher_email"
        const val PUBLISHER_WEBSITE_COLUMN = "sticker_pack_publisher_website"
        const val PRIVACY_POLICY_COLUMN = "sticker_pack_privacy_policy_website"
        const val LICENSE_AGREEMENT_COLUMN = "sticker_pack_license_agreement_website"
        const val IMAGE_DATA_VERSION_COLUMN = "image_data_version"
        const val WHATSAPP_CACHE_COLUMN = "whatsapp_will_not_cache_stickers"
        const val ANIMATED_PACK_COLUMN = "animated_sticker_pack"
        const val FILE_NAME_COLUMN = "sticker_file_name"
        const val STICKER_EMOJI_COLUMN = "sticker_emoji"
        const val ACCESSIBILITY_TEXT_COLUMN = "sticker_accessibility_text"

        private const val METADATA_PATH = "metadata"
        private const val STICKERS_PATH = "stickers"
        private const val STICKERS_ASSET_PATH = "stickers_asset"
        /**
         * Codes returned by uriMatcher.match. NO_MATCH is -1, so none of these values collide with
         * it.
         */
        private const val METADATA_MATCH = 1
        private const val METADATA_ID_MATCH = 2
        private const val STICKERS_MATCH = 3
        private const val STICKERS_ASSET_MATCH = 4
        private const val STICKER_PACK_MATCH = 5

        /**
         * For package com.example.app this gives com.example.app.stickercontentprovider.
         */
        fun getAuthority(context: Context): String {
            return context.packageName + ".stickercontentprovider"
        }
    }
}
