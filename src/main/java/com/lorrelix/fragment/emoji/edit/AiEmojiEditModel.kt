/*
 * A ViewModel that runs an AI emoji sticker job. It uploads a photo, submits a styled generation
 * task, polls the server until the task ends, and publishes progress and results through LiveData.
 * makeAiEffect is the entry point: it first resumes a stored task id or replays a saved result,
 * and only otherwise uploads and submits. On submit, the task id goes into AiEmojiRecordUtil and
 * the start time goes into savedState before checkTask starts polling. _resultLiveData is shared
 * state: the UI reads it, and checkTask and reportFeedback read their task id back from its
 * current value.
 */
package com.lorrelix.fragment.emoji.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.AICommonBean
import com.lorrelix.api.model.AiEditRequest
import com.lorrelix.api.model.AiReportBean
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.util.Logger
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.fragment.emoji.AiEmojiRecordUtil
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.ImageUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AiEmojiEditModel(private val savedState: SavedStateHandle) : ViewModel() {
    /**
     * Holds the uploaded image URL, so a repeat makeAiEffect call on the same ViewModel skips the
     * upload.
     */
    var imageUrl: String? = null
    private val _resultLiveData = MutableLiveData<AiResultBean>()

    /**
     * Restored from savedState when the ViewModel is built, so a finished result survives
     * recreation; only saveLastResult changes it.
     */
    var lastResult: AiResultBean? = loadLastResult()
        private set

    val resultLiveData: MutableLiveData<AiResultBean> get() = _resultLiveData

    val isProcessing: Boolean
        get() = _resultLiveData.value?.isMakingStatus == true
    val faceLiveData = MutableLiveData<String>()
    val errorEvent = SingleLiveEvent<String>()
    val notifyEvent = SingleLiveEvent<String>()
    /**
     * Persisted under "AistyleId" and sent with the tracking events; makeAiEffect's styleId
     * parameter shadows this property, and the request uses the parameter.
     */
    var styleId = savedState.get<String?>("AistyleId") ?: ""
        set (style) {
            field = style
            savedState["AistyleId"] = style
        }

    /**
     * Epoch seconds stored as an Int, defaulting to 0; if none was saved, checkTask's elapsed time
     * equals the current epoch seconds, which exceeds the one-hour cap on the first poll.
     */
    var checkStartTime = savedState.get<Int>("checkStartTime") ?: 0
        private set

    fun loadLastResult(): AiResultBean? {
        // Returns null when no result JSON was saved; otherwise it parses the stored JSON back
        // into an AiResultBean.
        val resultString = savedState?.get<String?>("AiCheckResult") ?: return null
        return JsonUtils.getInstance().fromJson<AiResultBean>(resultString, AiResultBean::class.java)
    }

    /**
     * Posts a placeholder with status 1001 and an optional task id; checkTask later takes the task
     * id from this value.
     */
    private fun postTaskState(taskId: String? = null) {
        val resultData = AiResultBean()
        resultData.status = 1001
        resultData.task_id = taskId
        _resultLiveData.postValue(resultData)
    }

    /**
     * With isFinish, it clears the stored task, blanks the face and posts a bean with the given
     * status (default -1), ending the job; with isFinish false, only the error event fires and
     * polling goes on. A non-null error always reaches errorEvent.
     */
    private fun postResult(error: String?, isFinish: Boolean = true, status: Int = -1) {
        if (isFinish) {
            AiEmojiRecordUtil.getInstance().clearTask()
            faceLiveData.postValue("")
            val data = AiResultBean()
            data.status = status
            _resultLiveData.postValue(data)
        }
        error?.let {
            errorEvent.postValue(it)
        }
    }

    fun saveLastResult(result: AiResultBean?) {
        lastResult = result
        // A null result clears only the in-memory copy; the JSON already in savedState stays.
        result?.let {
            savedState["AiCheckResult"] = JsonUtils.getInstance().toJson(it)
        }
    }

    fun saveCheckStartTime(startTime: Int) {
        checkStartTime = startTime
        savedState["checkStartTime"] = startTime
    }

    fun cancelTask() {
        // Launched on AppScope rather than viewModelScope, so clearing this ViewModel does not
        // cancel it. The local task is cleared before the server call, so a failed cancel request
        // still prevents a later resume; all errors are swallowed.
        AppScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val taskId = AiEmojiRecordUtil.getInstance().getTaskId() ?: return@withContext
                    AiEmojiRecordUtil.getInstance().clearTask()
                    val url = AiApiUtil.getBaseUrl() + "api/ai_emoji/cancel/"
                    ApiClient.getApi().aiCancel(url, AiApiUtil.getUid(BaseApp.appContext), "com.lorrelix.softkeyboard.iraq", taskId)
                }
            } catch (e: Exception) {
                // cancel failures are ignored
            }
        }
    }

    /**
     * Polls once a second after a two-second start delay, so the first check is about three
     * seconds in. The loop ends on success, on a terminal failure, on the local timeout, on a
     * non-network exception, or when viewModelScope is cancelled.
     */
    fun checkTask() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(2000)
            while (isActive) {
                delay(1000)

                if (!NetworkUtil.isNetworkAvailable(BaseApp.appContext)) {
                    // With no network it reports the error but does not finish, so the next
                    // iteration tries again.
                    postResult("Network not Available", false)
                    continue
                }
                // Without a current bean or task id, the loop simply waits for the next second.
                val bean = _resultLiveData.value ?: continue
                val taskId = bean.task_id ?: continue
                try {
                    // Elapsed seconds since submission; for example, with a start at 1000 and now
                    // at 4700, the elapsed time is 3700, which is over 3600, so the job ends with
                    // "local timeOut".
                    val currentTime = System.currentTimeMillis() / 1000 - checkStartTime
                    if (currentTime > 60 * 60) {
                        postResult("local timeOut")
                        break
                    }
                    val url = AiApiUtil.getBaseUrl() + "api/ai_emoji/check/"
                    val aiEditCommon =
                        ApiClient.getApi().getAiCheckResult(url, taskId)
                    val aiResultBean: AICommonBean<AiResultBean>? =
                        AiResultBean.fromAiEmojiCheckResult(aiEditCommon)
                    val faceUrl: String = AiResultBean.getFace(aiEditCommon) ?: ""
                    if (aiResultBean?.isSuccess == true) {
                        aiResultBean.data?.let {
                            // Success persists the result to savedState and AiEmojiRecordUtil,
                            // publishes it with the face URL, sends two tracking events and stops
                            // polling.
                            if (it.isMakingSuccess) {
                                saveLastResult(it)
                                AiEmojiRecordUtil.getInstance().saveResult(it)
                                _resultLiveData.postValue(it)
                                faceLiveData.postValue(faceUrl)
                                EventTracker(BaseApp.appContext)
                                    .setEvent("FaceSticker")
                                    .addArgument("GenPage_show", "success")
                                    .send()
                                EventTracker(BaseApp.appContext)
                                    .setEvent("FaceSticker")
                                    .addArgument("GenPage_show", styleId)
                                    .send()
                                return@launch
                            } else if (!it.isMakingStatus) {
                                if (it.isMakingFailed || it.isMakingCancel) {
                                    postResult("error:${it.status}", status = it.status)
                                    EventTracker(BaseApp.appContext)
                                        .setEvent("FaceSticker")
                                        .addArgument("GenPage_show", "fail")
                                        .send()
                                    EventTracker(BaseApp.appContext)
                                        .setEvent("FaceSticker")
                                        .addArgument("GenPage_show", styleId)
                                        .send()
                                    return@launch
                                }
                            }
                        } ?: run {
                            postResult("data is null")
                            return@launch
                        }
                    } else {
                        // The server reported failure or returned nothing; the message records
                        // which, plus the result code and message, and ends the job.
                        val nullData = aiResultBean == null
                        val result = aiResultBean?.result
                        val message = aiResultBean?.message
                        postResult("aiEditCommon==null:$nullData, result:$result, msg:$message")
                        return@launch
                    }
                } catch (e: Exception) {
                    // CancellationException is rethrown so coroutine cancellation is not reported
                    // as an error. Network exceptions keep polling, and any other exception ends
                    // the job.
                    when (e) {
                        is CancellationException -> throw e

                        is UnknownHostException,
                        is ConnectException,
                        is SocketTimeoutException -> postResult(e.message ?: "net error", false)

                        else -> {
                            postResult(e.message ?: "catch error")
                            return@launch
                        }
                    }
                }
            }
        }
    }


    /**
     * Needs a task id in the current result and silently does nothing without one. It shows a
     * toast only when the result code is 0 and ignores every failure.
     */
    fun reportFeedback(type: Int) {
        AppScope.launch(Dispatchers.IO) {
            try {
                val taskId = _resultLiveData.value?.task_id ?: return@launch
                val url = AiApiUtil.getBaseUrl() + "api/ai_emoji/feedback/"
                val aiReport: AICommonBean<AiReportBean>? =
                    ApiClient.getApi().aiReport(
                        url,
                        AiApiUtil.getUid(BaseApp.appContext),
                        taskId,
                        type
                    )
                // The toast is shown on the main thread.
                withContext(Dispatchers.Main) {
                    if (aiReport != null && aiReport.result == 0) {
                        ToastUtils.show(BaseApp.appContext, R.string.report_success)
                    }
                }
            } catch (e: Exception) {
                // feedback failures are ignored
            }
        }
    }

    /**
     * Has three paths. A stored task id resumes polling, a saved result is replayed without any
     * network call, and otherwise it uploads and submits a new task.
     */
    fun makeAiEffect(context: Context, uri: Uri, styleId: String, quality: String) {
        val lastTaskId = AiEmojiRecordUtil.getInstance().getTaskId()
        if (lastTaskId != null) {
            Logger.debug(AiApiUtil.TAG, "into check again")
            postTaskState(lastTaskId)
            checkTask()
            return
        }
        val lastResult = lastResult
        if (lastResult != null) {
            Logger.debug(AiApiUtil.TAG, "into complete state")
            val face = lastResult.faceUrl ?: ""
            _resultLiveData.postValue(lastResult)
            faceLiveData.postValue(face)
            return
        }
        // Posting a state without an id marks the job busy during the upload, before any task id
        // exists.
        postTaskState()
        viewModelScope.launch(Dispatchers.IO) {
            // An earlier successful upload is reused; a null after the attempt ends the job.
            if (imageUrl == null) {
                imageUrl = uploadPhoto(context, uri, quality)
            }
            if (imageUrl == null) {
                postResult("photo upload failed")
                return@launch
            }
            val aiEditRequest = AiEditRequest()
            aiEditRequest.uid = (AiApiUtil.getUid(context))
            aiEditRequest.pkg = "com.lorrelix.softkeyboard.iraq"
            aiEditRequest.img = (imageUrl)
            aiEditRequest.styleId = (styleId)
            aiEditRequest.vercode = ("590")
            try {
                // A LinkedHashMap keeps insertion order, so AiApiUtil.sign receives the parameters
                // in this fixed order.
                val params = LinkedHashMap<String, String>()
                params["uid"] = aiEditRequest.uid
                params["pkg"] = aiEditRequest.pkg
                params["img"] = aiEditRequest.img
                params["style"] = aiEditRequest.styleId
                params["vercode"] = aiEditRequest.vercode
                val sign = AiApiUtil.sign(params)
                val url = AiApiUtil.getBaseUrl() + "api/ai_emoji/submit/"
                // submit the task
                val aiEditCommon: AICommonBean<AiResultBean>? =
                    ApiClient.getApi().aiEdit(
                        url,
                        aiEditRequest.uid,
                        aiEditRequest.pkg,
                        aiEditRequest.img,
                        aiEditRequest.styleId,
                        sign[1],
                        sign[0],
                    )

                if (aiEditCommon != null && aiEditCommon.result == 0) {
                    // A task id is accepted only when the response result is 0, the data status is
                    // 0 and the id is non-empty; anything else falls through to the error below.
                    val taskId = aiEditCommon.data?.takeIf { it.status == 0 }?.task_id
                    if (!taskId.isNullOrEmpty()) {
                        postTaskState(taskId)
                        // The start time is saved before polling begins, so the hour cap counts
                        // from submission.
                        saveCheckStartTime((System.currentTimeMillis() / 1000).toInt())
                        AiEmojiRecordUtil.getInstance().saveTaskId(taskId)
                        checkTask()
                        return@launch
                    }
                }

                // Debug builds put the whole response JSON into the error; other builds post an
                // empty message.
                val error = if (AppConfig.isDebug()) JsonUtils.getInstance().toJson(aiEditCommon) else ""

                postResult(error)
            } catch (e: Exception) {
                postResult(e.message ?: "catch error")
            }
        }
    }

    /**
     * Scales and JPEG-compresses the image into a temp file, fetches an upload token, uploads it
     * as multipart form data and returns host plus key. Any exception or missing field gives null.
     */
    suspend fun uploadPhoto(
        context: Context,
        uri: Uri,
        qualityConfig: String
    ): String? {
        // The temp file has a fixed name in filesDir and is recreated on each call.
        val filePath = File(context.filesDir, "upload_path")
        try {
            if (filePath.exists()) filePath.delete()
            filePath.createNewFile()
            val op = BitmapFactory.Options()
            // A bounds-only decode reads the dimensions without allocating pixels.
            op.inJustDecodeBounds = true
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, op)
            }
            val allowWidth = 1080
            val imgWidth = op.outWidth
            // An unknown width (0 or less) or a width of 1080 or more targets 1080x850. Otherwise
            // the 850/1080 ratio is kept, so a width of 720 gives 720x566.
            val outSize = if (imgWidth <= 0 || imgWidth >= allowWidth) {
                Point(allowWidth, 850)
            } else {
                Point(imgWidth, (imgWidth * (850.0 / allowWidth)).toInt())
            }
            // qualityConfig lists up to five comma-separated qualities, one per size tier; missing
            // or non-numeric entries fall back to 90 down to 50.
            val quality = qualityConfig.split(",")
            val bitmap = ImageUtils.decodeSampled(context, uri, outSize.x, outSize.y)
            // byteCount is decoded pixel memory, not file size. At 4 bytes per pixel, a 1080x850
            // bitmap is 3,672,000 bytes, which lands in the tier up to 4 MiB and uses quality[2],
            // or 70.
            val bytes = bitmap.byteCount
            val compressQuality = when {
                bytes <= 1024 * 1024 -> 100
                bytes <= 2048 * 1024 -> quality.getOrNull(0)?.toIntOrNull() ?: 90
                bytes <= 3 * 1024 * 1024 -> quality.getOrNull(1)?.toIntOrNull() ?: 80
                bytes <= 4 * 1024 * 1024 -> quality.getOrNull(2)?.toIntOrNull() ?: 70
                bytes <= 5 * 1024 * 1024 -> quality.getOrNull(3)?.toIntOrNull() ?: 60
                else -> quality.getOrNull(4)?.toIntOrNull() ?: 50
            }
            BufferedOutputStream(FileOutputStream(filePath)).use { buffer ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, buffer)
                buffer.flush()
            }
            // The size is sent to the token request in whole kilobytes, truncated.
            val size = (filePath.length() / 1024).toInt()
            val uploadToken = ApiClient.getApi().getUploadToken(bucket = "ime_ai_skin", suffix = "jpeg", size = size)
            val data = uploadToken?.takeIf { it.result == 0 }?.data ?: return null
            val token = data.token
            if (token.isNullOrEmpty()) return null

            val uploadHost = data.upload_host
            if (uploadHost.isNullOrEmpty()) return null

            val tokenBody =
                MultipartBody.Part.createFormData("token", token)
            val fileBody = MultipartBody.Part.createFormData(
                "file",
                System.currentTimeMillis().toString() + ".jpeg",
                filePath.asRequestBody("image/jpeg".toMediaType())
            )
            val qiniuFile = ApiClient.getApi()
                .uploadToQiniu(
                    uploadHost,
                    tokenBody,
                    fileBody
                ) ?: return null
            // The host and key are joined with no separator added.
            return qiniuFile.host + qiniuFile.key
        } catch (e: Exception) {
            return null
        } finally {
            // Runs in every outcome, so the temp file is removed even after a successful upload.
            filePath.delete()
        }
    }
}
