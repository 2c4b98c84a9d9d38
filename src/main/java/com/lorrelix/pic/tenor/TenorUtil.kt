/*
 * Builds request parameters for GIF search and suggestions and keeps a recent-search list as one
 * delimited preference string, newest first. It also stores GIFs in a database table with a
 * bounded row count. Every GIF write goes through insertGifAsync, so callers return before the row
 * is stored.
 */
@file:JvmName("TenorUtil")

package com.lorrelix.pic.tenor

import com.lorrelix.api.model.GifInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.ime.SoftKeyboard
import com.lorrelix.imagelibrary.ImageLoader
import java.io.File

import kotlinx.coroutines.launch

const val BASE_URL = "https://api.klipy.com/v2/"
const val SEARCH_URL = BASE_URL + "search/"
const val SEARCH_SUGGESTIONS_URL = BASE_URL + "search_suggestions/"
const val API_KEY = "KLIPY_API_KEY_PLACEHOLDER"
const val MAX_SEARCH_HISTORY = 5
const val MAX_CACHED_GIFS = 99


fun buildGifParams(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map["key"] = API_KEY
    map["media_filter"] = "tinygif"
    map["contentfilter"] = "medium"
    return map
}

fun buildSuggestionParams(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map["key"] = API_KEY
    // The locale follows the keyboard language at call time.
    map["locale"] = SoftKeyboard.getInstance().keyboardLanguage
    return map
}

fun getRecentSearches(): List<String> {
    val search = PrefUtils.get("RECENT_TENOR_SEARCH", "")
    // An empty preference yields a list holding one empty string.
    return search.split("@#\$")
}

fun migrateLegacyRecords() {
    val values = PrefUtils.get("RECENT_IMAGE", "")
    if (values.isEmpty()) return
    // Legacy entries are "~"-joined URLs, and each becomes a row stamped with the current time.
    val images = values.split("~").map { GifInfo(0, it, 9, 7, System.currentTimeMillis()) }
    AppScope.scope.launch {
        AppDatabase.getDatabase(BaseApp.mContext).gifDao.insertAll(images)
    }
    // Cleared right after the insert is launched, so later calls return early.
    PrefUtils.put("RECENT_IMAGE", "")
}

// Drops every cached gif beyond MAX_CACHED_GIFS before storing the new one.
suspend fun insertGif(info: GifInfo) {
    val dao = AppDatabase.getDatabase(BaseApp.mContext).gifDao
    val cachedGifs = dao.getAll()
    // Rows at index MAX_CACHED_GIFS or later in getAll's order are deleted before the new row goes
    // in.
    cachedGifs.forEachIndexed { index, cachedGif ->
        if (index >= MAX_CACHED_GIFS) {
            dao.deleteById(cachedGif.id)
        }
    }

    dao.insert(info)
}

fun insertGifAsync(info: GifInfo) {
    // Runs on the IO dispatcher in the app-wide scope, so the call returns without waiting for the
    // database write.
    AppScope.scope.launch(DispatcherProvider.io()) {
        insertGif(info)
    }
}

fun addRecentSearch(word: String) {
    val oldSearch = PrefUtils.get("RECENT_TENOR_SEARCH", "")
    if (oldSearch.isEmpty()) {
        PrefUtils.put("RECENT_TENOR_SEARCH", word)
    } else {
        var newRecentSearch = word
        // Example: with a,b,c,d,e stored, adding c gives c,a,b,d,e, and adding f gives f,a,b,c,d.
        val searches = oldSearch.split("@#\$").toMutableList()
        if (searches.contains(word)) {
            searches.remove(word)
        }
        searches.forEachIndexed { index, recentSearch ->
            if (index < MAX_SEARCH_HISTORY - 1) {
                newRecentSearch += "@#\$" + recentSearch
            }
        }
        PrefUtils.put("RECENT_TENOR_SEARCH", newRecentSearch)
    }
}

fun removeRecentSearch(word: String) {
    val oldSearch = PrefUtils.get("RECENT_TENOR_SEARCH", "")
    val searches = oldSearch.split("@#\$").toMutableList()
    // Only the first matching entry is removed, and the rest are rejoined in their stored order.
    if (searches.contains(word)) {
        searches.remove(word)
    }
    if (searches.isEmpty()) {
        PrefUtils.put("RECENT_TENOR_SEARCH", "")
    } else {
        var newRecentSearch = searches[0]
        searches.forEachIndexed { index, recentSearch ->
            if (index > 0) {
                newRecentSearch += "@#\$" + recentSearch
            }
        }
        PrefUtils.put("RECENT_TENOR_SEARCH", newRecentSearch)
    }

}

fun saveGifUrl(url: String) {
    insertGifAsync(GifInfo(0, url, 9, 7, System.currentTimeMillis()))
}

/** Width over height of a GIF, for its cell; 1 while the size is unknown. */
fun GifInfo.whRatio(): Float = if (width > 0 && height > 0) width.toFloat() / height else 1f

/** Downloads a searched GIF for sending and keeps it among the recent GIFs. */
fun fetchGifFile(info: GifInfo, view: GifSearchView): File? {
    // The GIF is recorded before the download and whatever its result.
    insertGifAsync(info)
    return ImageLoader.downloadImage(view.context, info.url)
}
