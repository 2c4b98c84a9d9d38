package com.lorrelix.skin.home

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.cache.CacheInfo

/** How the skin list's first page uses the disk cache: a refresh skips the cached copy and fetches anew. */
class CachePolicy {
    inline fun <reified T> forRefresh(isRefresh: Boolean): CacheInfo<T> =
        object : CacheInfo<T>(BaseApp.appContext, cacheEnabled = !isRefresh) {}
}
