package com.lorrelix.fragment.emoji

import android.content.Context
import com.lorrelix.baselibrary.cache.CacheInfo
import com.lorrelix.pic.model.OnlineAlbumResponse

/** Cache of an album page: read from the cache first only when useCache. */
class AlbumLoadCallback(context: Context, useCache: Boolean) :
    CacheInfo<OnlineAlbumResponse>(context, cacheEnabled = useCache)
