package com.lorrelix.quicktext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrelix.api.ApiClient
import com.lorrelix.api.ApiConfig
import com.lorrelix.api.model.QuickTextBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.softkeyboard.iraq.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The quick text panel's tabs: the clipboard, the user's own quick texts, then the server's quick
 * text categories (topic asia_ime_quick_text). A failed load keeps the first two tabs.
 */
class QuickLayoutVM {
    private val quickTexts = MutableLiveData<List<QuickTextBean>>()
    private val loading = MutableLiveData(false)
    private val loadFailed = MutableLiveData(false)

    fun getQuickTexts(): LiveData<List<QuickTextBean>> = quickTexts
    fun getLoading(): LiveData<Boolean> = loading
    fun getLoadFailed(): MutableLiveData<Boolean> = loadFailed

    fun loadQuickTexts() {
        val local = listOf(
            QuickTextBean(BaseApp.context.getString(R.string.paste_board)),
            QuickTextBean(BaseApp.context.getString(R.string.quick_text))
        )
        loading.value = true
        AppScope.scope.launch(Dispatchers.IO) {
            val remote = try {
                ApiClient.getInstance().getQuickTexts(ApiConfig.currentBase() + "api/list/get/?topic=asia_ime_quick_text")
                    ?.takeIf { it.result == 0 }?.data?.items
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                quickTexts.value = local + (remote ?: emptyList())
                loading.value = false
                if (remote == null) loadFailed.value = true
            }
        }
    }
}
