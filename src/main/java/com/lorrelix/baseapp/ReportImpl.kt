/*
 * Uploads batches of ad-operation and tracking-event records to the reporting server. Each report
 * method runs a chain of precondition checks that throw on rejection. It then wraps the JSON array
 * with a device id in a bean, serializes and gzips it, and posts the bytes from the IO dispatcher
 * inside runBlocking, so the caller blocks until the request ends. A successful result resets that
 * channel's failure counter and passes the response data to a handler on the main thread.
 * Otherwise the counter grows, and after three consecutive failures the next allowed request time
 * is pushed back before an exception is thrown.
 */
package com.lorrelix.baseapp

import android.text.TextUtils
import com.lorrelix.FeatureFlags
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.EventGzipBean
import com.lorrelix.api.model.ImeAdGzipBean
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.common.util.info.DeviceInfo
import com.lorrelix.reporterlibrary.EventType
import com.lorrelix.reporterlibrary.ReporterManager
import com.lorrelix.reporterlibrary.data.ReportCallback
import com.lorrelix.reporterlibrary.data.ReportConfigStore
import com.lorrelix.util.ads.AdConfigUtil
import com.lorrelix.util.ads.ImeAdHelper
import com.lorrelix.api.ApiConfig
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

class ReportImpl: ReportCallback {

    // Flags that reject a new upload while one is still in flight
    @Volatile
    var eventInFlight = false

    @Volatile
    var adInFlight = false

    /**
     * Set fresh for each ad upload as device id, underscore, current milliseconds; event uploads
     * do not use it.
     */
    private var reportId = ""
    /**
     * Consecutive failed uploads per channel; reset on success and again after reaching three.
     */
    var eventFailCount = 0
    var adFailCount = 0

    // 将body数据使用gzip压缩
    private fun gzip(content: String): ByteArray? {
        // Returns null only for empty input; if compression throws, the trace is printed and the
        // bytes buffered so far are returned.
        if (TextUtils.isEmpty(content)) {
            return null
        }
        val os = ByteArrayOutputStream()
        try {
            GZIPOutputStream(os).use { gzip -> gzip.write(content.toByteArray(Charsets.UTF_8)) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return os.toByteArray()
    }

    override fun log(type: String, message: String) {
    }

    override fun reportRaw(string: String?, jsonStr: String?) {

    }

    override fun reportImeAdOperate(content: String?, limitSize: Boolean) {
        if (adInFlight) {
            throw Exception("report request only one")
        }
        // A serialized empty JSON array counts as no data.
        if (content.isNullOrEmpty() || content == "[]") {
            throw Exception("report data empty")
        }

        if (ImeAdHelper.getInstance().getConf2() == null) {
            throw Exception("config never fetch")
        }

        if (!AdConfigUtil.shouldRequest(limitSize, FeatureFlags.pkgManagerEnable)) {
            throw Exception("report reportTimeOk fail")
        }
        //允许强制上报
        if (!FeatureFlags.pkgManagerEnable && limitSize && JSONArray(content).length() < ReporterManager.getInstance().getAdReportMinCount()) {
            throw Exception("number Report size limit")
        }
        reportId = DeviceInfo.getDeviceId(BaseApp.appContext) + "_" + System.currentTimeMillis()
        val param = ImeAdGzipBean(reportId, content)
        val json = JsonUtils.getGson().toJson(param)
        val data = gzip(json)
        if (data == null) {
            // Clears the ad-reporting flag here because this path throws before the finally block
            // that normally clears it.
            FeatureFlags.setAdReporting(false)
            throw Exception("report gzip exception")
        }
        var isException = false
        // Set only after every check passes, so rejected calls never leave the flag stuck.
        adInFlight = true
        runBlocking {
            withContext(Dispatchers.IO) {
                try {
                    val requestBody =
                        data.toRequestBody("application/octet-stream".toMediaTypeOrNull())

                    val result = ApiClient.getApiService()
                        .reportAdOperation(ApiConfig.REPORT_HOST + "/api/reporter/ad_operation/", requestBody)
                    // Only a non-null result with code 0 counts as success; anything else,
                    // including a thrown call, goes to the failure path.
                    if (result != null && result.result == 0) {
                        adFailCount = 0
                        withContext(Dispatchers.Main) {
                            handleImeAdResponse(result.data)
                        }
                    } else {
                        isException = true
                    }
                } catch (e: Exception) {
                    isException = true
                }
                finally {
                    // always clear the in-flight flags
                    FeatureFlags.setAdReporting(false)
                    adInFlight = false
                }
            }
        }
        if (isException) {
            adFailCount++
            if (adFailCount >= 3) {
                // logRequestInterval is in seconds; e.g. 600 becomes 600000 ms added to now.
                AdConfigUtil.setNextRequestTime(System.currentTimeMillis() + AdConfigUtil.logRequestInterval * 1000L)
                adFailCount = 0
            }
            throw (Exception("report event exception"))
        }
    }

    override fun reportEventOperate(serverUrl: String, content: String?, eventType: String?, limitSize: Boolean) {
        if (eventInFlight) {
            throw Exception("report request only one")
        }
        if (content.isNullOrEmpty() || content == "[]") {
            throw Exception("report data empty")
        }

        // A fetch time of 0 means the reporting config has never been loaded.
        if (ReportConfigStore.getConfigFetchTime() == 0L) {
            throw Exception("config never fetch")
        }

        // Only TRACK events are sent through this path; other types are rejected.
        if (eventType != EventType.TRACK.eventType) {
            throw Exception("report only support event")
        }

        // 根据收集的用户行为类型判断有没有上报时间上报频率是否配置生效
        if (!ReportConfigStore.isReportTimeOk(limitSize)) {
            throw Exception("report reportTimeOk fail")
        }
        // 根据收集的用户行为数量判断数量上报轨迹是否配置生效
        if (limitSize && JSONArray(content).length() < ReporterManager.getInstance().getEventReportMinCount()) {
            throw Exception("number Report size limit")
        }
        // Unlike ad uploads, the bean carries the bare device id without a timestamp.
        val param = EventGzipBean(DeviceInfo.getDeviceId(BaseApp.appContext), content)
        val json = JsonUtils.getGson().toJson(param)
        val data = gzip(json)
        if (data == null) {
            throw Exception("report gzip exception")
        }
        var isException = false
        // As with ads, the flag is set only once validation and compression have succeeded.
        eventInFlight = true
        runBlocking {
            withContext(Dispatchers.IO) {
                try {
                    val requestBody = data.toRequestBody("application/octet-stream".toMediaTypeOrNull())
                    val result =
                        ApiClient.getApiService().reportEvent(serverUrl, requestBody)
                    if (result != null && result.result == 0) {
                        eventFailCount = 0
                        withContext(Dispatchers.Main) {
                            handleEventResponse(result.data)
                        }
                    } else {
                        isException = true
                    }
                } catch (e: Exception) {
                    isException = true
                }
                finally {
                    // always clear the in-flight flag
                    eventInFlight = false
                }
            }
        }
        if (isException) {
            //发送失败次数+1 并且判断是否到达设定值
            eventFailCount++
            if (eventFailCount >= 3) {
                // The retry interval is in hours; e.g. 2 becomes 2 × 3600 × 1000 = 7200000 ms
                // after now.
                ReportConfigStore.setNextRequestTime(System.currentTimeMillis() + ReportConfigStore.getRetryIntervalHours() * 3600 * 1000L)
                eventFailCount = 0
            }
            // Callers see a failure as this exception even when the counter was just reset after
            // the third failure.
            throw (Exception("report event exception"))
        }
    }
}
