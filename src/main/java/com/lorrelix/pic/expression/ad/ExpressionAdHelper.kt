/*
 * Keeps an in-memory list of keyboard sticker or expression ad entries, filled from one of two
 * server sources depending on ImeAdHelper.isEnabled(). Creating the singleton restores the last
 * cached response from JsonCache on an IO coroutine. fetchData later requests fresh data, saves it
 * to the same cache key and rebuilds the list. Both sources become GifBoardAdItem entries on the
 * Main dispatcher, and each rebuild replaces the whole list. Callers look up an entry by group
 * name, while the fetching flag and stored times throttle how often the network is called.
 */
package com.lorrelix.pic.expression.ad

import com.google.gson.reflect.TypeToken
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.CommonRespBean
import com.lorrelix.api.model.ExpressionItem
import com.lorrelix.api.model.GifBoardAdItem
import com.lorrelix.api.model.NewStickerAd
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.util.JsonCache
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdHelper
import com.lorrelix.api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so construction and the cache restore in init start on the first
 * getInstance call.
 */
class ExpressionAdHelper private constructor() {
    companion object {
        /**
         * Preference key for the epoch time in milliseconds before which the sticker endpoint is
         * not called.
         */
        private const val nextRequestKey = "sticker_new_ad_next_req"
        /**
         * Preference key for the wall-clock time of the last successful expression fetch.
         */
        private const val lastFetchKey = "expression_ad_last_fetch"

        private var instance: ExpressionAdHelper? = null

        /**
         * Creates the instance on the first call and returns that same instance on later calls.
         */
        @JvmStatic
        fun getInstance(): ExpressionAdHelper {
            if (instance == null) {
                instance = ExpressionAdHelper()
            }
            return instance!!
        }
    }

    private val adItemCacheKey = "ExpressionAdItem"
    private val stickerCacheKey = "StickerAdItems"
    /**
     * Makes fetchData return early while a request is running; the finally blocks clear it on
     * success and on failure.
     */
    private var fetching = false
    /**
     * Holds entries from whichever source was converted last; it is changed only on the Main
     * dispatcher.
     */
    private val adItems = mutableListOf<GifBoardAdItem>()

    private var open = false

    /**
     * Zero means no wait, so the first sticker fetch goes ahead.
     */
    private var nextRequestTime = 0L

    init {
        val enabled = ImeAdHelper.isEnabled()
        if (enabled) {
            // Loaded before the cache restore, so an early fetchData call still respects the
            // stored wait.
            nextRequestTime = PrefUtils.getLong(nextRequestKey, 0)
            AppScope.launch(Dispatchers.IO) {
                // A TypeToken keeps the NewStickerAd type argument, which a plain Class object
                // cannot express, so Gson can read the nested items.
                val type =
                    object : TypeToken<CommonRespBean<NewStickerAd>>() {}.type
                JsonCache.loadByType<CommonRespBean<NewStickerAd>>(stickerCacheKey, type)?.let {
                    withContext(Dispatchers.Main) {
                        convertStickerAds(it)
                    }
                }
            }
        } else {
            AppScope.launch(Dispatchers.IO) {
                JsonCache.load(adItemCacheKey, ExpressionItem::class.java)?.let {
                    withContext(Dispatchers.Main) {
                        convertExpressionItems(it)
                    }
                }
            }
        }
    }

    /**
     * Items keep server order, and only the first item sets open; an empty items list clears the
     * entries and leaves open unchanged.
     */
    private fun convertExpressionItems(it: ExpressionItem) {
        adItems.clear()
        for (i in 0 until it.data.items.size) {
            val item = it.data.items[i]
            if (i == 0) {
                open = item.is_open
            }
            val groupList = mutableListOf<String>()
            // The groups are comma-separated, so "funny,cat" gives ["funny","cat"]; spaces are not
            // trimmed, so a lookup must match each part exactly.
            groupList.addAll(item.group.split(","))
            val adItem = GifBoardAdItem(
                item.image_url,
                item.package_name,
                item.open_type,
                item.group,
                item.ad_id,
                item.install_action,
                item.is_install_show,
                item.open_url,
                groupList
            )
            // Preloads each image so it is in the loader's cache before the entry is shown.
            ImageLoader.preload(BaseApp.context, item.image_url)
            adItems.add(adItem)
        }

    }

    private fun convertStickerAds(it: CommonRespBean<NewStickerAd>) {
        adItems.clear()
        it.data.items.forEach {
            val groupList = mutableListOf<String>()
            groupList.addAll(it.sticker_group.split(","))
            // map the server's action_type to the open type of GifBoardAdItem
            val openType = when (it.action_type) {
                2 -> 1
                3 -> 2
                1 -> 3
                else -> 3
            }

            val item = GifBoardAdItem(
                it.id, it.pic_url, it.app_pkg, openType, it.sticker_group, it.event_name,
                it.install_action == 1, it.is_install_show == 1, it.url, groupList
            )
            // Keeps the raw server item on the entry next to the converted fields.
            item.adNew = it
            adItems.add(item)
        }
    }

    fun fetchData() {
        if (fetching) return
        val enabled = ImeAdHelper.isEnabled()
        if (enabled) {
            if (System.currentTimeMillis() < nextRequestTime) {
                return
            }
            fetching = true
            AppScope.launch(Dispatchers.IO) {
                try {
                    val stickerAd = ApiClient.apiService().getNewStickerAd()
                    if (stickerAd != null && stickerAd.result == 0) {
                        // The server value is in seconds and is compared with currentTimeMillis,
                        // so a value of 12 becomes 12000.
                        nextRequestTime = stickerAd.data.conf.next_request_time * 1000L
                        // Persisted so the wait still applies after a restart; init reads it back.
                        PrefUtils.putLong(nextRequestKey, nextRequestTime)
                        val dataIds = AdDataIds.getInstance()
                        dataIds.setStickerAdDataId(stickerAd.data.data_id)
                        // Saved before conversion, so the next init can restore these entries from
                        // the cache.
                        JsonCache.save(stickerCacheKey, stickerAd)
                        stickerAd.data.items.forEach {
                            ImageLoader.preload(BaseApp.context, it.pic_url)
                        }
                        withContext(Dispatchers.Main) {
                            convertStickerAds(stickerAd)
                        }
                    }
                } catch (e: Exception) {
                    // a failed request is retried on the next call
                } finally {
                    fetching = false
                }
            }
        } else {
            //1天请求一次
            if (System.currentTimeMillis() - PrefUtils.getLong(
                    lastFetchKey,
                    0
                ) < (24 * 60 * 60 * 1000L)
            ) return
            // The daily check compares against a time stored only after a successful conversion,
            // so a failure or non-zero result lets the next call try again.
            val urlPrefix = ApiConfig.BASE_URL + "/api/list/get/?"
            val topicPrefix = "topic=asia_ime_expression&offset=0&limit=50&where="
            // The where filter is a JSON object keyed by area and is appended to the query string
            // without encoding.
            val whereSuffix = "{\"area\": \"" + ApiClient.area() + "\"}"
            AppScope.launch(Dispatchers.IO) {
                try {
                    fetching = true
                    val adItem =
                        ApiClient.apiService().getExpressionItem(urlPrefix + topicPrefix + whereSuffix)
                    if (adItem != null && adItem.result == 0) {
                        JsonCache.save(adItemCacheKey, adItem)
                        withContext(Dispatchers.Main) {
                            convertExpressionItems(adItem)
                            PrefUtils.putLong(lastFetchKey, System.currentTimeMillis())
                        }
                    }
                } catch (e: Exception) {
                    // a failed request is retried on the next call
                } finally {
                    fetching = false
                }
            }
        }
    }

    /**
     * Returns the first entry whose split groups contain the exact name, or null when none match
     * or nothing is loaded yet.
     */
    fun getAdItem(group: String): GifBoardAdItem? {
        return adItems.firstOrNull {
            it.groupList.contains(group)
        }
    }


}
