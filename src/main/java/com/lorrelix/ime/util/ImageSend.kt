/*
 * Sends an image file from the keyboard to the app whose editor is focused, re-encoding it first
 * when that editor wants another format. sendGif takes the MIME type from the file extension and
 * asks resolveMimeType whether to convert. resolveMimeType also writes the module-level
 * pendingMimeType, which convertAndSend reads as its target, so the two must run in that order
 * within one send. convertAndSend encodes on the IO dispatcher into a convertGif folder, then
 * calls sendGif again on the main thread with the new file; the converting flag keeps a second
 * conversion from starting meanwhile. Delivery tries commitImage first and falls back to an
 * ACTION_SEND intent, while the remaining helpers trim or delete cached files.
 */
package com.lorrelix.ime.util

import android.content.ClipDescription
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import android.view.inputmethod.EditorInfo
import androidx.core.content.FileProvider
import androidx.core.util.Pair
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.github.penfeizhou.animation.gif.GifDrawable
import com.github.penfeizhou.animation.loader.FileLoader
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.FeedInfoUtils
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.pic.model.Gif
import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.util.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.EventReporter

const val FILE_AUTHORITY = "com.lorrelix.softkeyboard.iraq.gif"
const val WASTICKER_SUBTYPE = "webp.wasticker"
const val LOG_TAG = "ImageSend"

/**
 * Conversion target, overwritten on every resolveMimeType call and captured by convertAndSend when
 * it launches.
 */
private var pendingMimeType: String = ""
fun getPendingMimeType(): String = pendingMimeType
fun setConverting(value: Boolean) {
    converting = value
}

/**
 * Set when a conversion coroutine starts and cleared only from that coroutine's main-thread block;
 * sendGif drops conversion requests while it is true.
 */
private var converting = false
/**
 * Holds the latest conversion so that the next convertAndSend can cancel it before starting.
 */
private var convertJob: Job? = null

private fun cleanConvertCache() {
    try {
        val dir = File(BaseApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/convertGif")
        // Keeps the 50 most recently modified converted files; all errors are swallowed.
        trimDirectory(dir, 50)
    } catch (e: Exception) {
        // ignore
    }
}

private fun cleanEmojiNetCache() {
    try {
        val dir = File(BaseApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/emojiNet")
        // Same trimming for the emojiNet folder, keeping 100 files.
        trimDirectory(dir, 100)
    } catch (e: Exception) {
        // ignore
    }
}

/**
 * Runs both trims on the calling thread, one after the other.
 */
fun clearCaches() {
    cleanConvertCache()
    cleanEmojiNetCache()
}

// Deletes the oldest files so that at most [keep] remain.
private fun trimDirectory(dir: File, keep: Int = 50) {
    try {
        if (!dir.isDirectory) return
        // Sorted oldest first, so take() picks the oldest: with 53 files and keep 50, the three
        // oldest are deleted; a failed delete is ignored.
        val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return
        val total = files.size
        if (total > keep) {
            files.take(total - keep).forEach { it.delete() }
        }
    } catch (e: Exception) {
        // ignore
    }
}

/**
 * Entry point for one tap: resolves the type, then converts, commits or sends by intent, and
 * finally restores keyboard state and reports.
 */
fun sendGif(
    gif: Gif,
    ime: LorrelixSoftKeyboard,
    isFromGifBoard: Boolean
) {
    try {
        val gifPath = gif.file.absolutePath
        // Text after the last dot, e.g. "/a/cat.gif" gives "gif"; with no dot, index -1 + 1 = 0
        // returns the whole path.
        val last = gifPath.substring(gifPath.lastIndexOf(".") + 1)
        var mineType = "image/$last"

        val enable = ime.isFontHelperEnabled()
        // The returned value is kept so the state is only switched back on later when this call
        // returned true.
        val ret = ime.setInputStateEnabled(false)
        // Checked against the extension-based type, before resolveMimeType may replace mineType
        // below.
        val supportsMime =
            isMimeSupported(ime.currentInputEditorInfo, mineType, ime)

        // first is the type to send, second says whether the file must be re-encoded; the call
        // also sets pendingMimeType.
        val resolved = resolveMimeType(last, ime, gif, isFromGifBoard)
        val resolvedMime = resolved.first
        val needsConvert = resolved.second
        if (resolvedMime != null) {
            mineType = resolvedMime
        }

        // The conversion path returns early, and the send happens later when convertAndSend calls
        // sendGif with the new file; fallbackMime is used if conversion fails.
        if (needsConvert == true) {
            if (!converting) {
                val fallbackMime = "image/$last"
                val inputMimeTypes =
                    EditorInfoCompat.getContentMimeTypes(ime.currentInputEditorInfo)
                val isInWhatsApp = supportsWastickerMime(inputMimeTypes)
                convertAndSend(ime, gif, isFromGifBoard, fallbackMime, isInWhatsApp)
            }
            return
        }

        if (supportsMime) {
            // A false result from commitContent, or a missing package name, falls back to an
            // intent.
            if (!commitImage(ime, gif, mineType)) {
                sendViaIntents(ime, gif, mineType)
            }
            if (!enable) {
                EventReporter.reportCommit(BaseApp.appContext, ime.editorPackageName)
            }
        } else {
            sendViaIntents(ime, gif, mineType)
        }
        if (ret) {
            ime.setInputStateEnabled(true)
        }
        if (enable) {
            // The font helper view is reset one second after the send.
            ime.getFontHelperView2()?.postDelayed({
                refreshKeyboardView(ime)
            }, 1000L)
        }
        if (!enable) {
            EventReporter.reportSend(BaseApp.appContext, ime.editorPackageName)
        }
    } catch (e: Exception) {
        Logger.log(LOG_TAG, e.message)
        try {
            val gifPath = gif.file.absolutePath
            val last = gifPath.substring(gifPath.lastIndexOf(".") + 1)
            // Retries once by intent with the extension-based type, and any failure of that retry
            // is ignored.
            sendViaIntents(ime, gif, "image/$last")
        } catch (ignored: Exception) {
        }
        EventTracker(BaseApp.appContext).event("SendImage").param("name", gif.file.name)
            .param("package", ime.editorPackageName).param("error", "sendFailed").param("detail", e.message)
            .report()
    }
    // Reached after success or failure, but not after the early return for conversion.
    FeedInfoUtils.getInstance().record("commitImage")
}

private fun refreshKeyboardView(ime: LorrelixSoftKeyboard) {
    ime.getFontHelperView2()?.resetFont()
}

private fun convertAndSend(
    ime: LorrelixSoftKeyboard,
    source: Gif,
    isFromGifBoard: Boolean,
    originExtension: String,
    isInWhatsApp: Boolean
) {
    convertJob?.cancel()
    // Only a "<name>.webp" output is looked up, so PNG or JPEG outputs are never reused; a hit
    // goes through sendGif again with its own extension.
    val cached = findConvertedFile(source)
    if (cached != null) {
        sendGif(Gif(cached), ime, isFromGifBoard)
        return
    }
    converting = true
    // Read now because resolveMimeType wrote it during the same sendGif call that led here.
    val targetMime = getPendingMimeType()
    convertJob = AppScope.launch(Dispatchers.IO) {
        try {
            val name = source.file.name
            val dir =
                File(BaseApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/convertGif")
            // A plain file sitting at the folder's path is removed so that mkdirs can create the
            // folder.
            if (dir.isFile) {
                dir.delete()
            }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val convertFile: File
            val outGif: Gif
            // This value is only set for GIF sources going to wasticker editors, so this branch
            // handles animated output.
            if (targetMime == "image/awebp") {
                convertFile = File(dir, "$name.webp")
                val loader = FileLoader(source.file.absolutePath)
                // Size in whole KB by integer division: 102399 bytes gives 99 and no limit, while
                // 153600 bytes gives 150 and setLimit(10).
                val size = File(source.file.absolutePath).length() / 1024
                var needLimitCount = size > 100L

                val drawable = GifDrawable(loader)
                val converter = WebpConverter.create(drawable.frameSeqDecoder, 512, 512)
                if (needLimitCount) {
                    converter.setLimit(10)
                }
                val data = converter.toBytes()
                try {
                    val fos = FileOutputStream(convertFile)
                    fos.write(data)
                    fos.flush()
                    fos.close()
                } catch (e: Exception) {
                    // A partly written file is removed so that findConvertedFile cannot pick it up
                    // later.
                    convertFile.delete()
                    throw e
                }
                outGif = Gif(convertFile)
            } else {
                // Any other target, including an empty one, encodes as WEBP.
                val format = when {
                    (targetMime == "image/jpeg" || targetMime == "image/jpg") -> Bitmap.CompressFormat.JPEG
                    (targetMime == "image/png") -> Bitmap.CompressFormat.PNG
                    else -> Bitmap.CompressFormat.WEBP
                }
                // decodeFile returns null for an unreadable file, and reading width then throws,
                // which the catch below turns into an intent send of the original.
                var bitmap = BitmapFactory.decodeFile(source.file.absolutePath)
                val widthPx = bitmap.width
                val heightPx = bitmap.height
                if (isInWhatsApp) {
                    val matrix = Matrix()
                    // The X and Y factors are separate, so aspect ratio is not kept: a 256x128
                    // image is scaled by 2.0 and 4.0 to 512x512.
                    matrix.postScale((512.0 / widthPx).toFloat(), (512.0 / heightPx).toFloat())
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, widthPx, heightPx, matrix, true)
                }
                // The new extension is appended to the whole name, e.g. "cat.jpg" becomes
                // "cat.jpg.png".
                val newName = when (format) {
                    Bitmap.CompressFormat.PNG -> "$name.png"
                    Bitmap.CompressFormat.WEBP -> "$name.webp"
                    Bitmap.CompressFormat.JPEG -> "$name.jpeg"
                    else -> name
                }
                convertFile = File(dir, newName)
                val bos = BufferedOutputStream(FileOutputStream(convertFile))
                // Quality 100; PNG ignores the quality value.
                bitmap.compress(format, 100, bos)
                bos.flush()
                bos.close()
                outGif = Gif(convertFile)
            }
            withContext(Dispatchers.Main) {
                // converting is still true here, so if the new file again resolves to needing
                // conversion, it is not converted a second time.
                sendGif(outGif, ime, isFromGifBoard)
                setConverting(false)
                EventTracker(BaseApp.appContext).event("GifConvert").param("package", ime.editorPackageName)
                    .param("name", source.file.name).report()
            }
        } catch (e: Exception) {
            // On any failure, the event is reported and the original file is sent by intent with
            // its own type.
            EventTracker(BaseApp.appContext).event("SendImage").param("package", ime.editorPackageName)
                .param("error", "convertFail")
                .param("name", source.file.name).param("detail", e.message).report()
            withContext(Dispatchers.Main) {
                setConverting(false)
                sendViaIntents(ime, source, originExtension)
            }
        }
    }
}

/**
 * Builds a share intent whose stream is a FileProvider content URI for the file.
 */
fun sendViaIntents(ime: LorrelixSoftKeyboard, gif: Gif, extension: String) {
    val imageUri =
        FileProvider.getUriForFile(ime, FILE_AUTHORITY, gif.file)
    val imageIntent = Intent(Intent.ACTION_SEND)
    imageIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
    imageIntent.type = extension
    // NEW_TASK is needed because the activity is started from a non-activity context.
    imageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    val currentPackage = ime.editorPackageName

    val intentList = ArrayList<Intent>()
    val infoList =
        ime.packageManager.queryIntentActivities(imageIntent, 0)
    val infoIsEmpty = infoList.isNullOrEmpty()
    // With no activity able to take the share, nothing happens.
    if (infoIsEmpty) {
        return
    } else {
        for (info in infoList) {
            // editorPackageName must be non-null here, or the !! throws. Both the candidate names
            // and the editor package are lowercased.
            if (info.activityInfo.packageName
                    .lowercase(Locale.ROOT).contains(currentPackage!!.lowercase(Locale.ROOT))
                || info.activityInfo.name.lowercase(Locale.ROOT).contains(currentPackage.lowercase(Locale.ROOT))
            ) {
                Logger.log("infoFilter", info.toString())
                val intent = Intent()
                intent.component = ComponentName(
                    info.activityInfo.packageName,
                    info.activityInfo.name
                )
                intent.action = Intent.ACTION_SEND
                intent.type = extension
                intent.setPackage(info.activityInfo.packageName)
                intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                intentList.add(intent)
            }
        }
        // intentList is used only for its size: with a match, the share is restricted to the
        // editor's package, otherwise any handler may take it.
        if (intentList.size > 0) {
            imageIntent.setPackage(currentPackage)
            ime.startActivity(imageIntent)
        } else {
            ime.startActivity(imageIntent)
        }
    }
}

/**
 * Returns at once when neither a name nor albums are given; otherwise deletes on the IO
 * dispatcher.
 */
fun deleteConvertedCache(name: String?, list: List<GifAlbum>?) {
    if ((name == null || name.isEmpty()) && (list == null || list.isEmpty())) return
    AppScope.launch(Dispatchers.IO) {
        try {
            val names = ArrayList<String>()
            if (!name.isNullOrEmpty()) names.add(name)
            if (list != null && list.isNotEmpty()) {
                for (album in list) names.add(album.name)
            }
            if (names.isEmpty()) return@launch

            val dir = BaseApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val convertDir = File(dir?.absolutePath + "/convertGif")
            if (!convertDir.isDirectory) return@launch
            convertDir.listFiles()?.forEach { file ->
                val baseName = file.name.substringBeforeLast(".")
                if (names.contains(baseName)) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}

fun commitImage(ime: LorrelixSoftKeyboard, gif: Gif, extension: String): Boolean {
    val outputEnvironment = ime.currentInputEditorInfo
    // Committing requires an editor that reports its package name.
    val canCommit = hasPackageName(outputEnvironment, ime)
    if (!canCommit) return false
    val contentUri =
        FileProvider.getUriForFile(ime, FILE_AUTHORITY, gif.file)
    var flags = 0
    // From N_MR1 the read grant travels with commitContent; older versions grant it to the
    // editor's package directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION
    } else {
        try {
            ime.grantUriPermission(
                outputEnvironment.packageName,
                contentUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (e: Exception) {
            // A failed grant is only logged, and the commit is still attempted.
            Logger.logError(
                LOG_TAG, "grantUriPermission failed packageName= " + outputEnvironment.packageName
                        + " contentUri=" + contentUri, e
            )
        }
    }

    // Fixed label for the clip description; only the MIME type in it varies.
    val description = "description"
    val inputContentInfo = InputContentInfoCompat(
        contentUri,
        ClipDescription(description, arrayOf(extension)), null /* linkUri */
    )
    // The image goes to the app's editor even while one of the keyboard's own boxes (GIF search,
    // font helper) has the keys.
    return InputConnectionCompat.commitContent(
        ime.baseInputConnection,
        ime.currentInputEditorInfo, inputContentInfo,
        flags, null
    )
}

private fun findConvertedFile(gif: Gif): File? {
    try {
        val path =
            File(BaseApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/convertGif")
        // Matches the name used by the animated conversion branch: "cat.gif" is looked up as
        // "cat.gif.webp".
        val file = File(path, "${gif.file.name}.webp")
        if (file.exists()) return file
    } catch (ignored: Exception) {
    }
    return null
}

private fun resolveMimeType(
    gifMineType: String,
    service: LorrelixSoftKeyboard,
    gif: Gif,
    isFromGifBoard: Boolean
): Pair<String, Boolean> {
    val inputMimeTypes = EditorInfoCompat.getContentMimeTypes(service.currentInputEditorInfo)
    val isWhatsapp = supportsWastickerMime(inputMimeTypes)
    // GIF case, e.g. in a wasticker editor not opened from the GIF board: target "image/awebp",
    // reported as ("image/webp", true); otherwise sent as GIF unchanged.
    if (gifMineType == "gif") {
        return if (isWhatsapp && !isFromGifBoard) {
            pendingMimeType = "image/awebp"
            Pair.create("image/webp", true)
        } else {
            pendingMimeType = ""
            Pair.create("image/gif", false)
        }
    }
    if (isWhatsapp && !isFromGifBoard) {
        // A 512x512 webp goes out as a wasticker without conversion; any other file is converted
        // to webp.
        if (isStickerFile(gif.file)) {
            pendingMimeType = ""
            return Pair.create("image/$WASTICKER_SUBTYPE", false)
        }
        pendingMimeType = "image/webp"
        return Pair.create("image/webp", true)
    }
    when {
        "image/$gifMineType" in inputMimeTypes -> pendingMimeType = ""
        "image/png" in inputMimeTypes -> pendingMimeType = "image/png"
        ("image/jpeg" in inputMimeTypes || "image/jpg" in inputMimeTypes) -> pendingMimeType = "image/jpeg"
        "image/webp" in inputMimeTypes -> pendingMimeType = "image/webp"
        else -> pendingMimeType = ""
    }
    // Conversion is needed exactly when a target was chosen.
    val resolved = if (pendingMimeType.isEmpty()) "image/$gifMineType" else pendingMimeType
    return Pair.create(resolved, pendingMimeType.isNotEmpty())
}

private fun isMimeSupported(
    outputEnvironment: EditorInfo?,
    mineType: String,
    service: LorrelixSoftKeyboard
): Boolean {
    // No editor info, input connection or editor package name means no direct commit.
    outputEnvironment ?: return false
    service.currentInputConnection ?: return false

    val hasPackageName = hasPackageName(outputEnvironment, service)
    if (!hasPackageName) return false
    val inputMimeTypes = EditorInfoCompat.getContentMimeTypes(outputEnvironment)
    for (mimeType in inputMimeTypes) {
        if (ClipDescription.compareMimeTypes(mineType, mimeType)) {
            return true
        }
    }
    // A webp is also accepted by editors that list only the wasticker subtype.
    return "image/$WASTICKER_SUBTYPE" in inputMimeTypes && "image/webp" == mineType
}

private fun supportsWastickerMime(inputMimeTypes: Array<String>): Boolean {
    // Exact match only.
    return "image/$WASTICKER_SUBTYPE" in inputMimeTypes
}

// A sticker is a 512x512 webp file.
private fun isStickerFile(f: File): Boolean {
    val gifPath = f.absolutePath
    val type = gifPath.substring(gifPath.lastIndexOf(".") + 1)
    // The extension check ignores case and surrounding spaces, so "WEBP" counts.
    return when (type.trim().lowercase()) {
        "webp" -> {
            val o = BitmapFactory.Options()
            // Only the dimensions are read, not the pixels; on a decode error the width and height
            // are -1, so the check fails.
            o.inJustDecodeBounds = true
            BitmapFactory.decodeFile(gifPath, o)
            o.outWidth == 512 && o.outHeight == 512
        }
        else -> false
    }
}

private fun hasPackageName(outputEnvironment: EditorInfo?, service: LorrelixSoftKeyboard): Boolean {
    outputEnvironment ?: return false
    // True only when both the editor info and its package name are non-null.
    outputEnvironment.packageName ?: return false
    return true
}
