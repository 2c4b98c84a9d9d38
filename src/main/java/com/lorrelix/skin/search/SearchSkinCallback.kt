package com.lorrelix.skin.search

import android.content.Context
import com.lorrelix.api.model.SkinSingleResp
import com.lorrelix.baselibrary.cache.CacheInfo

/** The disk cache of skin search results (one entry per request, kept a day). */
class SearchSkinCallback(context: Context) : CacheInfo<SkinSingleResp>(context)
