/*
 * Fetches one page of GIF search results for the view, passing its params, the page size and the
 * current nextPos cursor, through fetchCached with a SearchCallback.
 */
package com.lorrelix.pic.tenor

import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.SearchResult
import com.lorrelix.api.model.TenorResp
import com.lorrelix.baselibrary.cache.fetchCached
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.softkeyboard.iraq.R
import kotlin.coroutines.cancellation.CancellationException

/** Gif 搜索请求；出错时弹网络不可用的 Toast 并返回 null。 */
internal suspend fun GifSearchView.requestGifSearch(searchWord: String): TenorResp<SearchResult>? =
    try {
        ApiClient.tenorService().search(
                "https://api.klipy.com/v2/search/",
                buildGifParams(),
                searchWord,
                pageSize,
                nextPos
            ).fetchCached(SearchCallback(context))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine can stop, instead of being swallowed by the
        // generic catch below.
        throw e
    } catch (e: Exception) {
        // Any other failure shows the toast and yields null, which the caller's !! turns into its
        // failure branch.
        ToastUtils.show(context, R.string.network_not_available)
        null
    }
