/*
 * Exports a set of image files as a sticker pack and hands it to WhatsApp. addStickerPack checks
 * the request on the caller's thread. When there are more files than the maximum, it shows a
 * selection sheet that calls back into it. Otherwise it queues exportPack on a single background
 * thread. exportPack turns each file into a 512x512 WebP sticker (animated only for multi-frame
 * GIFs), shrinks oversized output, writes a tray image, replaces every pack StickerPackManager
 * returns with the new one, and posts back to the main thread. There launchIntentAndNotify sends
 * the enable-pack intent and reports through Callback, and export or launch failures reach onError
 * on the main thread.
 */
package com.lorrelix.ime.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.github.penfeizhou.animation.gif.GifDrawable
import com.github.penfeizhou.animation.loader.FileLoader
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.imageeditor.R

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 贴纸包导出工具
 *
 * - 将图片转换为贴纸文件并保存为贴纸包
 * - 通过 Intent 添加贴纸包到 WhatsApp
 */
class WhatsAppStickerExporter {

    /**
     * Holds all the logic. The exporter is used only through these static members, so no instance
     * state exists.
     */
    companion object {
        private const val LOG_TAG = "WAStickerExporter"

        /**
         * Side length in pixels of every static sticker canvas and of the animated WebP output.
         */
        private const val STICKER_SIZE = 512
        /**
         * Side length in pixels of the tray image and of the app-icon fallback bitmap.
         */
        private const val TRAY_SIZE = 96
        /**
         * Packs with fewer files than this are rejected before any export work starts.
         */
        private const val MIN_STICKER_COUNT = 3
        /**
         * Lists larger than this are not rejected; the user is asked to pick a subset instead.
         */
        private const val MAX_STICKER_COUNT = 30
        /**
         * Size limits are compared against length / 1024 with integer division, so 100 KB passes
         * files up to 103,423 bytes, because 103423 / 1024 is 100.
         */
        private const val STATIC_MAX_KB = 100
        private const val ANIMATED_MAX_KB = 500
        private const val TRAY_MAX_KB = 50

        // WhatsApp 包名
        private const val WHATSAPP_PACKAGE = "com.whatsapp"
        /**
         * Used as a fallback target when the consumer app is absent; the consumer app wins when
         * both are installed.
         */
        private const val WHATSAPP_BUSINESS_PACKAGE = "com.whatsapp.w4b"

        // WhatsApp Intent Action & Extra keys
        private const val ENABLE_STICKER_PACK_ACTION = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        /**
         * Extra keys carried by the enable intent that buildEnableIntent creates.
         */
        private const val EXTRA_PACK_ID = "sticker_pack_id"
        private const val EXTRA_PACK_AUTHORITY = "sticker_pack_authority"
        private const val EXTRA_PACK_NAME = "sticker_pack_name"

        // 白名单检查 Authority (用于 isStickerPackWhitelisted)
        private const val CONSUMER_WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check"
        /**
         * Each whitelist provider is queried separately by isStickerPackWhitelisted.
         */
        private const val BUSINESS_WHITELIST_AUTHORITY = "com.whatsapp.w4b.provider.sticker_whitelist_check"

        // startActivityForResult 请求码
        const val REQUEST_CODE = 632

        // 线程池和 Handler
        private val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * Export results, the selection sheet and the WhatsApp launch are all posted through this
         * main-looper handler.
         */
        private val MAIN_HANDLER = Handler(Looper.getMainLooper())

        // ========== 公开 API ==========

        /**
         * 通过 Intent 机制添加贴纸包到 WhatsApp
         */
        @JvmStatic
        fun addStickerPack(
            activity: Activity,
            imageFiles: List<String>,
            packName: String,
            publisher: String,
            trayImagePath: String? = null,
            callback: Callback
        ) {
            // Checks run in this order, and the first failure ends the call with a single onError
            // on the calling thread.
            if (!isWhatsAppInstalled(activity)) {
                callback.onError(DimenUtils.getString(com.lorrelix.softkeyboard.iraq.R.string.error_whatsapp_not_installed))
                return
            }

            if (imageFiles.size < MIN_STICKER_COUNT) {
                // The message is formatted with the required minimum and the actual count, for
                // example 3 and 2.
                callback.onError(activity.getString(com.lorrelix.softkeyboard.iraq.R.string.error_sticker_pack_min_count_error, MIN_STICKER_COUNT, imageFiles.size))
                return
            }

            if (imageFiles.size > MAX_STICKER_COUNT) {
                // Posting to the main looper lets this be called from any thread while the sheet
                // is still shown on the UI thread. The sheet's confirm action calls addStickerPack
                // again with the chosen files.
                MAIN_HANDLER.post {
                    showSelectionSheet(activity, imageFiles, callback, packName, publisher, trayImagePath)
                }
                return
            }

            if (packName.isBlank()) {
                callback.onError(DimenUtils.getString(R.string.opera_fail))
                return
            }

            if (publisher.isBlank()) {
                callback.onError(DimenUtils.getString(R.string.opera_fail))
                return
            }

            // forEach is inline, so this return leaves addStickerPack itself, and only the first
            // missing file triggers onError.
            imageFiles.forEach { path ->
                if (!File(path).exists()) {
                    callback.onError(DimenUtils.getString(R.string.opera_fail))
                    return
                }
            }

            // The single-thread executor runs exports one at a time, in the order they were
            // submitted. The activity is passed both as context and as the launcher.
            EXECUTOR.execute {
                exportPack(activity, imageFiles, trayImagePath, packName, publisher, activity, callback)
            }
        }

        /**
         * 检查贴纸包是否已经在 WhatsApp 白名单中
         */
        @JvmStatic
        fun isStickerPackWhitelisted(context: Context, packId: String): Boolean {
            // Our own provider authority is sent as a query parameter, so WhatsApp can look up the
            // pack under it.
            val authority = StickerContentProvider.getAuthority(context)
            return isWhitelistedIn(context, packId, authority, CONSUMER_WHITELIST_AUTHORITY) ||
                    isWhitelistedIn(context, packId, authority, BUSINESS_WHITELIST_AUTHORITY)
        }

        /**
         * 检查 WhatsApp 是否已安装
         */
        @JvmStatic
        fun isWhatsAppInstalled(context: Context): Boolean {
            return isPackageInstalled(context, WHATSAPP_PACKAGE) ||
                    isPackageInstalled(context, WHATSAPP_BUSINESS_PACKAGE)
        }

        // ========== 内部实现 ==========

        private fun saveTrayImage(context: Context, trayImagePath: String?, lastStickerPath: String?, targetFile: File) {
            // Source priority is the given tray path if it exists, then the last sticker path if
            // it exists, then the app icon.
            val sourcePath = if (trayImagePath.isNullOrBlank() || !File(trayImagePath).exists()) {
                if (!lastStickerPath.isNullOrBlank() && File(lastStickerPath).exists()) lastStickerPath else null
            } else {
                trayImagePath
            }

            // A path that BitmapFactory cannot decode also falls back to the app icon, so
            // sourceBitmap is never null.
            val sourceBitmap = (if (sourcePath != null) {
                BitmapFactory.decodeFile(sourcePath)
            } else null) ?: loadAppIconBitmap(context)

            try {
                // The image is stretched to 96x96 without keeping its aspect ratio.
                val scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, TRAY_SIZE, TRAY_SIZE, true)
                // 先以 PNG 写入
                val origFos = BufferedOutputStream(FileOutputStream(targetFile))
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, origFos)
                origFos.flush()
                origFos.close()
                // 超 50KB 则用 WEBP 逐步降低质量压缩
                if (targetFile.length() / 1024 > TRAY_MAX_KB) {
                    var quality = 80
                    // Tries quality 80, 65, 50, 35 and 20. If the file is still over 50 KB, the
                    // quality 20 output is kept.
                    while (quality >= 10 && targetFile.length() / 1024 > TRAY_MAX_KB) {
                        val fos = BufferedOutputStream(FileOutputStream(targetFile))
                        scaledBitmap.compress(Bitmap.CompressFormat.WEBP, quality, fos)
                        fos.flush()
                        fos.close()
                        quality -= 15
                    }
                }
                // createScaledBitmap can return the source itself, and that object is recycled in
                // the finally block, so it must not be recycled here too.
                if (scaledBitmap != sourceBitmap) scaledBitmap.recycle()
            } finally {
                sourceBitmap.recycle()
            }
        }

        /**
         * Re-encodes a GIF at falling quality until the file fits within maxKb. A new loader and
         * decoder are built for each pass.
         */
        private fun writeAnimatedSticker(sourcePath: String, targetFile: File, maxKb: Int) {
            // The qualities tried are 50, 40, 30, 20 and 10; 5 is never reached with step 10.
            for (quality in 50 downTo 5 step 10) {
                val loader = FileLoader(sourcePath)
                val animDecoder = GifDrawable(loader)
                val renderPass = WebpConverter.create(animDecoder.getFrameSeqDecoder(), STICKER_SIZE, STICKER_SIZE)
                renderPass.setQuality(quality)
                val data = renderPass.toBytes()
                FileOutputStream(targetFile).use { it.write(data); it.flush() }
                // Stops at the first size that fits. Otherwise the quality 10 output is left in
                // place and only a warning is logged.
                if (targetFile.length() / 1024 <= maxKb) return
            }
            Log.w(LOG_TAG, "Animated sticker still too large after max compression: ${targetFile.length() / 1024}KB")
        }

        /**
         * Re-reads the sticker already written to targetFile and overwrites it with lossy WEBP at
         * falling quality.
         */
        private fun compressStaticSticker(targetFile: File, maxKb: Int) {
            // If the file cannot be decoded, it returns silently and the oversized file stays as
            // it is.
            val bitmap = BitmapFactory.decodeFile(targetFile.absolutePath) ?: return
            try {
                var quality = 80
                // Qualities 80, 65, 50, 35 and 20 are tried, giving five writes at most before the
                // warning.
                while (quality >= 10) {
                    val fos = BufferedOutputStream(FileOutputStream(targetFile))
                    bitmap.compress(Bitmap.CompressFormat.WEBP, quality, fos)
                    fos.flush()
                    fos.close()
                    val sizeKb = targetFile.length() / 1024
                    if (sizeKb <= maxKb) return
                    quality -= 15
                }
                Log.w(LOG_TAG, "Static sticker still too large after max compression: ${targetFile.length() / 1024}KB")
            } finally {
                bitmap.recycle()
            }
        }

        /**
         * Scales the bitmap to fit inside 512x512, keeping its aspect ratio, and centres it on a
         * transparent canvas. For example, 1024x512 gets scale 0.5, becomes 512x256 and is shifted
         * down 128 px; 256x128 is scaled up by 2.
         */
        private fun fitToStickerCanvas(bitmap: Bitmap): Bitmap {
            // Returns the same instance when no change is needed, which is why callers compare
            // before recycling.
            if (bitmap.width == STICKER_SIZE && bitmap.height == STICKER_SIZE) return bitmap
            val scale = minOf(
                STICKER_SIZE.toFloat() / bitmap.width,
                STICKER_SIZE.toFloat() / bitmap.height
            )
            val scaledWidth = (bitmap.width * scale).toInt()
            val scaledHeight = (bitmap.height * scale).toInt()
            // ARGB_8888 starts fully transparent, so the letterbox margins stay transparent.
            val result = Bitmap.createBitmap(STICKER_SIZE, STICKER_SIZE, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val matrix = Matrix().apply {
                postScale(scale, scale)
                postTranslate(
                    (STICKER_SIZE - scaledWidth) / 2f,
                    (STICKER_SIZE - scaledHeight) / 2f
                )
            }
            canvas.drawBitmap(bitmap, matrix, null)
            return result
        }

        /**
         * Sends the enable-pack intent to one installed WhatsApp app. It throws
         * IllegalStateException, which launchIntentAndNotify turns into onError.
         */
        private fun launchWhatsAppIntent(activity: Activity, packId: String, packName: String) {
            val authority = StickerContentProvider.getAuthority(activity)
            Log.d(LOG_TAG, "addStickerPackToWhatsApp: packId=$packId, authority=$authority")

            val hasConsumer = isPackageInstalled(activity, WHATSAPP_PACKAGE)
            val hasBusiness = isPackageInstalled(activity, WHATSAPP_BUSINESS_PACKAGE)
            Log.d(LOG_TAG, "WhatsApp installed: consumer=$hasConsumer, business=$hasBusiness")

            if (!hasConsumer && !hasBusiness) {
                throw IllegalStateException("WhatsApp is not installed")
            }

            val intent = buildEnableIntent(packId, packName, authority)

            // When both apps are installed, only the consumer app receives the intent.
            if (hasConsumer) {
                Log.d(LOG_TAG, "Sending intent to WhatsApp Consumer via startActivityForResult")
                startWhatsAppActivity(activity, intent, WHATSAPP_PACKAGE)
            } else if (hasBusiness) {
                Log.d(LOG_TAG, "Sending intent to WhatsApp Business via startActivityForResult")
                startWhatsAppActivity(activity, intent, WHATSAPP_BUSINESS_PACKAGE)
            }
        }

        /**
         * Marks a file as animated only when its extension is gif, case-insensitive, and more than
         * one image descriptor is counted.
         */
        private fun analyzeImage(path: String): StickerInfo {
            val ext = path.substringAfterLast(".").lowercase()
            if (ext == "gif") {
                val frameCount = getGifFrameCount(path)
                Log.d(LOG_TAG, "analyzeImage: $path frameCount=$frameCount")
                // A single-frame GIF, an unparsable one (count 0) and a read failure (count 1) are
                // all exported as static stickers.
                if (frameCount > 1) {
                    return StickerInfo(path, true)
                }
            }
            return StickerInfo(path, false)
        }

        /**
         * Converts every GIF frame to an animated WebP at 512x512, without setting a quality;
         * exportPack recompresses it if it is too large.
         */
        private fun exportAnimatedSticker(path: String, targetFile: File) {
            val loader = FileLoader(path)
            val animDecoder = GifDrawable(loader)
            val renderPass = WebpConverter.create(animDecoder.getFrameSeqDecoder(), STICKER_SIZE, STICKER_SIZE)
            val data = renderPass.toBytes()
            FileOutputStream(targetFile).use { it.write(data); it.flush() }
        }

        /**
         * Decodes the file, fits it to the 512x512 canvas and writes WEBP. A decode failure
         * throws, and exportPack reports that through onError.
         */
        private fun exportStaticSticker(path: String, targetFile: File) {
            val options = BitmapFactory.Options().apply { inMutable = true }
            val bitmap = BitmapFactory.decodeFile(path, options)
                ?: throw IllegalStateException("Failed to decode image: $path")
            try {
                val processed = fitToStickerCanvas(bitmap)
                val fos = BufferedOutputStream(FileOutputStream(targetFile))
                // API 30 and above writes lossless WEBP; older versions use the plain WEBP format
                // at quality 90.
                val format = if (Build.VERSION.SDK_INT >= 30) {
                    Bitmap.CompressFormat.WEBP_LOSSLESS
                } else {
                    Bitmap.CompressFormat.WEBP
                }
                processed.compress(format, 90, fos)
                fos.flush()
                fos.close()
                if (processed != bitmap) processed.recycle()
            } finally {
                bitmap.recycle()
            }
        }

        /**
         * Builds an intent with no target package; startWhatsAppActivity sets the package just
         * before launching.
         */
        private fun buildEnableIntent(packId: String, packName: String, authority: String): Intent {
            return Intent().apply {
                action = ENABLE_STICKER_PACK_ACTION
                putExtra(EXTRA_PACK_ID, packId)
                putExtra(EXTRA_PACK_AUTHORITY, authority)
                putExtra(EXTRA_PACK_NAME, packName)
            }
        }

        /**
         * Lets the user choose a subset when there are too many files. It needs a FragmentActivity
         * to host the bottom sheet and otherwise reports opera_fail.
         */
        private fun showSelectionSheet(
            activity: Activity,
            imageFiles: List<String>,
            callback: Callback,
            packName: String,
            publisher: String,
            trayImagePath: String?
        ) {
            val fragmentActivity = activity as? FragmentActivity
            if (fragmentActivity != null) {
                // Confirming reruns addStickerPack on the chosen files; cancelling is reported as
                // an error.
                val sheet = WhatsAppStickerSelectionBottomSheet(
                    imageFiles,
                    { selectedFiles -> onSelectionConfirmed(activity, packName, publisher, trayImagePath, callback, selectedFiles) },
                    { onSelectionCancelled(callback) }
                )
                sheet.show(fragmentActivity.supportFragmentManager, "StickerSelection")
            } else {
                callback.onError(DimenUtils.getString(R.string.opera_fail))
            }
        }

        private fun onSelectionConfirmed(
            activity: Activity,
            packName: String,
            publisher: String,
            trayImagePath: String?,
            callback: Callback,
            selectedFiles: List<String>
        ) {
            // Every check runs again on the selection, so fewer than 3 files gives the min-count
            // error, and more than 30 opens the sheet again.
            addStickerPack(activity, selectedFiles, packName, publisher, trayImagePath, callback)
        }

        /**
         * Cancelling the sheet counts as a failure for the caller, with the generic opera_fail
         * message.
         */
        private fun onSelectionCancelled(callback: Callback) {
            callback.onError(DimenUtils.getString(R.string.opera_fail))
        }

        /**
         * Runs on the executor thread. Any exception from any step is caught and posted to the
         * main thread as onError.
         */
        private fun exportPack(
            context: Context,
            imageFiles: List<String>,
            trayImagePath: String?,
            packName: String,
            publisher: String,
            activity: Activity,
            callback: Callback
        ) {
            try {
                // Produces 16 hex characters: the UUID without dashes (32 chars), cut down to its
                // first 16.
                val packId = UUID.randomUUID().toString().replace("-", "").take(16)
                val packDir = StickerPackManager.getPackDir(context, packId)

                // 分析动画/静态贴纸
                val stickerInfos = mutableListOf<StickerInfo>()
                var hasAnimated = false
                // The pack counts as animated if at least one file is an animated GIF.
                imageFiles.forEach { path ->
                    val info = analyzeImage(path)
                    stickerInfos.add(info)
                    if (info.isAnimated) hasAnimated = true
                }

                val stickerDataList = mutableListOf<StickerPackManager.StickerData>()

                // Files are named by their position in the list (sticker_0.webp, sticker_1.webp,
                // …), so the order of the list is the order of the stickers.
                stickerInfos.forEachIndexed { index, stickerInfo ->
                    val stickerFileName = "sticker_$index.webp"
                    val stickerFile = File(packDir, stickerFileName)

                    if (stickerInfo.isAnimated) {
                        exportAnimatedSticker(stickerInfo.path, stickerFile)
                    } else {
                        exportStaticSticker(stickerInfo.path, stickerFile)
                    }

                    // 动画 500KB / 静态 100KB
                    val maxKb = if (stickerInfo.isAnimated) ANIMATED_MAX_KB else STATIC_MAX_KB
                    // Integer division in KB, the same rounding used by both recompress helpers.
                    val sizeKb = stickerFile.length() / 1024
                    Log.d(LOG_TAG, "Sticker[$index]: ${stickerFile.absolutePath}, size=${stickerFile.length()}B (${sizeKb}KB), animated=${stickerInfo.isAnimated}")

                    // 超限则逐步降低质量重新压缩
                    if (sizeKb > maxKb) {
                        // Animated stickers are re-encoded from the original GIF, while static
                        // ones are re-encoded from the file just written.
                        if (stickerInfo.isAnimated) {
                            writeAnimatedSticker(stickerInfo.path, stickerFile, maxKb)
                        } else {
                            compressStaticSticker(stickerFile, maxKb)
                        }
                        Log.d(LOG_TAG, "Sticker[$index] after recompress: size=${stickerFile.length()}B")
                    }

                    // Every sticker gets the same fixed emoji.
                    stickerDataList.add(StickerPackManager.StickerData(
                        fileName = stickerFileName,
                        emoji = "\uD83D\uDE00"
                    ))
                }

                // The tray is written last, inside the same pack directory as the stickers.
                val trayFile = File(packDir, "tray.png")
                // The last input file is the fallback tray source when no usable tray path is
                // given.
                saveTrayImage(context, trayImagePath, imageFiles.lastOrNull(), trayFile)

                // 清理旧贴纸包
                val existingPacks = StickerPackManager.loadPacks(context)
                // Every pack that loadPacks returns is deleted before the new pack is saved.
                existingPacks.forEach { oldPack ->
                    Log.d(LOG_TAG, "Removing old pack: ${oldPack.identifier} (${oldPack.name})")
                    StickerPackManager.deletePack(context, oldPack.identifier)
                }

                // 创建并保存新贴纸包
                val packData = StickerPackManager.StickerPackData(
                    identifier = packId,
                    name = packName,
                    publisher = publisher,
                    trayImageFile = "tray.png",
                    isAnimated = hasAnimated,
                    imageDataVersion = System.currentTimeMillis().toString(),
                    stickers = stickerDataList
                )

                // The pack must be saved before the intent is sent, since WhatsApp reads the
                // sticker data through the ContentProvider.
                StickerPackManager.savePack(context, packData)

                // 验证
                val allPacks = StickerPackManager.loadPacks(context)
                // This read-back only logs what is stored and does not affect the result.
                Log.d(LOG_TAG, "Registered packs count: ${allPacks.size}")
                allPacks.forEach { pack ->
                    Log.d(LOG_TAG, "Pack: id=${pack.identifier}, name=${pack.name}, stickers=${pack.stickers.size}, tray=${pack.trayImageFile}")
                }
                Log.d(LOG_TAG, "Authority: ${StickerContentProvider.getAuthority(context)}")

                // The launch needs the activity, so it is posted to the main thread.
                MAIN_HANDLER.post {
                    launchIntentAndNotify(activity, packId, packName, callback)
                }

            } catch (e: Exception) {
                Log.e(LOG_TAG, "Export failed", e)
                // The callback is always called on the main thread, including on failure.
                MAIN_HANDLER.post {
                    notifyExportError(callback, e)
                }
            }
        }

        /**
         * onSuccess means the intent was started, not that WhatsApp accepted the pack; WhatsApp's
         * answer comes back to the activity under REQUEST_CODE.
         */
        private fun launchIntentAndNotify(activity: Activity, packId: String, packName: String, callback: Callback) {
            try {
                launchWhatsAppIntent(activity, packId, packName)
                Log.d(LOG_TAG, "Intent sent successfully, waiting for WhatsApp to pull sticker data via ContentProvider")
                callback.onSuccess()
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Failed to send intent", e)
                // Appends the exception message, for example the text from startWhatsAppActivity
                // when no activity handles the intent.
                callback.onError(DimenUtils.getString(com.lorrelix.softkeyboard.iraq.R.string.error_failed_to_add) + ": " + e.message)
            }
        }

        /**
         * The error text is the localized export-failed prefix followed by the exception message.
         */
        private fun notifyExportError(callback: Callback, e: Exception) {
            callback.onError(DimenUtils.getString(com.lorrelix.softkeyboard.iraq.R.string.error_export_failed) + ": " + e.message)
        }

        /**
         * Draws the app icon into a 96x96 bitmap. If that fails, it returns a blank transparent
         * bitmap, so the tray can always be written.
         */
        private fun loadAppIconBitmap(context: Context): Bitmap {
            return try {
                val drawable = context.packageManager.getApplicationIcon(context.packageName)
                val bitmap = Bitmap.createBitmap(TRAY_SIZE, TRAY_SIZE, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, TRAY_SIZE, TRAY_SIZE)
                drawable.draw(canvas)
                bitmap
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Failed to get app icon", e)
                Bitmap.createBitmap(TRAY_SIZE, TRAY_SIZE, Bitmap.Config.ARGB_8888)
            }
        }

        /**
         * Counts the image descriptors by walking the GIF block structure in a byte array that
         * holds the whole file.
         */
        private fun getGifFrameCount(path: String): Int {
            return try {
                val bytes = File(path).readBytes()
                // 13 bytes is the header plus the logical screen descriptor; shorter files count
                // as 0 frames.
                if (bytes.size < 13) return 0
                var frameCount = 0
                // 跳过文件头、逻辑屏幕描述符及全局颜色表
                var pos = 13
                // A set top bit in byte 10 means a global colour table follows. Its size is 3 ×
                // 2^(low 3 bits + 1) bytes, so low bits 7 give 768 bytes and start the scan at
                // 781.
                val packed = bytes[10].toInt()
                if (packed and 0x80 != 0) pos = 13 + (1 shl ((packed and 0x07) + 1)) * 3
                while (pos < bytes.size) {
                    // Masking with 0xFF turns the signed byte into 0–255 before it is compared.
                    when (bytes[pos].toInt() and 0xFF) {
                        // Each data sub-block starts with a length byte, and a zero length ends
                        // the block.
                        0x21 -> {
                            // 扩展块：跳过引导符和标签，再跳过数据子块
                            pos += 2
                            while (pos < bytes.size) {
                                val blockSize = bytes[pos].toInt() and 0xFF
                                pos++
                                if (blockSize == 0) break
                                pos += blockSize
                            }
                        }
                        // The image descriptor is the separator byte plus 9 bytes, and the packed
                        // field is the last of these.
                        0x2C -> {
                            // 图像描述符：跳过局部颜色表、LZW 最小码长及图像数据子块
                            frameCount++
                            var dataStart = pos + 10
                            pos += 9
                            val pack = bytes[pos].toInt()
                            // A local colour table is sized by the same rule as the global one.
                            if (pack and 0x80 != 0) dataStart += (1 shl ((pack and 0x07) + 1)) * 3
                            // The extra 1 skips the LZW minimum code size byte that comes before
                            // the image data sub-blocks.
                            pos = dataStart + 1
                            while (pos < bytes.size) {
                                val blockSize = bytes[pos].toInt() and 0xFF
                                pos++
                                if (blockSize == 0) break
                                pos += blockSize
                            }
                        }
                        // The trailer byte ends the scan. A file without it is counted until the
                        // bytes run out.
                        0x3B -> return frameCount
                        else -> pos++
                    }
                }
                // Any exception, such as indexing past the end of a truncated file, falls into the
                // catch below and returns 1.
                frameCount
            } catch (e: Exception) { Log.w(LOG_TAG, "getGifFrameCount failed for $path", e); 1 }
        }

        /**
         * Only NameNotFoundException means the package is not installed; any other exception
         * passes up to the caller.
         */
        private fun isPackageInstalled(context: Context, packageName: String): Boolean {
            return try {
                // API 33 and above needs the PackageInfoFlags overload; older versions use the
                // int-flag form.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(packageName, 0)
                }
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Asks one WhatsApp whitelist provider whether our authority and identifier are
         * whitelisted.
         */
        private fun isWhitelistedIn(context: Context, identifier: String, authority: String, providerAuthority: String): Boolean {
            return try {
                val uri = Uri.Builder()
                    .scheme("content")
                    .authority(providerAuthority)
                    .appendPath("is_whitelisted")
                    .appendQueryParameter("authority", authority)
                    .appendQueryParameter("identifier", identifier)
                    .build()
                // A null cursor, an empty cursor or any exception, such as a missing provider or a
                // missing result column, gives false.
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        // Only the exact string "1" in the first row's result column counts as
                        // whitelisted.
                        it.getString(it.getColumnIndexOrThrow("result")) == "1"
                    } else false
                } ?: false
            } catch (e: Exception) { false }
        }

        private fun startWhatsAppActivity(activity: Activity, intent: Intent, packageName: String) {
            // This changes the intent passed in, so the intent now targets only this package.
            intent.setPackage(packageName)
            try {
                activity.startActivityForResult(intent, REQUEST_CODE)
            } catch (e: ActivityNotFoundException) {
                // Turns the failure into IllegalStateException so that launchIntentAndNotify's
                // catch reports it with the package name.
                throw IllegalStateException("Failed to launch $packageName: ${e.message}")
            }
        }
    }

    // ========== 数据类 ==========

    private data class StickerInfo(
        val path: String,
        val isAnimated: Boolean
    )

    // ========== 回调接口 ==========

    interface Callback {
        /**
         * Called on the main thread after the enable intent has been started.
         */
        fun onSuccess()
        /**
         * Receives a localized message. Failed validation calls it on the caller's thread, while
         * export, launch and sheet-cancel failures call it on the main thread.
         */
        fun onError(error: String)
    }
}
