package com.lorrelix.customskin.ai.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.customskin.ai.AiRecordUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * One AI skin task: the picture is sent to the AI server with the style, then the task is checked
 * every second until it is made (stored as a record), fails or is cancelled.
 */
class AiEditModel : ViewModel() {
    val resultLiveData = MutableLiveData<AiResultBean>()
    val infoLiveData = MutableLiveData<AiResultBean.AiResultInfo>()
    val messageEvent = SingleLiveEvent<String>()

    private fun postStatus(status: Int, taskId: String? = null, message: String? = null) {
        resultLiveData.postValue(AiResultBean().also {
            it.status = status
            it.task_id = taskId
        })
        message?.let { messageEvent.postValue(it) }
    }

    /** quality: the JPEG qualities the server asks for, the first one is used. */
    fun makeAiEffect(context: Context, picPath: String, styleId: String, quality: String) {
        postStatus(AiResultBean.STATUS_MAKING)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bitmap = BitmapFactory.decodeFile(picPath) ?: return@launch postStatus(-1, message = "no picture")
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality.split(",")[0].trim().toIntOrNull() ?: 90, out)
                val submit = ApiClient.getApi().aiSkinSubmit(
                    AiApiUtil.getBaseUrl() + "api/ai_skin/submit/", AiApiUtil.getAiUUID(context),
                    context.packageName, styleId, out.toByteArray().toRequestBody("image/jpeg".toMediaType())
                )
                val taskId = submit?.takeIf { it.isSuccess }?.data?.takeIf { it.status == 0 }?.task_id
                if (taskId.isNullOrEmpty()) {
                    return@launch postStatus(-1, message = submit?.message ?: "submit failed")
                }
                AiRecordUtil.instance.startMaking(taskId)
                postStatus(AiResultBean.STATUS_MAKING, taskId)
                while (isActive) {
                    delay(1000)
                    val check = AiResultBean.fromAiCheckResult(
                        ApiClient.getApi().getAiCheckResult(AiApiUtil.getBaseUrl() + "api/ai_skin/check_v2/", taskId)
                    )
                    val data = check?.takeIf { it.isSuccess }?.data
                    if (data == null) {
                        AiRecordUtil.instance.clearMakingRecord()
                        return@launch postStatus(-1, taskId, check?.message ?: "check failed")
                    }
                    if (data.isMakingStatus) continue
                    if (data.isMakingSuccess) {
                        AiRecordUtil.instance.saveMakingRecord(data)
                        data.infos?.firstOrNull()?.let {
                            it.isSelected = true
                            infoLiveData.postValue(it)
                        }
                    } else {
                        AiRecordUtil.instance.clearMakingRecord()
                    }
                    return@launch resultLiveData.postValue(data)
                }
            } catch (e: Exception) {
                postStatus(-1, message = e.message ?: "error")
            }
        }
    }

    /** Cancels the pending task on the server; runs on past the screen. */
    fun cancelTask() {
        val taskId = AiRecordUtil.instance.getMakingEffect() ?: return
        AiRecordUtil.instance.clearMakingRecord()
        AppScope.launch(Dispatchers.IO) {
            try {
                ApiClient.getApi().aiCancel(AiApiUtil.getBaseUrl() + "api/ai_skin/cancel/",
                    AiApiUtil.getAiUUID(BaseApp.appContext), BaseApp.appContext.packageName, taskId)
            } catch (e: Exception) {
                // a failed cancel is dropped
            }
        }
    }

    /** Reports the made pictures of the current task with a ReportReasonDialog reason. */
    fun reportFeedback(reason: Int) {
        val taskId = resultLiveData.value?.task_id ?: return
        AppScope.launch(Dispatchers.IO) {
            try {
                ApiClient.getApi().aiReport(AiApiUtil.getBaseUrl() + "api/ai_skin/feedback/",
                    AiApiUtil.getAiUUID(BaseApp.appContext), taskId, reason)
            } catch (e: Exception) {
                // a failed report is dropped
            }
        }
    }
}
