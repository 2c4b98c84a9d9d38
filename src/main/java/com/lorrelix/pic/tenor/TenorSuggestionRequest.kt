package com.lorrelix.pic.tenor

import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.TenorResp
import com.lorrelix.baselibrary.cache.fetchCached
import kotlin.coroutines.cancellation.CancellationException

/**
 * 拉取搜索建议，出错时返回 null。
 */
internal suspend fun GifSearchView.requestSearchSuggestions(searchWord: String): TenorResp<String>? =
    try {
        ApiClient.tenorService().searchSuggestions(
                "https://api.klipy.com/v2/search_suggestions/",
                buildSuggestionParams(),
                searchWord,
                10
            ).fetchCached(SuggestionCallback(context))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other failure yields null, and the caller then falls back to the local hot words.
        null
    }
