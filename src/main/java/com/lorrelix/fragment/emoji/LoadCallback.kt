package com.lorrelix.fragment.emoji

import android.content.Context
import com.lorrelix.api.model.GifGroupResponse
import com.lorrelix.baselibrary.cache.CacheInfo

/** Cache of the album labels: read from the cache while it is fresh. */
class LoadCallback(context: Context) : CacheInfo<GifGroupResponse>(context)
