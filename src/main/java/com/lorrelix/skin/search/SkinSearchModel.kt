/*
 * Backs the skin search screen by keeping hot words, colour filters and a saved list of recent
 * searches as LiveData, and by running paged skin searches. fetchData records the keyword on the
 * first page, cancels any earlier request and launches a coroutine that runs searchSkins on the IO
 * dispatcher. searchSkins marks each returned skin as installed or not and posts the page to
 * skinResult. loading follows the request, and the catch blocks reset it after a cancellation or
 * failure. Recent searches live in preferences as one string joined by historySeparator.
 */
package com.lorrelix.skin.search

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.ColorItem
import com.lorrelix.api.model.SkinSingleResp
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.cache.fetchCached
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.ime.SoftKeyboard
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.api.ApiConfig
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

class SkinSearchModel : ViewModel() {

    /**
     * The coroutine of the latest fetchData call; the cancellation handler compares against it to
     * tell a replaced fetch from a cancelled one.
     */
    private var fetchJob: Job? = null
    private val historySeparator = "分割^#*#"
    private val historyKey = "skin_search_recent"
    val hotWords = MutableLiveData<List<String>>(loadHotWords())

    /**
     * Null after clearRecentSearches; addRecentSearch puts an empty list back before adding.
     */
    val recentSearches = MutableLiveData<MutableList<String>?>(loadRecentSearches())
    val colorItems = MutableLiveData<List<ColorItem>>(buildColorItems())

    private fun buildColorItems(): List<ColorItem> {
        return listOf(
            ColorItem(DimenUtils.getString(R.string.color_label_black), Color.parseColor("#FF000000"), "black"),
            ColorItem(DimenUtils.getString(R.string.color_label_red), Color.parseColor("#FF3740"), "red"),
            ColorItem(DimenUtils.getString(R.string.color_label_fen), Color.parseColor("#FFA9EE"), "pink"),
            ColorItem(DimenUtils.getString(R.string.color_label_zi), Color.parseColor("#A66BFF"), "purple"),
            ColorItem(DimenUtils.getString(R.string.color_label_blue), Color.parseColor("#57B6FF"), "blue"),
            ColorItem(DimenUtils.getString(R.string.color_label_green), Color.parseColor("#1AA649"), "green"),
            ColorItem(DimenUtils.getString(R.string.color_label_gold), Color.parseColor("#DBBE6A"), "gold"),
        )
    }

    private fun loadHotWords(): List<String> = HistoryDefaults.hotWords()

    /**
     * An empty stored string gives an empty list rather than a list holding one empty entry.
     */
    private fun loadRecentSearches(): MutableList<String> {
        val history = PrefUtils.getString(historyKey, "")
        return if (history.isEmpty()) {
            mutableListOf()
        } else {
            history.split(historySeparator).toMutableList()
        }
    }

    /**
     * Moves or adds the word to the front of the list, then writes the whole list back to
     * preferences.
     */
    fun addRecentSearch(word: String) {
        if (recentSearches.value == null) {
            recentSearches.value = mutableListOf()
        }
        recentSearches.value?.apply {
            // Removing first keeps a repeated word from appearing twice; it is moved to index 0
            // instead.
            remove(word)
            // Once more than 10 entries remain, one older entry is dropped before the new word is
            // inserted.
            if (size > 10) {
                removeAt(size - 2)
            }
            add(0, word)
            val history = StringBuilder()
            val size = size
            // Joins the entries with the separator placed only between them, so ["a","b"] is
            // stored as a, separator, b, with none trailing.
            forEachIndexed { index, record ->
                history.append(record)
                if (index < size - 1) {
                    history.append(historySeparator)
                }
            }
            PrefUtils.putString(historyKey, history.toString())
        }
        // The list was changed in place, so assigning it again is what tells the observers.
        recentSearches.value = recentSearches.value
    }

    fun cancelFetch() {
        // Only an active job is cancelled; the job's own catch block then ends the loading state.
        fetchJob?.takeIf { it.isActive }?.cancel()
    }

    fun clearRecentSearches() {
        recentSearches.value = null
        PrefUtils.putString(historyKey, "")
    }

    /**
     * UI 状态
     */
    val skinResult = MutableLiveData<SkinSingleResp.DataBean?>()
    val loading = MutableLiveData(false)

    /**
     * A null value counts as not loading.
     */
    fun isLoading(): Boolean = loading.value ?: false

    /**
     * 搜索皮肤
     */
    fun fetchData(keyWord: String, page: Int) {
        val keyboard = SoftKeyboard.getInstance()
        keyboard?.closeKeyboard()
        // A page below 2 is a new search, so old results are cleared and the keyword is recorded;
        // later pages keep what is shown.
        if (page < 2) {
            skinResult.value = null
            addRecentSearch(keyWord)
        }
        loading.value = true
        // Cancelling the previous job means only the newest request can update the screen.
        fetchJob?.cancel()
        fetchJob =
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        searchSkins(this, page, keyWord)
                    }
                    // Runs back on the main dispatcher after withContext returns, so setting the
                    // value directly is allowed.
                    loading.value = false
                } catch (e: CancellationException) {
                    // Cancelled through cancelFetch: no toast or fail event, but the screen leaves
                    // the loading state. A fetch replaced by a newer one leaves that to the newer.
                    if (fetchJob == coroutineContext[Job]) {
                        if (page < 2) {
                            skinResult.value = null
                        }
                        loading.value = false
                    }
                    throw e
                } catch (e: Exception) {
                    // Any other failure shows a network toast, clears a first-page result and
                    // sends a fail event carrying the exception message, or "unknow" when it has
                    // none.
                    ToastUtils.show(BaseApp.appContext, R.string.network_not_available)
                    if (page < 2) {
                        skinResult.value = null
                    }
                    loading.value = false
                    val message = e.message ?: "unknow"
                    EventTracker(BaseApp.appContext).setTag("SkinSearch").addParam("action", "fail").addParam("search_e", message).send()
                }
            }
    }

    /**
     * 请求搜索接口，并标记已安装的皮肤
     */
    private suspend fun searchSkins(coroutineScope: CoroutineScope, page: Int, keyWord: String) {
        EventTracker(BaseApp.appContext).setTag("SkinSearch").addParam("action", "search").send()
        // Requests 20 skins for the given page and keyword, then waits for the response through
        // fetchCached.
        val apiService = ApiClient.apiService()
        val api = ApiConfig.baseUrl + "api/skin/search"
        val call: Call<SkinSingleResp> = apiService.searchSkins(
            api, "saudi", 20, page,
            ApiClient.versionCode(), keyWord, ApiClient.areaDetail(),
            "com.example.keyboard.app", AppConfig.channel
        )
        val resp = call.fetchCached(SearchSkinCallback(BaseApp.appContext))
        EventTracker(BaseApp.appContext).setTag("SkinSearch").addParam("action", "success").send()
        // A fetch cancelled while waiting posts nothing, so stale results cannot replace those of
        // a newer search.
        if (coroutineScope.isActive) {
            resp.data.skins.forEach {
                updateInstallState(it)
            }
            // postValue is used because this runs on the IO dispatcher.
            skinResult.postValue(resp.data)
        }
    }

    /**
     * 根据本地 info.json 是否存在标记皮肤是否已安装
     */
    private fun updateInstallState(skin: Skin) {
        // A skin counts as installed when info.json exists in its skin directory; if an exception
        // is thrown, the flag keeps its previous value.
        try {
            skin.setInstalled(File(SkinManager.getSkinDir(BaseApp.appContext, skin) + "info.json").exists())
        } catch (e: Exception) {
        }
    }
}
