package com.lorrelix.util

import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.InputTestAdWrapper
import com.lorrelix.api.model.NewInputPreviewAd
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The ads of the try-keyboard screen (InputTestActivity), from the own ad server: fetched at app start
 * and on each resume of the screen, no sooner than the server's next request time; each screen takes
 * the next one in turn.
 */
class InputPreviewDataUtils private constructor() {
    private val ads = mutableListOf<NewInputPreviewAd>()
    private var index = 0
    private var fetching = false
    private var nextRequestTime = PrefUtils.getLong(NEXT_REQUEST_KEY, 0L)

    fun refresh() = requestAdData()

    fun requestAdData() {
        if (!ImeAdHelper.isEnabled() || fetching || System.currentTimeMillis() < nextRequestTime) return
        fetching = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.getApiService().getNewInputPreviewAd()
                if (response != null && response.result == 0) {
                    nextRequestTime = response.data.conf.next_request_time * 1000L
                    PrefUtils.putLong(NEXT_REQUEST_KEY, nextRequestTime)
                    AdDataIds.getInstance().setInputPreviewDataId(response.data.data_id)
                    response.data.items.forEach { ImageLoader.preload(BaseApp.appContext, it.pic_url) }
                    withContext(Dispatchers.Main) {
                        ads.clear()
                        ads.addAll(response.data.items)
                    }
                }
            } catch (e: Exception) {
                // a failed request is retried on the next call
            } finally {
                fetching = false
            }
        }
    }

    /** The next ad in turn, or null when there is none. */
    fun getAdWrapper(): InputTestAdWrapper? {
        if (ads.isEmpty()) return null
        return InputTestAdWrapper(null, ads[index++ % ads.size])
    }

    companion object {
        private const val NEXT_REQUEST_KEY = "input_preview_new_next_req"
        private var instance: InputPreviewDataUtils? = null

        @JvmStatic
        fun getInstance(): InputPreviewDataUtils {
            if (instance == null) {
                instance = InputPreviewDataUtils()
            }
            return instance!!
        }
    }
}
