/*
 * Loads, caches and serves the promotional items shown in the mini settings panel, choosing one of
 * two backends through ImeAdHelper.isNewAdEnabled(). On the new path, fetchOnLineData calls a
 * suspend API on an IO coroutine, stores the response in JsonCache, preloads both images of each
 * item and replaces newAds on the main thread; a server-given next request time throttles later
 * calls. On the old path, a list endpoint is queried at most once per durationHours window, and
 * the bean is written to a JSON file. That path downloads images into filesDir and keeps the
 * duration and enable flag in prefs. The singleton's init loads prefs and restores the cache, and
 * buildAdWrap hands the active list to callers.
 */
package com.lorrelix.softkeyboard

import com.google.gson.reflect.TypeToken
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.CommonRespBean
import com.lorrelix.api.model.MiniSettingAdWrap
import com.lorrelix.api.model.MiniSettingBean
import com.lorrelix.api.model.MiniSettingBean.DataBean.MiniSettingDetailItem
import com.lorrelix.api.model.NewMiniSettingAd
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.base.BaseObserver
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.HashUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.util.JsonCache
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdHelper
import com.lorrelix.api.ApiConfig
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream

/**
 * The constructor is private, so instances come only from getInstance, and the init block runs
 * once per process.
 */
class MiniSettingAdTools private constructor() {

    companion object {
        private var instance: MiniSettingAdTools? = null

        const val SUCCESS_TIME_KEY = "miniSetting_ad_success_time"
        const val DURATION_KEY = "miniSetting_ad_duration"
        const val OPEN_KEY = "miniSetting_ad_open"
        const val NEXT_REQ_KEY = "miniSetting_new_next_req"

        /**
         * Synchronized so that two threads calling this for the first time cannot each build an
         * instance.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): MiniSettingAdTools {
            if (instance == null) {
                instance = MiniSettingAdTools()
            }
            return instance!!
        }
    }

    /**
     * Downloaded images live under filesDir/miniSetting, while the old-path config JSON goes under
     * cacheDir/miniSetting (see getCacheConfigFile).
     */
    private val cacheDir = File(BaseApp.appContext.filesDir, "miniSetting")
    private var settingBean: MiniSettingBean? = null
    /**
     * Guards only the new path against overlapping requests; the finally block in fetchOnLineData
     * clears it.
     */
    private var fetching = false

    private var durationHours: Int = 24
    private var adEnabled: Boolean = true

    // New system
    private var newAds: MutableList<NewMiniSettingAd> = ArrayList()
    /**
     * Epoch milliseconds; 0 lets the first fetch go ahead at once.
     */
    private var nextRequestTime = 0L

    private val cacheKey = "miniSettingAdNew"

    /**
     * The flag is read once here, so prefs for the other path are never loaded into this instance.
     */
    init {
        if (ImeAdHelper.isNewAdEnabled()) {
            nextRequestTime = PrefUtils.getLong(NEXT_REQ_KEY, 0L)
        } else {
            durationHours = PrefUtils.getInt(DURATION_KEY, durationHours)
            adEnabled = PrefUtils.getBoolean(OPEN_KEY, true)
        }
        restoreFromCache()
    }

    private fun downloadImage(url: String, item: MiniSettingDetailItem) {
        val call = ApiClient.service().fetchRawBody(url)
        call.subscribe(object : BaseObserver<ResponseBody>() {
            override fun onNext(t: ResponseBody) {
                var input: InputStream? = null
                var targetFile: File? = null
                try {
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                    }
                    // The name is the item id plus a hash of the URL, the same formula
                    // getInstalledImageFile and getNotInstallImageFile use to find the file later.
                    targetFile = File(cacheDir, item._id + "_" + HashUtils.hash(url))
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                    input = t.byteStream()
                    FileOutputStream(targetFile).use { fos ->
                        var byteCount: Int = 0
                        val buf = ByteArray(1024 * 4)
                        byteCount = input.read(buf)
                        while (byteCount != -1) {
                            fos.write(buf, 0, byteCount)
                            byteCount = input.read(buf)
                        }
                        fos.flush()
                    }
                } catch (e: Exception) {
                    // Removes a partly written file so readers never find a truncated image under
                    // the expected name.
                    targetFile?.delete()
                } finally {
                    input?.close()
                }
                super.onNext(t)
            }
        })
    }

    private fun restoreFromCache() {
        if (ImeAdHelper.isNewAdEnabled()) {
            // The cache read runs on IO, but newAds is only mutated on Main, matching
            // fetchOnLineData.
            AppScope.launch(Dispatchers.IO) {
                val cached = JsonCache.get<CommonRespBean<NewMiniSettingAd>>(
                    cacheKey, object : TypeToken<CommonRespBean<NewMiniSettingAd>>() {}.type
                )
                if (cached != null) {
                    withContext(Dispatchers.Main) {
                        newAds.clear()
                        newAds.addAll(cached.data.items)
                    }
                }
            }
        } else {
            // getCacheConfigFile yields null when creating the directory throws, in which case
            // nothing is restored.
            val cacheFile = getCacheConfigFile() ?: return
            if (!cacheFile.exists()) return
            AppScope.launch(Dispatchers.IO) {
                try {
                    val json: MiniSettingBean? = FileReader(cacheFile).use { reader ->
                        JsonUtils.gson().fromJson<MiniSettingBean>(
                            reader, object : TypeToken<MiniSettingBean>() {}.type
                        )
                    }
                    // A null parse result clears settingBean, and a parse exception leaves it
                    // unchanged.
                    if (json != null) {
                        withContext(Dispatchers.Main) {
                            settingBean = json
                        }
                    } else settingBean = null
                } catch (e: Exception) {}
            }
        }
    }

    private fun persistConfig() {
        PrefUtils.putLong(SUCCESS_TIME_KEY, System.currentTimeMillis())
        // Only the first item drives the refresh window and the enable flag; with no items, the
        // old values stay.
        if ((settingBean?.data?.items?.size ?: 0) > 0) {
            val firstItem = settingBean?.data?.items!![0]
            durationHours = firstItem?.duration ?: durationHours
            PrefUtils.putInt(DURATION_KEY, durationHours)
            adEnabled = settingBean?.data?.items!![0].isAd_enable
            PrefUtils.putBoolean(OPEN_KEY, adEnabled)
        }
    }

    fun fetchOnLineData() {
        if (ImeAdHelper.isNewAdEnabled()) {
            // nextRequestTime holds absolute epoch time, so no request is made until the clock
            // passes it.
            if (fetching || System.currentTimeMillis() < nextRequestTime) return
            fetching = true
            AppScope.launch(Dispatchers.IO) {
                try {
                    // Early returns inside the try still run the finally block, so fetching is
                    // always reset.
                    val response = ApiClient.service().getNewMiniSettingAd() ?: return@launch
                    if (response.result != 0) return@launch

                    // The server sends seconds, so multiplying by 1000 gives milliseconds, e.g. 5
                    // becomes 5000.
                    nextRequestTime = response.data.conf.next_request_time * 1000L
                    PrefUtils.putLong(NEXT_REQ_KEY, nextRequestTime)
                    AdDataIds.getInstance().setMiniSettingDataId(response.data.data_id)

                    // Persisting before swapping the list lets restoreFromCache rebuild the same
                    // items after a restart.
                    JsonCache.put(cacheKey, response)
                    response.data.items.forEach {
                        ImageLoader.preload(BaseApp.appContext, it.installed_image)
                        ImageLoader.preload(BaseApp.appContext, it.not_installed_image)
                    }
                    withContext(Dispatchers.Main) {
                        newAds.clear()
                        newAds.addAll(response.data.items)
                    }
                } catch (e: Exception) {
                } finally {
                    fetching = false
                }
            }
        } else {
            val updateTime = PrefUtils.getLong(SUCCESS_TIME_KEY, 0L)
            // With durationHours 24 the window is 24 * 3600 * 1000 = 86,400,000 ms since the last
            // success.
            if (System.currentTimeMillis() - updateTime < durationHours * 3600 * 1000) {
                return
            }
            // The where parameter carries a JSON object holding the area from ApiClient.
            val url = ApiConfig.BASE_URL + "/api/list/get/" + "?topic=mini_setting_ad_asia" +
                    "&offset=0&limit=20" + "&where=" + """{"area": "${getArea()}"}"""
            val call = ApiClient.service().getMiniSetting(url)
            call.subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<MiniSettingBean>() {
                override fun onNext(t: MiniSettingBean) {
                    // Writing the file and recording the success time only happen after a response
                    // arrives, so a failed call does not postpone the next attempt.
                    settingBean = t
                    cacheOnlineData(t)
                    persistConfig()
                    super.onNext(t)
                }
            })
        }
    }

    fun buildAdWrap(): MiniSettingAdWrap? {
        if (ImeAdHelper.isNewAdEnabled()) {
            // On the new path, the list goes in the second slot and the first slot is null; the
            // old path does the reverse.
            return if (newAds.isEmpty()) null else MiniSettingAdWrap(null, newAds)
        }
        if (settingBean?.data?.items == null || settingBean!!.data.items.size <= 0) return null
        return MiniSettingAdWrap(settingBean!!.data.items, null)
    }

    /**
     * The file may not exist yet if its download has not finished or has failed.
     */
    fun getInstalledImageFile(item: MiniSettingDetailItem): File {
        return File(cacheDir, item._id + "_" + HashUtils.hash(item.installed_image))
    }

    fun getNotInstallImageFile(item: MiniSettingDetailItem): File {
        return File(cacheDir, item._id + "_" + HashUtils.hash(item.not_install_image))
    }

    fun isAdEnabled(): Boolean {
        return adEnabled
    }

    fun cacheOnlineData(data: MiniSettingBean) {
        val cacheFile = getCacheConfigFile() ?: return
        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        // The old file is deleted and an empty one created before the JSON is written.
        cacheFile.createNewFile()
        val json = JsonUtils.gson().toJson(data)
        FileUtils.writeString(json, cacheFile)
        // The config is written whatever the result code, but images are fetched only for a
        // successful, non-empty response.
        if (data.result == 0 && data.data.items.size > 0) {
            for (embeddedItem in data.data.items) {
                downloadImage(embeddedItem.installed_image, embeddedItem)
                downloadImage(embeddedItem.not_install_image, embeddedItem)
            }
        }
    }

    /**
     * Throws if ApiClient.area() returns null.
     */
    private fun getArea(): String = ApiClient.area()!!

    private fun getCacheConfigFile(): File? {
        return try {
            // This local cacheDir shadows the image directory field and points at the app cache
            // directory.
            val cacheDir = File(BaseApp.appContext.cacheDir, "miniSetting")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            File(cacheDir, "config2")
        } catch (e: Exception) {
            null
        }
    }
}
