/*
 * Loads the AI emoji style list from the server as soon as the view model is created, keeps only
 * the available styles and publishes them through LiveData. The first style starts out selected,
 * and selectStyle later moves that flag. The loading flag is raised before each request and
 * cleared after it. Failures come out on errorEvent as either a short code or an exception
 * message. Style id, name and price live in SavedStateHandle, so they survive process recreation.
 */
package com.lorrelix.fragment.emoji.ai

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.AiConfigInfo
import com.lorrelix.api.model.AiInfoBean
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.util.retryRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.await

class AiEmojiViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val styles = MutableLiveData<List<AiInfoBean>>()
    val errorEvent = SingleLiveEvent<String?>()
    /**
     * Default quality list, which setupStyles replaces with the server's value.
     */
    var quality: String? = "90,80,70,60,50"
    var selectEvent = SingleLiveEvent<Boolean>()
    /**
     * Starts as true so the UI shows loading before the first request finishes.
     */
    val loading = MutableLiveData(true)
    val result = MutableLiveData<AiResultBean>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)
            // fetchData starts its own coroutine, so this one only posts the flag and returns.
            fetchData(true)
        }
    }

    private val savedState: SavedStateHandle = savedStateHandle

    fun setStyleId(styleId: String?) {
        savedState["styleId"] = styleId
    }

    /**
     * Returns an empty string instead of null when no id has been stored.
     */
    fun getStyleId(): String? =
        savedState.get<String>("styleId") ?: ""

    fun setName(name: String?) {
        savedState["name"] = name ?: ""
    }

    fun getName(): String =
        savedState.get<String>("name") ?: ""

    /**
     * Read once from saved state, with a default of 10000; the setter writes back so the value
     * survives recreation.
     */
    var price: Int = savedState.get<Int>("price") ?: 10000
        set(value) {
            field = value
            savedState["price"] = value
        }


    /**
     * Filters the list in place, for example [A unavailable, B, C] becomes [B, C] with B selected;
     * if nothing is left it posts "1" and leaves styles and quality as they were.
     */
    private fun setupStyles(info: AiConfigInfo) {
        val show = ArrayList<AiInfoBean>()
        info.styles.forEach {
            if (it.available) {
                show.add(it)
            }
        }
        info.styles = show
        if (show.isEmpty()) {
            errorEvent.postValue("1")
            return
        }
        show[0].selected = true
        styles.postValue(info.styles)
        quality = info.quality
    }

    fun selectStyle(effectBean: AiInfoBean) {
        styles.value?.forEach {
            // Compares by identity, so only the exact instance held in styles becomes selected.
            it.selected = it === effectBean
        }
        selectEvent.value = true
    }

    fun fetchData(sign:Boolean) {
        loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val path = AiApiUtil.getBaseUrl() + "api/ai_emoji/config/"

                // retryRequest wraps the call; a null result is treated the same as an
                // unsuccessful response.
                val ret = retryRequest {
                    ApiClient.apiService().getAiConfig(
                        path,
                        AiApiUtil.getAiUUID(BaseApp.p),
                        "com.lorrelix.softkeyboard.iraq"
                    ).await()
                }
                // "2" means no usable response; "1" means the config has a nonzero status or no
                // styles.
                if (ret == null || !ret.isSuccess) {
                    errorEvent.postValue("2")
                } else if (ret.data == null || ret.data!!.status != 0 || ret.data!!.styles.isNullOrEmpty()) {
                    errorEvent.postValue("1")
                } else {
                    setupStyles(ret.data!!)
                }
            } catch (e: Exception) {
                // Forwards the exception message, which may be null.
                errorEvent.postValue(e.message)
            }
            // Runs after every outcome, including a caught exception.
            loading.postValue(false)
        }
    }

    /**
     * Builds nine placeholder styles with the second one selected; image size grows with the
     * index, so i=1 gives 210 by 310.
     */
    fun sampleStyles(): List<AiInfoBean> {
        val styles = ArrayList<AiInfoBean>()
        for (i in 1..9) {
            val style = AiInfoBean()
            style.preview_img = "https://picsum.photos/${200 + i * 10}/${300 + i * 10}"
            style.name = "AI 信息 $i"
            style.selected = i == 2
            styles.add(style)
        }
        return styles
    }
}
