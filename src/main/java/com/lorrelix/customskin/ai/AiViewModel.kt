/*
 * Loads the AI style configuration from the server and passes it to the UI through LiveData: the
 * style list, quality, banner image, a loading flag and error messages ("1" means no usable
 * styles, "2" means a missing or unsuccessful response; otherwise the exception message). Creating
 * the ViewModel starts fetchData, which runs on the IO dispatcher and therefore posts every value.
 * selectStyle changes the isSelected flags on the listed beans in place and then fires
 * selectedChanged so observers can redraw.
 */
package com.lorrelix.customskin.ai

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.AiConfigInfo
import com.lorrelix.api.model.AiInfoBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.util.retryRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.await

class AiViewModel : ViewModel() {

    val stylesData = MutableLiveData<List<AiInfoBean>>()
    val errorMessage = SingleLiveEvent<String>()
    val quality = SingleLiveEvent<String>()
    val bannerData = SingleLiveEvent<String>()
    var selectedBean: AiInfoBean? = null
    var selectedChanged: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val loadingData: MutableLiveData<Boolean> = MutableLiveData(true)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadingData.postValue(true)
            fetchData(true)
        }
    }

    private fun applyConfig(data: AiConfigInfo) {
        // Only available styles are kept, and the first of them is preselected; if none remain,
        // error "1" is posted and nothing else is published.
        val filter: List<AiInfoBean> = data.styles.filter { it.available }
        if (filter.isEmpty()) {
            errorMessage.postValue("1")
            return
        }
        data.styles = filter
        data.styles[0].isSelected = true
        stylesData.postValue(data.styles)
        quality.postValue(data.quality)
        if (data.banner_img != null && data.banner_img.isNotEmpty()) {
            bannerData.postValue(data.banner_img)
        }
    }

    fun selectStyle(effectBean: AiInfoBean) {
        // Identity comparison means only the exact instance passed in is selected, even if another
        // bean holds equal data.
        stylesData.value?.forEach { style ->
            style.isSelected = (style === effectBean)
        }
        // setValue must run on the main thread, unlike the postValue calls elsewhere in this
        // class.
        selectedChanged.value = true
    }

    fun createSampleStyles(): List<AiInfoBean> {
        // Builds nine beans (indices 1 to 9) with the second one selected; for example, index 1
        // asks for a 210 by 310 image.
        return (1 until 10).map { index ->
            AiInfoBean().apply {
                preview_img = "https://picsum.photos/${200 + index * 10}/${300 + index * 10}"
                name = "AI 信息 $index"
                isSelected = (index == 2)
            }
        }
    }

    fun fetchData(retry: Boolean) {
        loadingData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val api = AiApiUtil.getBaseUrl() + "api/ai_skin/config/"
                // retryRequest wraps the call; a null result is reported as error "2" below.
                val result = retryRequest {
                    val aiUserId = AiApiUtil.getAiUUID(BaseApp.context)
                    ApiClient.getApi().getAiConfig(api, aiUserId, "com.lorrelix.softkeyboard.iraq").await()
                }
                if (result != null && result.isSuccess) {
                    val resultData = result.data
                    val style = resultData?.styles
                    // The response must report status 0 and at least one style, otherwise error
                    // "1" is posted.
                    if (resultData == null || resultData.status != 0 || style.isNullOrEmpty()) {
                        errorMessage.postValue("1")
                    } else {
                        applyConfig(resultData)
                    }
                } else {
                    errorMessage.postValue("2")
                }
            } catch (e: Exception) {
                errorMessage.postValue(e.message)
            }
            // Loading ends after success or failure alike, because every exception is caught
            // above.
            loadingData.postValue(false)
        }
    }

}
