/*
 * Reports download network diagnostics to the server. registerReport hands a callback to h_2.D,
 * and each call passes the URL, exception text, IP, per-phase timings, response code, headers and
 * call start to launchReport. That builds a DownloadNetBean, serializes it, wraps the JSON in a
 * SkinErrorBean, serializes again and gzips the result. The compressed bytes go out as an
 * octet-stream body, with the plain inner JSON as fallback.
 */
package com.lorrelix.baseapp

import android.text.TextUtils
import com.liulishuo.okdownload.core.listener.h_2
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.DownloadNetBean
import com.lorrelix.api.model.SkinErrorBean
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.JsonUtils
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object SkinErrorUtil {

    @JvmStatic
    fun registerReport() {
        h_2.D { url, exception, ip,
            dnsCostMillis, connectCostMillis, secureConnectCostMillis,
            requestHeaderCostMillis, requestBodyCostMillis,
            responseHeaderCostMillis, responseBodyCostMillis,
            responseCode, responseHeader, callStart ->
            launchReport(
                url,
                exception,
                ip,
                dnsCostMillis,
                connectCostMillis,
                secureConnectCostMillis,
                requestHeaderCostMillis,
                requestBodyCostMillis,
                responseHeaderCostMillis,
                responseBodyCostMillis,
                responseCode,
                responseHeader,
                callStart
            )
        }
    }

    private fun launchReport(
        url: String,
        exception: String,
        ip: String,
        dnsCostMillis: Long,
        connectCostMillis: Long,
        secureConnectCostMillis: Long,
        requestHeaderCostMillis: Long,
        requestBodyCostMillis: Long,
        responseHeaderCostMillis: Long,
        responseBodyCostMillis: Long,
        responseCode: Int,
        responseHeader: String?,
        callStart: Long
    ) {
        // Runs on the IO dispatcher in AppScope, so serializing, compressing and the request stay
        // off the calling thread.
        AppScope.launch(Dispatchers.IO) {

            // Any failure is dropped, so a report never throws back into the download callback.
            try {
                val downloadNetBean = DownloadNetBean(
                    url, exception, ip, dnsCostMillis, connectCostMillis, secureConnectCostMillis,
                    requestHeaderCostMillis, requestBodyCostMillis, responseHeaderCostMillis,
                    responseBodyCostMillis, responseCode, responseHeader, callStart
                )
                val json = JsonUtils.instance().toJson(downloadNetBean)
                // The inner JSON travels as a string inside SkinErrorBean and is serialized a
                // second time.
                val errorBody = SkinErrorBean(json)
                val jsonData = JsonUtils.instance().toJson(errorBody).gzipCompress()
                // Null only for an empty string or an exception during compression; then the
                // unwrapped inner JSON is sent uncompressed.
                if (jsonData == null) {
                    //gzip fall
                    ApiClient.apiService().reportSkinError(data = json)
                } else {
                    ApiClient.apiService()
                        .reportSkinError(body = jsonData.toRequestBody("application/octet-stream".toMediaTypeOrNull()))
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns the gzip bytes of the UTF-8 text, or null for an empty string.
     */
    private fun String.gzipCompress(): ByteArray? {
        return try {
            if (TextUtils.isEmpty(this)) {
                return null
            }
            //定义最终压缩数据输出流
            val bos = ByteArrayOutputStream()
            //定义 gzip 压缩输出流
            var gzip: GZIPOutputStream? = null
            try {
                gzip = GZIPOutputStream(bos)
                //String 转换成 byte 数组
                val bt = toByteArray(charset("UTF-8"))
                //将需要压缩的数据装换成字节数组 并压缩数据到内存中
                gzip.write(bt)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // close finishes the deflate stream and writes the gzip trailer, which is why
                    // bos is read only after this finally block.
                    gzip?.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            bos.toByteArray()
        } catch (e: Exception) {
            null
        }
    }
}
