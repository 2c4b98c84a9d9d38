/*
 * Fetches the event reporting config from the server at most once per configured interval, writes
 * it into ReportConfigStore and notifies ReporterManager. flushEvents separately pushes queued
 * events when reporting is enabled. updateRemoteConfig checks the network, the interval and the
 * isUpdatingRemote flag on the calling thread, fetches on IO and applies the result on Main. The
 * finally block clears the flag and stamps the last config time on every path, so an error, empty
 * data or a non-zero result also waits a full interval before the next try.
 */
package com.lorrelix.util.report

import com.lorrelix.api.ApiClient
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.reporterlibrary.ReporterManager
import com.lorrelix.reporterlibrary.data.ReportConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkUtil

class LorrelixRemoteConfigManager private constructor() {

    /**
     * 主动触发上报
     */
    fun flushEvents() {
        if (ReportConfigStore.isReportEnabled(false)) {
            ReporterManager.getInstance().flush()
        }
    }

    /**
     * 是否正在请求远程配置
     */
    @Volatile
    var isUpdatingRemote = false
        /**
         * Volatile so a reset made on the IO coroutine is seen by the next caller's thread, and
         * writes from outside go through setUpdating.
         */
        private set

    fun setUpdating(flag: Boolean) {
        isUpdatingRemote = flag
    }

    /**
     * 尝试更新远程配置SDK
     */
    fun updateRemoteConfig() {
        // 当前网络不可用下次再尝试更新
        if (!NetworkUtil.isNetworkAvailable(BaseApp.appContext)) {
            return
        }
        //没到更新时间
        if (System.currentTimeMillis() - ReportConfigStore.getLastConfigTime() < ReportConfigStore.getConfigIntervalHours() * (60 * 60 * 1000L)) {
            return
        }
        if (isUpdatingRemote) {
            return
        }
        // Set before launching, so calls that arrive while the fetch runs return at the check
        // above.
        isUpdatingRemote = true
        AppScope.launch(Dispatchers.IO) {
            try {
                // 从服务端获取配置
                val response = ApiClient.getService().getRemoteConfig(
                    "https://ime-reporter.example/api/event/config/"
                )
                if (response == null || response.result != 0) {
                    return@launch
                }
                // 服务端配置为空
                if (response.data == null) {
                    return@launch
                }
                val json = JsonUtils.getInstance().toJson(response)
                // The store writes and the listener call run on Main, while json was built on IO
                // from the whole response, not only its data.
                withContext(Dispatchers.Main) {
                    // The server time is taken as seconds. A local time of 1,700,000,005,000 ms
                    // and a server time of 1,700,000,000 s give an offset of 5000.
                    val store = ReportConfigStore
                    // 更新服务端时间
                    store.setServerTimeOffset(System.currentTimeMillis() - response.data.time * 1000L)
                    // 下次拉取配置间隔时间
                    ReportConfigStore.setConfigInterval(response.data.configRequest)
                    // 日志自验证间隔时间
                    store.setLogConfig(response.data.logRequest, response.data.logRange)
                    // 上次拉取的配置信息
                    ReportConfigStore.setConfigJson(json)
                    // 通知配置更新
                    ReporterManager.getInstance()
                        .onRemoteConfigUpdated(response.data)
                }
            } catch (ignore: Exception) {
                setUpdating(false)
            } finally {
                // 标记拉取完毕
                setUpdating(false)
                // 记录本次拉取配置时间
                ReportConfigStore.setLastConfigTime(System.currentTimeMillis())
            }
        }
    }

    companion object {
        private var cachedInstance: LorrelixRemoteConfigManager? = null

        @JvmStatic
        fun getInstance(): LorrelixRemoteConfigManager {
            // Created on the first call and reused after that.
            return cachedInstance ?: LorrelixRemoteConfigManager().also {
                cachedInstance = it
            }
        }
    }
}
