/*
 * Fetches a remote latency-probe config at most once per interval, saves it in preferences, and
 * uses it to decide whether this device probes a set of URLs and which timing fields it uploads.
 * checkConfig fetches on the IO dispatcher, and applyConfig copies the result into the mutable
 * fields shared by runTest and reportLatency. runTest picks the configured URLs not yet reported
 * and hands them to runLatencyTest. reportLatency uploads a field-filtered bean and, on success,
 * adds the URL to a comma-separated reported list, which is cleared on each successful config
 * fetch.
 */
package com.lorrelix.api

import com.lorrelix.api.model.DownloadNetBean
import com.lorrelix.api.model.LatencyBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.common.util.info.DeviceInfo
import com.lorrelix.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Instances come only from getInstance in the companion.
 */
class LatencyUtils private constructor() {
    private val requestKey = "latency_request"
    private val configKey = "latency_config"
    private val urlKey = "latency_url"
    private val randomKey = "latency_random"
    /** 两次同步命令间隔时长默认24小时 毫秒*/
    private var interval = 1000L * 60 * 60 * 24
    /** 耗时记录功能开关 */
    private var open = false
    /** 状态，默认 all */
    internal var status = "all"
    /**
     * 1. url、域名
     * 2. exception、报错
     * 3. ip、ip地址
     * 4. dnsCost、解析耗时（毫秒）
     * 5. connectCost、连接耗时（毫秒）
     * 6. secureConnectCost、安全连接耗时（毫秒）
     * 7. requestHeaderCost、请求头耗时（毫秒）
     * 8. requestBodyCost、请求体耗时（毫秒）
     * 9. responseHeaderCost、响应头耗时（毫秒）
     * 10. responseBodyCost、响应体耗时（毫秒）
     * 11. responseCode、http状态码
     * 12. responseHeader、响应头
     * 13. callStart、请求开始时间（毫秒）
     * 14. totalCost、总耗时（毫秒）
     */
    private val fields = arrayListOf<String>()
    /** url*/
    private val urls = arrayListOf<String>()
    /** 超时时间默认30秒 */
    private var timeoutMillis = 30_000

    internal var testRunning = false

    /**
     * Restores the last saved config so the switch, URLs and fields survive a restart; with
     * nothing saved the defaults stay, leaving probing closed.
     */
    init {
        val item = PrefUtils.getObject(configKey, LatencyBean.DataBean.ItemsBean::class.java)
        item?.let {
            applyConfig(it)
        }
    }

    /**
     * 获取命令
     */
    fun checkConfig() {
        val lastTime = PrefUtils.getLong(BaseApp.p, requestKey, 0L)
        // With the default interval of 86,400,000 ms, a call ten hours after the last successful
        // fetch returns here; a stored time of 0 means no fetch has succeeded yet.
        if (System.currentTimeMillis() - lastTime < interval) {
            return
        }
        AppScope.scope.launch(Dispatchers.IO) {
            try {
                val result = ApiClient.apiService.getLatencyConfig()
                if (result != null && result.result == 0) {
                    // The timestamp is written only when result is 0, so a failed or throwing
                    // request is retried on the next call.
                    PrefUtils.putLong(BaseApp.p, requestKey, System.currentTimeMillis())
                    // Clearing the reported list makes every configured URL eligible for probing
                    // again under the new config.
                    PrefUtils.putString(BaseApp.p, urlKey, "")
                    result.data?.let { data ->
                        data.items?.let { items ->
                            if (items.isNotEmpty()) {
                                // Only the first item is used; an empty or null item list keeps
                                // the previous config.
                                applyConfig(items[0])
                                PrefUtils.putParcelable(configKey, items[0])
                            }
                        }
                    }
                }
            } catch (e: Exception) {}
        }
    }

    private fun applyConfig(item: LatencyBean.DataBean.ItemsBean) {
        // The server interval is in seconds, e.g. 3600 becomes 3,600,000 ms.
        interval = item.interval * 1000L
        open = item.open
        status = item.status
        timeoutMillis = item.timeoutMillis
        fields.clear()
        fields.addAll(item.fields)
        urls.clear()
        urls.addAll(item.urls)
        // 按 percent 抽样决定本设备是否参与测试
        val random = (Math.random() * 10).toInt()
        if (random < item.percent) {
            PrefUtils.putBoolean(BaseApp.p, randomKey, true)
        } else {
            PrefUtils.putBoolean(BaseApp.p, randomKey, false)
        }
    }

    internal suspend fun reportLatency(
        url: String?, exception: String?, ip: String?,
        dnsCost: String?, connectCost: String?, secureConnectCost: String?,
        requestHeaderCost: String?, requestBodyCost: String?, responseHeaderCost: String?,
        responseBodyCost: String?, responseCode: String?,
        responseHeader: String?, callStart: String?, totalCost: Long
    ) {
        try {
            val bean = DownloadNetBean()
            // Fields missing from the configured list keep the defaults of DownloadNetBean.
            if (fields.contains("url")) bean.url = url
            if (fields.contains("exception")) bean.exception = exception
            if (fields.contains("ip")) bean.ip = ip
            // A null cost becomes 0, but non-numeric text throws NumberFormatException, and the
            // catch below drops the whole report.
            if (fields.contains("dnsCost")) bean.dnsCost = dnsCost?.toLong() ?: 0L
            if (fields.contains("connectCost")) bean.connectCost = connectCost?.toLong() ?: 0L
            if (fields.contains("secureConnectCost")) bean.secureConnectCost = secureConnectCost?.toLong() ?: 0L
            if (fields.contains("requestHeaderCost")) bean.requestHeaderCost = requestHeaderCost?.toLong() ?: 0L
            if (fields.contains("requestBodyCost")) bean.requestBodyCost = requestBodyCost?.toLong() ?: 0L
            if (fields.contains("responseHeaderCost")) bean.responseHeaderCost = responseHeaderCost?.toLong() ?: 0L
            if (fields.contains("responseBodyCost")) bean.responseBodyCost = responseBodyCost?.toLong() ?: 0L
            if (fields.contains("responseCode")) bean.responseCode = responseCode?.toInt() ?: 0
            if (fields.contains("responseHeader")) bean.responseHeader = responseHeader
            if (fields.contains("callStart")) bean.callStart = callStart?.toLong() ?: 0L
            if (fields.contains("totalCost")) bean.totalCost = totalCost
            val resp = ApiClient.apiService.reportLatencyData(
                body = JsonUtils.getInstance().toJson(bean),
                deviceid = DeviceInfo.getDeviceId(BaseApp.p)
            )
            if (resp != null && resp.result == 0) {
                val preUrl = PrefUtils.getString(BaseApp.p, urlKey, "")
                // The list is stored as "a,b,c" so runTest can split it on commas.
                if (preUrl.isEmpty()) {
                    PrefUtils.putString(BaseApp.p, urlKey, url)
                } else {
                    PrefUtils.putString(BaseApp.p, urlKey, "$preUrl,$url")
                }
            }
            Logger.d("LatencyUtils", "${resp?.result}, $url, ${JsonUtils.getInstance().toJson(bean)}")
        } catch (e: Exception) {}
    }

    fun getTimeoutMillisOrDefault(): Int {
        // Zero or negative timeouts fall back to 30,000 ms.
        return if (timeoutMillis <= 0) 30_000 else timeoutMillis
    }

    fun runTest() {
        if (!open) return
        if (fields.isEmpty()) return
        if (!PrefUtils.getBoolean(BaseApp.p, randomKey, false)) return
        // Splitting an empty string gives [""], which matches no configured URL, so all URLs are
        // tested.
        val hadUrl = PrefUtils.getString(BaseApp.p, urlKey, "").split(",")
        val needTestUrls = arrayListOf<String>()
        this.urls.forEach {
            if (!hadUrl.contains(it)) {
                needTestUrls.add(it)
            }
        }
        if (needTestUrls.isEmpty()) return
        // testRunning stops a second launch while a test started here is still marked running.
        if (testRunning) return
        testRunning = true
        AppScope.scope.launch(Dispatchers.IO) {
            runLatencyTest(needTestUrls)
        }
    }

    companion object {

        /**
         * Created on the first getInstance call and then reused.
         */
        private var instance: LatencyUtils? = null

        @JvmStatic
        fun getInstance(): LatencyUtils {
            if (instance == null) {
                instance = LatencyUtils()
            }
            return instance!!
        }
    }

}
