/*
 * Converts per-language user dictionaries into .index files through the native Engine, each built
 * on a per-language .png base from assets or from a FileUtils path. convertAllDict runs on an IO
 * coroutine and walks the parallel language-key and code lists. For each language it gathers the
 * .bin file and three cache-type files, along with matching backup paths, then converts them,
 * deletes the inputs on success and sets a preference flag so later calls skip the work. Its
 * finally step then builds any missing base indexes through preInitMainDictIndex. convertBackup
 * and convertGlobalRussian each convert on the caller's thread.
 */
package com.lantarex.ime

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.util.CacheNameUtils
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.util.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConvertDictUtils private constructor() {
    /**
     * Parallel to mLanguageKeyList: entry i is the code passed to the cache-file name helpers for
     * language key i, so both lists must be edited together.
     */
    private lateinit var mImeCodeList: MutableList<Int>
    private lateinit var mLanguageKeyList: MutableList<String>
    /**
     * Allows one automatic rerun of convertAllDict after a failed conversion; it is never reset,
     * so on this instance the second failure in any call marks the whole job done.
     */
    private var retriesLeft = 1
    /**
     * Set true on the IO thread when a conversion starts, and cleared on the main thread after
     * success, exhausted retries or an exception.
     */
    private var converting = false

    init {
        mImeCodeList = ArrayList()
        mLanguageKeyList = ArrayList()
        mLanguageKeyList.add("arabic")
        mImeCodeList.add(13)
        mLanguageKeyList.add("english")
        mImeCodeList.add(2)
        mLanguageKeyList.add("french")
        mImeCodeList.add(15)
        mLanguageKeyList.add("global_turkey")
        mImeCodeList.add(30)
        mLanguageKeyList.add("global_persian")
        mImeCodeList.add(33)
        mLanguageKeyList.add("global_spanish")
        mImeCodeList.add(35)
        mLanguageKeyList.add("global_russian")
        mImeCodeList.add(34)
        mLanguageKeyList.add("global_german")
        mImeCodeList.add(37)
    }

    private fun dictNameForLanguage(language: String): String {
        // Maps a language key to the output dictionary name given to the engine; several aliases
        // share one name, and "latin" or any unknown key yields an empty string, which callers
        // taking a variable key check for and skip.
        return when (language) {
            "persian", "persianios", "global_persian" -> "iran_standard"
            "uzbek" -> "uzbekistan_latin"
            "kzlatin2" -> "kazakhstan_latin"
            "global_azerbaijan" -> "azerbaijan_latin"
            "french" -> "french"
            "global_italy" -> "italian"
            "global_turkey" -> "turkey_latin"
            "global_spanish" -> "spanish"
            "global_german" -> "german"
            "global_russian", "russian" -> "kazakhstan_russian"
            "english" -> "common_english"
            "arabic", "global_arabic" -> "saudi_arabia"
            "latin" -> ""
            else -> ""
        }
    }

    private fun cacheFileType0(ime: Int, useBackup: Boolean = false): String {
        // The second argument selects cache type 0; useBackup asks CacheNameUtils for the backup
        // variant of that name.
        return CacheNameUtils.getCacheFileName(ime, 0, useBackup)
    }

    private fun cacheFileType1(ime: Int, useBackup: Boolean = false): String {
        return CacheNameUtils.getCacheFileName(ime, 1, useBackup)
    }

    private fun cacheFileType2(ime: Int, useBackup: Boolean = false): String {
        return CacheNameUtils.getCacheFileName(ime, 2, useBackup)
    }

    private fun getDictPath(key: String, isBackup: Boolean = false): String {
        // For key "french" this gives <filesDir>/french.bin, or <filesDir>/french.2bin when
        // isBackup is true.
        return if (isBackup) {
            BaseApp.mContext.filesDir.absolutePath + "/" + key + ".2bin"
        } else {
            BaseApp.mContext.filesDir.absolutePath + "/" + key + ".bin"
        }
    }

    private fun parseLanguageTag(name: String?): Pair<String, Int>? {
        if (name.isNullOrEmpty()) return null
        // Matches by substring in the order shown, so the first listed tag found wins; "ime13_1"
        // returns ("arabic", 13).
        return when {
            name.contains("ime2") -> Pair("english", 2)
            name.contains("ime13") -> Pair("arabic", 13)
            name.contains("ime15") -> Pair("french", 15)
            else -> null
        }
    }

    private fun preInitMainDictIndex() {
        // Builds a base .index with empty input and backup arrays for each non-global key that has
        // a non-empty output name and no index yet, reading the key's .png from assets.
        AppScope.scope.launch(Dispatchers.IO) {
            // Any exception ends the whole loop silently, so keys after a failing one get no index
            // in this pass.
            try {
                for (i in mLanguageKeyList.indices) {
                    val langKey = mLanguageKeyList[i]
                    val outputName = dictNameForLanguage(langKey)
                    if (langKey.contains("global") || outputName.isEmpty()) continue
                    val indexPath = BaseApp.mContext.filesDir.absolutePath + "/" + langKey + ".index"
                    // Existing indexes are kept, so this only fills gaps left after
                    // convertAllDict.
                    if (File(indexPath).exists()) continue
                    Engine.initNative()
                    val afd = BaseApp.mContext.assets.openFd(langKey + ".png")
                    afd.use { Engine.convertUserDictFd(afd.parcelFileDescriptor.fd, afd.startOffset, afd.length, indexPath, arrayOf(), arrayOf(), outputName) }
                }
            } catch (ignored: Exception) { }
        }
    }

    fun isConverting(): Boolean = converting

    /**
     * 将各语言的 .bin 及缓存词库转换为 .index，供 Engine 使用；转换成功后删除源文件并写入标记。
     */
    fun convertAllDict(force: Boolean = false) {
        // Once the preference flag is set, later calls return at once unless force is true; the
        // retry path passes force to get past it.
        if (!force && PrefUtils.getBoolean(convertAllDictKey, false)) return
        AppScope.scope.launch(Dispatchers.IO) {
            try {
                for (i in mLanguageKeyList.indices) {
                    val langKey = mLanguageKeyList[i]
                    val langId = mImeCodeList[i]
                    val inputPaths = mutableListOf<String>()
                    val backupFlags = mutableListOf<String>()
                    // inputPaths and backupFlags grow together, so each backup path sits at the
                    // same index as its input; the order is .bin, then cache types 0, 1, 2.
                    val singlePath = getDictPath(langKey, false)
                    if (File(singlePath).exists()) {
                        inputPaths.add(singlePath)
                        backupFlags.add(getDictPath(langKey, true))
                    }
                    val p0 = cacheFileType0(langId, false)
                    if (File(p0).exists()) { inputPaths.add(p0); backupFlags.add(cacheFileType0(langId, true)) }
                    val p1 = cacheFileType1(langId, false)
                    if (File(p1).exists()) { inputPaths.add(p1); backupFlags.add(cacheFileType1(langId, true)) }
                    val p2 = cacheFileType2(langId, false)
                    if (File(p2).exists()) { inputPaths.add(p2); backupFlags.add(cacheFileType2(langId, true)) }
                    // A language with no sources, or one whose key maps to an empty name, is
                    // skipped without touching converting or the retry count.
                    if (inputPaths.isEmpty()) continue
                    val outputName = dictNameForLanguage(langKey)
                    if (outputName.isEmpty()) continue
                    converting = true
                    Engine.initNative()
                    var ret: Int
                    // global_russian reads its base from a FileUtils path instead of assets; if
                    // that file is missing, ret is forced to 1 and handled as a failure.
                    if (langKey == "global_russian") {
                        val pngPath = FileUtils.getFilePath(BaseApp.mContext, langKey + ".png")
                        if (File(pngPath).exists()) {
                            ret = Engine.convertUserDict(pngPath, inputPaths.toTypedArray(), backupFlags.toTypedArray(), outputName)
                        } else {
                            ret = 1
                        }
                    } else {
                        // Other keys open their .png from assets and write <filesDir>/<key>.index;
                        // afd.use closes the descriptor after the native call.
                        val afd = BaseApp.mContext.assets.openFd(langKey + ".png")
                        val indexPath = BaseApp.mContext.filesDir.absolutePath + "/" + langKey + ".index"
                        ret = afd.use { Engine.convertUserDictFd(afd.parcelFileDescriptor.fd, afd.startOffset, afd.length, indexPath, inputPaths.toTypedArray(), backupFlags.toTypedArray(), outputName) }
                    }
                    Logger.log("ConvertDictUtil", "$langKey result = $ret")
                    // On success the sources are deleted and the flag is written, yet the loop
                    // goes on to the remaining languages.
                    if (ret == 0) {
                        for (path in inputPaths) File(path).delete()
                        withContext(Dispatchers.Main) {
                            converting = false
                            PrefUtils.putBoolean(convertAllDictKey, true)
                        }
                    } else {
                        // With retriesLeft starting at 1, the first failure drops it to 0 and
                        // restarts the whole job with force; a later failure drops it below zero
                        // and marks the job done without converting again.
                        retriesLeft--
                        if (retriesLeft < 0) {
                            withContext(Dispatchers.Main) {
                                converting = false
                                PrefUtils.putBoolean(convertAllDictKey, true)
                            }
                        } else {
                            convertAllDict(true)
                            // Returning ends this coroutine, but its finally block still runs, so
                            // preInitMainDictIndex starts once for this pass and again when the
                            // rerun ends.
                            return@launch
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception, including a missing asset from openFd, also sets the flag, so
                // later unforced calls do not retry.
                withContext(Dispatchers.Main) {
                    converting = false
                    PrefUtils.putBoolean(convertAllDictKey, true)
                }
            } finally {
                // Runs after every outcome; preInitMainDictIndex launches its own IO coroutine, so
                // the switch to Main only starts it.
                withContext(Dispatchers.Main) { preInitMainDictIndex() }
            }
        }
    }

    /**
     * 转换备份词库，name 为语言 key 或缓存词库名（如 "ime13_1"）。
     */
    fun convertBackup(name: String, isTwoBin: Boolean) {
        // Runs on the calling thread, including the native conversion.
        if (isTwoBin) {
            // For name "ime13_1": language arabic, code 13, output "saudi_arabia", and the
            // trailing "1" selects cache type 1 with its backup path.
            val pair = parseLanguageTag(name) ?: return
            val outputName = dictNameForLanguage(pair.first)
            if (outputName.isEmpty()) return
            Engine.initNative()
            val inputPaths = mutableListOf<String>()
            val backupFlags = mutableListOf<String>()
            // If name ends in none of 0, 1 or 2 the lists stay empty; inputPaths[0] then throws
            // inside the try and the catch swallows it, so nothing is converted.
            when {
                name.endsWith("0") -> { inputPaths.add(cacheFileType0(pair.second, false)); backupFlags.add(cacheFileType0(pair.second, true)) }
                name.endsWith("1") -> { inputPaths.add(cacheFileType1(pair.second, false)); backupFlags.add(cacheFileType1(pair.second, true)) }
                name.endsWith("2") -> { inputPaths.add(cacheFileType2(pair.second, false)); backupFlags.add(cacheFileType2(pair.second, true)) }
            }
            try {
                if (!File(inputPaths[0]).exists()) return
                val afd = BaseApp.mContext.assets.openFd(pair.first + ".png")
                val indexPath = BaseApp.mContext.filesDir.absolutePath + "/" + pair.first + ".index"
                val ret = afd.use { Engine.convertUserDictFd(afd.parcelFileDescriptor.fd, afd.startOffset, afd.length, indexPath, inputPaths.toTypedArray(), backupFlags.toTypedArray(), outputName) }
                Logger.log("ConvertDictUtils", "convertBackup = $ret ; $name")
                // Only the single cache input is deleted; its backup path is not touched here.
                if (ret == 0) File(inputPaths[0]).delete()
            } catch (ignored: Exception) { }
        } else {
            // Here name is a language key: for "english", assets english.png is the base,
            // <filesDir>/english.bin the input, english.2bin its backup, english.index the target
            // and "common_english" the output; the .bin is passed without an existence check.
            val outputName = dictNameForLanguage(name)
            if (outputName.isEmpty()) return
            Engine.initNative()
            try {
                val afd = BaseApp.mContext.assets.openFd(name + ".png")
                val indexPath = BaseApp.mContext.filesDir.absolutePath + "/" + name + ".index"
                val inputPaths = arrayOf(getDictPath(name, false))
                val backupFlags = arrayOf(getDictPath(name, true))
                val ret = afd.use { Engine.convertUserDictFd(afd.parcelFileDescriptor.fd, afd.startOffset, afd.length, indexPath, inputPaths, backupFlags, outputName) }
                Logger.log("ConvertDictUtils", "convertBackup = $ret ; $name")
                if (ret == 0) File(getDictPath(name, false)).delete()
            } catch (ignored: Exception) { }
        }
    }

    fun convertGlobalRussian() {
        // Does nothing unless the global_russian.png file at the FileUtils path exists.
        val pngPath = FileUtils.getFilePath(BaseApp.mContext, "global_russian.png")
        if (File(pngPath).exists()) {
            val lang = "global_russian"
            val outputName = dictNameForLanguage(lang)
            val inputPaths = mutableListOf<String>()
            val backupFlags = mutableListOf<String>()
            val singlePath = getDictPath(lang, false)
            if (File(singlePath).exists()) {
                inputPaths.add(singlePath)
                backupFlags.add(getDictPath(lang, true))
            }
            // With no .bin present the arrays are empty, so the engine gets only the base file and
            // nothing is deleted afterwards.
            val ret = Engine.convertUserDict(pngPath, inputPaths.toTypedArray(), backupFlags.toTypedArray(), outputName)
            if (ret == 0) for (path in inputPaths) File(path).delete()
        }
    }

    companion object {
        /**
         * Written true after success, after exhausted retries, or after an exception in
         * convertAllDict.
         */
        const val convertAllDictKey = "convert_all_dict"
        private var instance: ConvertDictUtils? = null

        @JvmStatic
        fun getInstance(): ConvertDictUtils {
            // Created on the first call and returned on every later one, so the retry count and
            // converting state live as long as this instance.
            if (instance == null) instance = ConvertDictUtils()
            return instance!!
        }
    }
}
