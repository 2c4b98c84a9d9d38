/*
 * Uploads two kinds of feedback payload in the background and reports the result to a callback on
 * the main thread. Each flow asks the API for an upload token and host for a named bucket, sending
 * the payload size in whole kilobytes. It then posts a multipart form with a "token" field and a
 * "file" field to that host. generateFileKey uploads a zip produced by FeedInfoUtils and stores
 * its coroutine in the shared job field so cancelUpload can stop it; submitPhoto compresses an
 * image first, and its coroutine is not stored. Failures reach the callback as an empty key or an
 * error call rather than being thrown to the caller.
 */
package com.lorrelix.setting

import android.graphics.Bitmap
import android.net.Uri
import com.steelkiwi.cropiwa.image.CropIwaBitmapManager
import com.lorrelix.api.ApiClient
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.FeedInfoUtils
import com.lorrelix.util.ImageUtils
import com.lorrelix.util.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FeedUploadUtils {

    /**
     * Holds only the most recent zip-upload coroutine; a second generateFileKey call overwrites
     * it, so cancelUpload then reaches only the newer one.
     */
    private var job: Job? = null

    @JvmStatic
    fun generateFileKey(callback: FeedUploadUtils.FeedInfoCallBack?) {

        FeedInfoUtils.instance.zipFeedInfo(object : FeedInfoUtils.ZipCallback {
            override fun zipFailed() {
                callback?.onResult("")
            }

            override fun zipSuccess(zipFile: File) {
                // The upload coroutine is launched only after zipping succeeds, so job stays
                // unchanged when zipFailed runs.
                job = AppScope.scope.launch(Dispatchers.IO) {
                    try {
                        val response = ApiClient.apiService().getUploadToken(
                            bucket = "ime_log", suffix = "zip",
                            size = (zipFile.length() / 1024).toInt()
                        )
                        val token = response?.data?.token
                        val uploadHost = response?.data?.upload_host
                        // A null response, any result other than 0, or an empty token or host all
                        // count as failure.
                        if (response == null || response.result != 0 || token.isNullOrEmpty()
                            || uploadHost.isNullOrEmpty()
                        ) {
                            withContext(Dispatchers.Main) {
                                callback?.onResult("")
                            }
                            return@launch
                        }

                        val tokenRequest =
                            MultipartBody.Part.createFormData("token", token)
                        val fileRequest =
                            zipFile.asRequestBody("application/zip".toMediaTypeOrNull())
                        val filePart = MultipartBody.Part.createFormData(
                            "file",
                            zipFile.name, fileRequest
                        )
                        val uploadResp =
                            ApiClient.apiService().uploadToQiniu(uploadHost, tokenRequest, filePart)
                        // The zip is deleted only after the upload call has returned, and before
                        // the callback runs.
                        zipFile.delete()
                        withContext(Dispatchers.Main) {
                            callback?.onResult(uploadResp?.key ?: "")
                        }
                    } catch (e: Exception) {
                        Logger.log("FeedUploadUtil", e.message)
                        withContext(Dispatchers.Main) {
                            callback?.onResult("")
                        }
                    }
                }
            }

        })
    }

    @JvmStatic
    fun cancelUpload() {
        // If the coroutine is cancelled while suspended, the CancellationException is caught
        // below, and withContext then throws again on the cancelled job, so no callback is
        // invoked.
        job?.cancel()
    }

    fun getJob(): Job? {
        return job
    }

    fun setJob(job: Job?) {
        this.job = job
    }

    /**
     *
     * 反馈图片上传
     */
    @JvmStatic
    fun submitPhoto(uri: Uri, callback: SubmitPhotoCallback?) {
        AppScope.scope.launch(Dispatchers.IO) {
            // A file under filesDir, unique to this submission, holds the compressed image; the
            // finally block deletes it on every path, including the early return.
            val file = File(BaseApp.instance.filesDir, "upload_feedback_" + UUID.randomUUID())
            try {
                //处理图片压缩问题
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val bitmap = ImageUtils.decodeSampled(
                    BaseApp.instance.applicationContext,
                    uri, 720, 1280
                )
                val modifyBitmap = CropIwaBitmapManager.ensureCorrectRotation(
                    BaseApp.instance.applicationContext, uri, bitmap
                )
                val baos = BufferedOutputStream(
                    FileOutputStream(file)
                )
                // Flushing and closing happen before file.length() is read below; otherwise bytes
                // still held in the buffer would be missing from the reported size.
                modifyBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                baos.flush()
                baos.close()
                val response = ApiClient.apiService()
                    .getUploadToken(
                        bucket = "ime_fb",
                        suffix = "jpeg",
                        size = (file.length() / 1024).toInt()
                    )
                val token = response?.data?.token
                val uploadHost = response?.data?.upload_host
                if (response == null || response.result != 0 || token.isNullOrEmpty()
                    || uploadHost.isNullOrEmpty()
                ) {
                    withContext(Dispatchers.Main) {
                        callback?.error(null)
                    }
                    return@launch
                }
                val tokenRequest =
                    MultipartBody.Part.createFormData("token", token)
                val fileRequest = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                // The form's file name is the current millisecond count plus ".jpeg", not the temp
                // file's name.
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    System.currentTimeMillis().toString() + ".jpeg",
                    fileRequest
                )
                val uploadResp =
                    ApiClient.apiService().uploadToQiniu(uploadHost, tokenRequest, filePart)
                // Unlike the zip flow, any non-null upload response counts as success, even if its
                // key is null, and that key is passed on unchanged.
                if (uploadResp != null) {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(uploadResp.key)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback?.error(null)
                    }
                }
            } catch (e: Exception) {
                // Here error receives the exception, while the token and upload failures above
                // pass null, which lets callers tell thrown failures apart.
                withContext(Dispatchers.Main) {
                    callback?.error(e)
                }
            } finally {
                file.delete()
            }

        }

    }

    interface FeedInfoCallBack {
        fun onResult(fileKey: String?)
    }

    interface SubmitPhotoCallback {
        fun onSuccess(url: String?)
        fun error(e: Throwable?)
    }
}
