/*
 * Downloads dictionaries for global-language keyboard configs and refreshes ones already
 * installed. checkForDictUpdate fetches up to 20 online entries in the background and compares
 * each against the version GlobalLangHelper stores. It downloads newer files over Wi-Fi only,
 * checks their MD5 and renames them to an "update_" name before recording the new version.
 * downloadGlobalLanguageDict runs guard checks, sets the config's downloading flag, then on IO
 * tries the primary and backup URLs, verifies the file and unzips or copies it. Back on Main it
 * loads the dictionary, stores the version, clears the flag and sends a tracking event.
 */
package com.lorrelix.ime.lang

import com.lantarex.ime.ConvertDictUtils
import com.lantarex.ime.InputManager
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.OnlineDictInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.SoftKeyboardContext
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.FileCopyUtils
import com.lorrelix.baselibrary.utils.HashUtils
import com.lorrelix.baselibrary.utils.NetUtils
import com.lorrelix.baselibrary.utils.ZipUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.ime.SoftKeyboard
import com.lorrelix.keyboard.config.KeyboardConfig
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.baselibrary.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkUtil
import retrofit2.await
import com.lorrelix.api.ApiConfig
import java.io.File

object GlobalLangDownload {
    /**
     * Keyed by dictionary name and kept for the process lifetime; the shown code never clears an
     * entry, so the no-network toast appears at most once per dictionary per process.
     */
    private val noNetToastShown = mutableMapOf<String, Boolean>()
    /**
     * Fetches at most one list entry filtered by the config's dictionary name. It returns that
     * entry, or null when the response, its data or its item list is missing or empty.
     */
    private suspend fun getUrl(
        config: KeyboardConfig
    ): OnlineDictInfo? {
        // For dictionary "global_arabic" this builds {"language": "global_arabic"}, which is
        // appended unencoded to the query string.
        val where = """{"language": "${config.getDictionary()}"}"""
        val result = ApiClient.getApiService().getOnlineDictList(ApiConfig.BASE_URL + "/api/list/get/?topic=global_language&offset=0&limit=1&where=$where")?.await()
        return if (result?.data?.items != null) {
            if (result.data.items?.isNotEmpty() == true) {
                result.data.items?.get(0)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Fire-and-forget pass on the IO dispatcher; entries are handled one after another, and each
     * ends early through return@forEach when it needs no work.
     */
    fun checkForDictUpdate() {
        AppScope.launch(Dispatchers.IO) {
            try {
                // No where filter and limit=20, so only the first 20 listed dictionaries are ever
                // compared.
                val result = ApiClient.getApiService().getOnlineDictList(ApiConfig.BASE_URL + "/api/list/get/?topic=global_language&offset=0&limit=20").await()
                val dictList = result?.data?.items
                dictList?.forEach { onlineDict ->
                    if (onlineDict != null) {
                        var tempDict: File? = null
                        var downloadException: Exception? = null
                        var domain = ""
                        var beginTime = 0L
                        // Worked case: stored 3 and online 4 leads to a download, while stored 4
                        // and online 4 skips the entry.
                        val versionNow = GlobalLangHelper.getOnlineVersion(onlineDict.language)
                        // Only dictionaries that are outdated and already present locally get updated
                        if (versionNow < onlineDict.ver) {
                            // Only an existing local file qualifies for an update; "global_arabic"
                            // checks "global_arabic.png", while Chinese checks its mapping binary.
                            val filename = if (onlineDict.language == "global_chinese") "global_chinese_mapping.bin" else onlineDict.language + ".png"
                            val path = FileUtils.getDictPath(BaseApp.mContext, filename)
                            if (File(path).exists()) {
                                // Russian with no stored version (-1) but a file on disk only
                                // records version 1, without downloading, so later passes compare
                                // against 1.
                                if (versionNow == -1 && onlineDict.language == "global_russian") {
                                    GlobalLangHelper.setOnlineVersion(onlineDict.language, 1)
                                    return@forEach
                                }
                                // Without Wi-Fi the entry is skipped with no tracking event.
                                if (NetUtils.isWifiConnected(BaseApp.mContext)) {
                                    val tempDir = File(BaseApp.mContext.filesDir, "temp/onlineDict")
                                    domain = FileUtils.getDomain(onlineDict.downloadUrlNew)
                                    // The exception is captured instead of thrown so the timeout
                                    // and fail events below still get sent for this entry.
                                    tempDict = try {
                                        val dl = Downloader(onlineDict.downloadUrlNew, tempDir)
                                        dl.fileName = ("update_temp" + onlineDict.language)
                                        // 600000 ms is a ten-minute limit.
                                        dl.timeoutMillis = (600000L)
                                        beginTime = System.currentTimeMillis()
                                        dl.download()
                                    } catch (ex: Exception) {
                                        downloadException = ex
                                        null
                                    }
                                } else {
                                    return@forEach
                                }
                            } else {
                                return@forEach
                            }
                        } else {
                            return@forEach
                        }
                        if (downloadException == null) {
                            // Whole minutes plus one: 90 s gives 90000 / 60000 = 1, plus 1 = 2
                            // min, and anything under a minute reports 1.
                            val downloadTimeInMinute = ((System.currentTimeMillis() - beginTime) / 60000) + 1
                            EventTracker(BaseApp.mContext).event("onlineDict")
                                    .addParam("download_time", "$domain $downloadTimeInMinute min").send()
                        } else {
                            // Only a DownloadException whose msg matches "TYPE_TIME_OUT", with a
                            // known domain, sends a timeout event; other failures send only the
                            // fail event below.
                            if (downloadException is DownloadException && downloadException.msg === "TYPE_TIME_OUT") {
                                if (domain.isNotEmpty()) {
                                    EventTracker(BaseApp.mContext).event("onlineDict")
                                            .addParam("download_time", "$domain timeout").send()
                                }
                            }
                        }
                        if (tempDict != null) {
                            // A hash mismatch discards the file and moves on to the next
                            // dictionary before any version is stored.
                            if (HashUtils.md5(tempDict) != onlineDict.md5New) {
                                tempDict.delete()
                                EventTracker(BaseApp.mContext).event("onlineDict")
                                        .addParam("dict_update", "${onlineDict.language}fail").send()
                                return@forEach
                            } else {
                                val tempDictPath = tempDict.absolutePath
                                // Replaces "update_temp" with "update_" in the full path, e.g.
                                // ".../update_tempglobal_arabic" becomes
                                // ".../update_global_arabic". The new version is stored after the
                                // rename.
                                val temPrimeAbsolutePath = tempDictPath.replace("update_temp", "update_")
                                val temPrimeFile = File(temPrimeAbsolutePath)
                                tempDict.renameTo(temPrimeFile)
                                GlobalLangHelper.setOnlineVersion(onlineDict.language, onlineDict.ver)
                                EventTracker(BaseApp.mContext).event("onlineDict")
                                        .addParam("dict_update", "${onlineDict.language}success").send()
                            }
                        } else {
                            // A null file means the download threw, so the update is reported as
                            // failed.
                            EventTracker(BaseApp.mContext).event("onlineDict")
                                    .addParam("dict_update", "${onlineDict.language}fail").send()
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception, from the list request or from any entry, ends the whole pass, and
                // the remaining entries go unchecked.
                return@launch
            }
        }
    }

    /**
     * The guards run in order and return silently, except for the downloading and no-network
     * cases, which show a toast.
     */
    fun downloadGlobalLanguageDict(config: KeyboardConfig) {
        if (!config.isGlobalLang()) {
            return
        }
        if (!InputManager.initialized) {
            return
        }
        if (!config.needDownloadDict()) {
            return
        }
        if (config.isDictReady()) {
            return
        }
        // A repeated request while one is running only shows the downloading toast again.
        if (config.isDownloading()) {
            ToastUtils.show(BaseApp.mContext, R.string.online_dict_downloading)
            return
        }
        if (!NetworkUtil.isAvailable(BaseApp.mContext)) {
            // The no-network toast is shown only once per dictionary
            if (noNetToastShown[config.getDictionary()] != true) {
                ToastUtils.show(BaseApp.mContext, R.string.online_dict_no_net)
                noNetToastShown[config.getDictionary()] = true
            }
            return
        }
        ToastUtils.show(BaseApp.mContext, R.string.online_dict_downloading)
        // Set before launching so repeat calls stop at the isDownloading guard; cleared again on
        // both result paths at the end.
        config.setDownloading(true)

        AppScope.launch(Dispatchers.Main) {
            var notify: DownloadNotify? = null
            var onlineDict: OnlineDictInfo? = null
            var domain = ""
            // Creates the notification on the first attempt only, with its id taken from the
            // dictionary name's hashCode.
            val onStart = {
                notify = DownloadNotify(config.getDictionary().hashCode(), config.getName())
                notify?.show(SoftKeyboardContext.getCtx())
                Unit
            }
            // Percent of bytes received: 512 of 2048 gives 25. With totalBytes 0 the float
            // division yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
            val onProgress: (Long, Long) -> Unit = { downloadedBytes: Long, totalBytes: Long ->
                val progress = (100f * downloadedBytes / totalBytes).toInt()
                notify?.setProgress(progress)
                Unit
            }
            // Every failure inside this block, thrown or detected, results in false.
            val result = withContext(Dispatchers.IO) {
                try {
                    // Without a matching online entry this returns false before any notification
                    // is shown.
                    val mOnlineDict = getUrl(config) ?: return@withContext false
                    onlineDict = mOnlineDict
                    val tempDir = File(BaseApp.mContext.filesDir, "temp/onlineDict")
                    //download to here
                    var tempDict: File? = null
                    // Swallows its own exceptions, so a failed attempt only leaves tempDict null.
                    // A non-empty domain on entry means an earlier URL failed, and that domain is
                    // logged as failed before switching.
                    suspend fun downloadTask(domainUrl: String) {
                        try {
                            if (domain.isNotEmpty()) {
                                // A previous url has already been tried and failed
                                EventTracker(BaseApp.mContext).event("onlineDict")
                                        .addParam("download_state", "$domain failed").send()
                            } else {
                                onStart()
                            }
                            // Updated before downloading, so the final event names the last URL
                            // tried.
                            domain = FileUtils.getDomain(domainUrl)
                            EventTracker(BaseApp.mContext).event("onlineDict")
                                    .addParam("download_state", "$domain start").send()
                            val dl = Downloader(domainUrl, tempDir)
                            dl.fileName = (config.getDictionary())
                            dl.timeoutMillis = (600000L)
                            dl.progressListener = (onProgress)
                            val beginTime = System.currentTimeMillis()
                            tempDict = dl.download()
                            val downloadTimeInMinute = ((System.currentTimeMillis() - beginTime) / 60000) + 1
                            EventTracker(BaseApp.mContext).event("onlineDict")
                                    .addParam("download_time", "$domain $downloadTimeInMinute min").send()
                        } catch (ex: Exception) {
                            if (ex is DownloadException && ex.msg === "TYPE_TIME_OUT") {
                                if (domain.isNotEmpty()) {
                                    EventTracker(BaseApp.mContext).event("onlineDict")
                                            .addParam("download_time", "$domain timeout").send()
                                }
                            }
                        }
                    }
                    downloadTask(mOnlineDict.downloadUrlNew)

                    val backupUrl = mOnlineDict.backUrl
                    // Fall back to the backup url when the primary download failed
                    if (tempDict == null) {
                        if (backupUrl.isNullOrEmpty()) {
                            return@withContext false
                        }
                        downloadTask(backupUrl)
                    }
                    val srcFile = tempDict ?: return@withContext false
                    // An MD5 mismatch deletes the download and fails the whole request.
                    if (HashUtils.md5(srcFile) != mOnlineDict.md5New) {
                        srcFile.delete()
                        return@withContext false
                    }
                    val dictFile = File(FileUtils.getDictPath(BaseApp.mContext, config.getDictionary()))
                    // Zipped archives are unpacked into the dictionary directory; if unzip fails,
                    // the whole temp directory is removed.
                    if (mOnlineDict.zipNew) {
                        val tempDictAbsolutePath = srcFile.absolutePath
                        if (!ZipUtils.unzip(tempDictAbsolutePath, FileUtils.getDictDir(BaseApp.mContext).absolutePath)) {
                            tempDir.deleteRecursively()
                            return@withContext false
                        }
                        // Korean uses the "mapping" directory; other languages prefix it, e.g.
                        // "global_arabicmapping".
                        var prefix = ""
                        if (!"global_korea".equals(mOnlineDict.language)) {
                            prefix = mOnlineDict.language
                        }
                        val fsDir = File(BaseApp.mContext.filesDir, "${prefix}mapping")
                        // Chinese and Korean files are deleted under fixed names. Every other
                        // language deletes its .png, _gram.png and .png.index files and then calls
                        // convertGlobalRussian.
                        if ("global_chinese" == mOnlineDict.language) {
                            val mapFile = File(fsDir.absolutePath + File.separator + "chinese_cube")
                            val sigFile = File(fsDir.absolutePath + File.separator + "chinese_map")
                            if (mapFile.exists()) mapFile.delete()
                            if (sigFile.exists()) sigFile.delete()
                        } else if ("global_korea" == mOnlineDict.language) {
                            val mapFile = File(fsDir.absolutePath + File.separator + "korea_cube")
                            val sigFile = File(fsDir.absolutePath + File.separator + "korea_map")
                            if (mapFile.exists()) mapFile.delete()
                            if (sigFile.exists()) sigFile.delete()
                        } else {
                            val mapFile = File(fsDir.absolutePath + File.separator + """${mOnlineDict.language}.png""")
                            val sigFile = File(fsDir.absolutePath + File.separator + """${mOnlineDict.language}_gram.png""")
                            val indexFile = File(fsDir.absolutePath + File.separator + """${mOnlineDict.language}.png.index""")
                            if (indexFile.exists()) indexFile.delete()
                            if (mapFile.exists()) mapFile.delete()
                            if (sigFile.exists()) sigFile.delete()

                            ConvertDictUtils.getInstance().convertGlobalRussian()
                        }
                        srcFile.delete()
                    } else {
                        // Unzipped downloads skip this copy, so dictFile is used only here.
                        FileCopyUtils.copy(srcFile, dictFile)
                        srcFile.delete()
                    }
                    true
                } catch (ex: Exception) {
                    false
                }
            }
            if (result) {
                // notify is set whenever result is true, because onStart must have run
                // successfully before any file could be downloaded.
                notify?.setProgress(notify!!.getMaxProgress())
                config.setDownloadSucceeded(true)
                GlobalLangHelper.loadDict(config)
                // If loading still leaves the dictionary not ready, the temp files are cleared
                // anyway.
                if (!config.isDictReady()) {
                    val tempDir = File(BaseApp.mContext.filesDir, "temp/onlineDict")
                    tempDir.deleteRecursively()
                }
            } else {
                // -1 marks the notification as failed.
                notify?.setProgress(-1)
                config.setDownloadSucceeded(false)
                val tempDir = File(BaseApp.mContext.filesDir, "temp/onlineDict")
                tempDir.deleteRecursively()
            }
            notify?.dismiss()
            config.setDownloading(false)
            // The version is stored only after success, so checkForDictUpdate later compares
            // against this download's version.
            val eventValue = if (result) {
                SoftKeyboard.getInstance().reloadDictionary(config)
                onlineDict?.let { GlobalLangHelper.setOnlineVersion(it.language, it.ver) }
                "${domain} success"
            } else {
                ToastUtils.show(BaseApp.mContext, R.string.online_dict_download_fail)
                "${domain} failed"
            }
            // One final event per request, naming the last domain tried with success or failed.
            EventTracker(BaseApp.mContext).event("onlineDict").addParam("download_state", eventValue).send()
        }
    }
}
