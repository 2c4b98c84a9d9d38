package com.lorrelix.pic.tenor

import android.content.Context
import com.lorrelix.api.model.SearchResult
import com.lorrelix.api.model.TenorResp
import com.lorrelix.baselibrary.cache.CacheInfo

/** Cache settings of a GIF search page (keyed by its URL). */
class SearchCallback(context: Context) : CacheInfo<TenorResp<SearchResult>>(context)

/** Cache settings of the search suggestions for a word. */
class SuggestionCallback(context: Context) : CacheInfo<TenorResp<String>>(context)
