/*
 * Keeps a rotating list of splash ads, restored from a JSON cache at startup and refreshed from
 * the server no sooner than a server-set time. fetchData runs on an IO coroutine: it stores each
 * picture under filesDir/splash, named by the MD5 of its URL, and then swaps the list on the main
 * thread. nextAd walks the list round-robin, skipping any ad whose picture is missing or whose
 * event name is already in a comma-separated shown list kept in preferences. getCachedFile
 * resolves the same path for display.
 */
package com.lorrelix.util.ads

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.CommonRespBean
import com.lorrelix.api.model.NewSplashAd
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.HashUtils
import com.lorrelix.util.Logger
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.util.JsonCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import okio.source
import okio.use

class SplashAdUtils private constructor() {

    /**
     * The list is replaced wholesale, by restoreSplashAds or after a successful fetch, and both
     * happen on the main thread.
     */
    private var ads = mutableListOf<NewSplashAd>()
    private var nextRequestTime = 0
    private var shownEvents = ""
    private var rotateIndex = 0

    private var isFetching = false

    companion object {

        const val AD_KEY = "adKey"

        private const val ITEM_KEY = "splashItemNew"

        private const val NEXT_REQUEST_KEY = "splash_new_next_request"
        private const val SHOWED_KEY = "splash_new_showed"

        private const val CACHE_DIR_NAME = "splash"

        @JvmStatic
        fun getInstance(): SplashAdUtils {
            if (instance == null) {
                instance = SplashAdUtils()
            }
            return instance!!
        }

        private var instance: SplashAdUtils? = null
    }

    init {
        // When ads are disabled nothing is loaded, so the list stays empty and nextAd returns
        // null.
        if (ImeAdHelper.isEnabled()) {
            nextRequestTime = PrefUtils.getInt(NEXT_REQUEST_KEY, 0)
            shownEvents = PrefUtils.getString(SHOWED_KEY, "")
            AppScope.launch(Dispatchers.IO) {
                val itemBean = JsonCache.get(ITEM_KEY, object : TypeToken<CommonRespBean<NewSplashAd>>() {}.type)
                        as CommonRespBean<NewSplashAd>?
                if (itemBean != null) {
                    withContext(Dispatchers.Main) {
                        restoreSplashAds(itemBean)
                    }
                }

            }
        }
    }

    fun fetchData() {
        if (!ImeAdHelper.isEnabled()) return
        if (isFetching) return
        // Compares wall-clock seconds with the server's next_request_time; with 500 stored, a call
        // at second 499 returns early and a call at second 500 proceeds.
        if (System.currentTimeMillis() / 1000 < nextRequestTime) return
        // Set before launching so that overlapping calls return at the check above; the finally
        // block clears it whether the request succeeds or throws.
        isFetching = true
        AppScope.launch(Dispatchers.IO) {
            try {
                ApiClient.getApiService().getNewSplashAd()?.let { r ->
                    if (r.result == 0) {
                        JsonCache.put(ITEM_KEY, r)

                        // Stored before the pictures download, so the id changes even if some
                        // downloads then fail.
                        AdDataIds.getInstance().setSplashDataId(r.data.data_id)

                        // 缓存图片
                        r.data.items.forEach {
                            val url = it.pic_url
                            if (!url.isNullOrEmpty()) {
                                val name = HashUtils.getMD5String(url)
                                // Pictures already on disk are not downloaded again, and a failed
                                // download is logged before the loop moves on to the next item.
                                if (!fileExists(BaseApp.mContext, name)) {
                                    try {
                                        val body = ApiClient.getApiService().fetchResponseSuspend(url)
                                        saveResponseBody(name, body)
                                    } catch (e: Exception) {
                                        Logger.log("SplashAdUtils", "fetch pic ${e.message}")
                                    }
                                }
                            }
                        }

                        // Pictures are saved before the list swap, so nextAd's file check can find
                        // them as soon as the new list is visible.
                        withContext(Dispatchers.Main) {
                            ads.clear()
                            ads.addAll(r.data.items)
                            nextRequestTime = r.data.conf.next_request_time
                            PrefUtils.putInt(NEXT_REQUEST_KEY, nextRequestTime)
                            shownEvents = ""
                            PrefUtils.putString(SHOWED_KEY, "")
                        }


                    }
                }
            } catch (e: Exception) {
                
            } finally {
                isFetching = false
            }
        }
    }

    fun nextAd(): NewSplashAd? {

        if (ads.isEmpty()) return null

        var events = shownEvents

        // After a swap the index can point past a shorter list, so it restarts at zero.
        if (rotateIndex >= ads.size || rotateIndex < 0) {
            rotateIndex = 0
        }

        // Makes at most one pass over the list: with ads A, B, C, index 1 and A already shown, B
        // is returned and the index becomes 2; once A, B and C are all shown, each is checked once
        // and the result is null.
        for (i in 0 until ads.size) {

            if (rotateIndex >= ads.size) {
                rotateIndex = 0
            }

            val ad = ads[rotateIndex]

            rotateIndex++
            
            // 文件不存在
            if (!fileExists(BaseApp.mContext, HashUtils.getMD5String(ad.pic_url))) continue

            // 已展示过的跳过
            if (events.split(",").contains(ad.event_name)) continue

            events = if (events.isEmpty()) {
                ad.event_name
            } else {
                "${events},${ad.event_name}"
            }

            // Persisted on each return, so shown ads stay skipped across restarts until the next
            // fetch or restore clears the list.
            shownEvents = events
            PrefUtils.putString(SHOWED_KEY, events)
            return ad
        }

        return null
    }

    fun getCachedFile(ad: NewSplashAd): File? {
        // Must build the same path as fileExists and saveResponseBody, or a downloaded picture
        // would not be found.
        val file = File(File(BaseApp.mContext.filesDir, CACHE_DIR_NAME), HashUtils.getMD5String(ad.pic_url))
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    private fun fileExists(context: Context, name: String): Boolean {
        return try {
            val dir = File(context.filesDir, CACHE_DIR_NAME)
            val file = File(dir, name)
            file.exists()
        } catch (e: Exception) {
            false
        }
    }

    private fun saveResponseBody(name: String, body: ResponseBody?) {
        if (body == null) {
            return
        }
        val cacheDir = File(BaseApp.mContext.filesDir, CACHE_DIR_NAME)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val file = File(cacheDir, name)
        // A failed write is logged and the partial file removed.
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
            val source = body.byteStream().source().buffer()
            // use closes both the sink and the source whether writeAll finishes or throws.
            file.sink().buffer().use { sink ->
                source.use { sink.writeAll(it) }
            }
        } catch (e: java.lang.Exception) {
            Logger.log("SplashAdUtils", "save pic ${e.message}")
            file.delete()
        }
    }

    private fun restoreSplashAds(bean: CommonRespBean<NewSplashAd>) {
        ads.clear()
        ads.addAll(bean.data.items)
        nextRequestTime = bean.data.conf.next_request_time
        PrefUtils.putInt(NEXT_REQUEST_KEY, nextRequestTime)
        // As after a fetch, the shown list is cleared, so at startup it replaces the value that
        // init just read from preferences.
        shownEvents = ""
        PrefUtils.putString(SHOWED_KEY, "")
    }
}
