/*
 * Fetches pages of remote images from a proxy endpoint and publishes them to observers through
 * LiveData. loadData moves the page counter, runs the request on the IO dispatcher, parses the
 * nested JSON payload into beans, and drops entries lacking a download or preview URL. It then
 * posts either a replacement list or a next-page list, and sets status to tell observers whether
 * more pages remain or the call failed.
 */
package com.lorrelix.customskin.image

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.UnsplashJson
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.common.util.info.DeviceInfo
import com.lorrelix.api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class NetImageModel : ViewModel() {

    private var loading = false
    private var totalPages: Int? = null
    val pageSize = 20
    val imageList = MutableLiveData<List<NetImageBean>>()
    /**
     * Carries only the pages after the first, so observers can append each one once rather than
     * replace the list.
     */
    var pager = SingleLiveEvent<List<NetImageBean>>()
    private var page = 1
    val status = MutableLiveData<Int>()
    val loadingState = MutableLiveData<Boolean>()

    /**
     * @param loadMore 是否加载下一页
     */
    fun loadData(loadMore: Boolean = false) {
        // A refresh resets to page 1, while loadMore advances before the request; the failure
        // paths below step it back.
        if (loadMore) page++ else page = 1
        loading = true
        viewModelScope.launch {
            try {
                val path = "/photos?page=$page&per_page=$pageSize"
                val response = withContext(Dispatchers.IO) {
                    ApiClient.getService().getUnsplashData(
                        ApiConfig.smsUrl + "api/splash/un",
                        DeviceInfo.getAndroidId(BaseApp.appContext),
                        path,
                        "com.lorrelix.softkeyboard.iraq"
                    )
                        .awaitResponse()
                }

                if (response.isSuccessful) {
                    // The payload is a JSON string nested two levels inside the response body; if
                    // it is missing, status reports an error.
                    val jsonBody = response.body()?.data?.data
                    if (jsonBody == null) {
                        status.value = STATUS_ERROR
                    } else {
                        val json = JsonUtils.getGson().fromJson(jsonBody, UnsplashJson::class.java)
                        // Rounded up, e.g. total 45 with pageSize 20 gives 3 pages, so the
                        // last 5 items are still requested.
                        totalPages = (json.total + pageSize - 1) / pageSize
                        loadingState.value = totalPages != null
                        val temp = mutableListOf<NetImageBean>()
                        json.item_list.forEach {
                            temp.add(it.toNetImageBean())
                        }
                        // Items with an empty download or preview URL are dropped, so a page can
                        // hold fewer than pageSize items.
                        val list = temp.filter { it.downloadUrl.isNotEmpty() && it.previewUrl.isNotEmpty() }

                        // The first load and any refresh replace the whole list through imageList;
                        // later pages go out through pager.
                        if (imageList.value == null || !loadMore) {
                            imageList.postValue(list)
                        } else {
                            pager.postValue(list)
                        }

                        // With 45 items total is 3, so pages 1 and 2 report HAS_MORE and page 3
                        // reports NO_MORE; from page 21 on, NO_MORE is reported whatever the
                        // total.
                        totalPages?.let { total ->
                            status.value = if (page < total && page <= 20) {
                                STATUS_HAS_MORE
                            } else {
                                STATUS_NO_MORE
                            }
                        }
                    }
                } else {
                    // Stepping back lets the next loadMore request the same page again.
                    if (loadMore) page--
                    status.value = STATUS_ERROR
                }

            } catch (e: Exception) {
                if (loadMore) page--
                status.value = STATUS_ERROR
            }

            loading = false
        }
    }

    suspend fun onBean(image: NetImageBean) {

    }


    companion object {
        const val accessKey = "YOUR_UNSPLASH_ACCESS_KEY"
        /**
         * Values written to status: 1 when more pages remain, 0 when the last page is reached, -1
         * when the request or parsing fails.
         */
        const val STATUS_HAS_MORE = 1
        const val STATUS_NO_MORE = 0
        const val STATUS_ERROR = -1
    }
}
