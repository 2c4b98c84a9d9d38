/*
 * Keeps the ad reporting config for users whose API area is "iraq", loading a cached copy at
 * construction and fetching a fresh one from the server once the stored next-request time has
 * passed. Both paths end in applyConfig on the main thread, which stores conf and pushes its batch
 * sizes and log intervals into ReporterManager and AdConfigUtil. Until any config is applied,
 * isEventBlacklisted returns false and isReportEnabled returns true. One lazily created instance
 * is shared through getInstance.
 */
package com.lorrelix.util.ads

import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.NewAdConfig
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.pic.expression.ad.ExpressionAdHelper
import com.lorrelix.reporterlibrary.EventType
import com.lorrelix.reporterlibrary.ReporterManager
import com.lorrelix.softkeyboard.MiniSettingAdTools
import com.lorrelix.util.InputPreviewDataUtils
import com.lorrelix.util.JsonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

class ImeAdHelper private constructor() {
    /**
     * Set on the caller's thread and cleared on an IO thread, so the clear must be visible to
     * later callers.
     */
    @Volatile
    private var requesting = false
    /**
     * Null until the cached or server config has been applied.
     */
    private var conf: NewAdConfig.DataBean.ConfBean? = null
    private val configKey = "ime_ad_config_new"

    init {
        if (isIraqUser()) {
            AppScope.launch(Dispatchers.IO) {
                // The cached copy is the last response that requestImeAdConfig accepted and saved.
                val config = JsonCache.load(configKey, NewAdConfig::class.java)
                if (config != null) {
                    withContext(Dispatchers.Main) {
                        applyConfig(config)
                    }
                }
            }
        }
    }

    private fun applyConfig(config: NewAdConfig, fromServer: Boolean = false) {
        val conf = config.data.conf
        this.conf = conf
        ReporterManager.getInstance().flushBulkSize = conf.flush_bulk_size
        ReporterManager.getInstance().maxBatchSize = conf.max_batch_size
        if (fromServer) {
            // Offset between local and server clock: the server timestamp is in seconds, so with a
            // local time of 1,000,500 ms and a timestamp of 1000 s the offset is 500 ms. A cached
            // config skips this because its timestamp is old.
            AdConfigUtil.setServerTime(System.currentTimeMillis() - config.data.timestamp * 1000)
        }
        AdConfigUtil.setLogConfig(conf.log_request_interval, conf.log_request_interval_range)
    }

    fun refreshAds() {
        if (!isIraqUser()) {
            return
        }
        MiniSettingAdTools.getInstance().fetchOnLineData()
        InputPreviewDataUtils.getInstance().refresh()
        SplashAdUtils.getInstance().fetchData()
        ExpressionAdHelper.getInstance().fetchData()
    }

    fun reportAdTrack() {
        if (AdConfigUtil.shouldRequest(false)) {
            ReporterManager.getInstance().report(EventType.AD_TRACK)
        }
    }

    fun getConf2(): NewAdConfig.DataBean.ConfBean? {
        return conf
    }

    fun isEventBlacklisted(name: String): Boolean {
        val conf = conf
        // False when no config is loaded or the config has no blacklist.
        return conf != null && conf.event_black_list?.contains(name) ?: false
    }

    fun isReportEnabled(): Boolean {
        // True when no config has loaded yet, or when disable_report is 0. Any other value, such
        // as 1, turns reporting off.
        return conf == null || conf != null && conf!!.disable_report == 0
    }

    fun requestImeAdConfig() {
        if (requesting) {
            return
        }
        if (!isIraqUser()) {
            return
        }
        // This is an absolute time in epoch milliseconds. The default of 0 lets the first request
        // through.
        val nextRequestIntervalTime = PrefUtils.getLong(nextRequestTimeKey, 0)
        // 服务端下发的时间间隔还没过
        if (System.currentTimeMillis() < nextRequestIntervalTime) {
            return
        }
        requesting = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val adConfig = ApiClient.getService().getNewAdReportConfig()
                // Only a response with result 0 and a conf is saved and applied. Failures and
                // exceptions keep the old conf and the old next-request time, so a later call
                // tries again.
                if (adConfig != null && adConfig.result == 0 && adConfig.data.conf != null) {
                    JsonCache.save(configKey, adConfig)
                    withContext(Dispatchers.Main) {
                        applyConfig(adConfig, true)
                        // The server sends seconds, and this stores milliseconds.
                        PrefUtils.putLong(nextRequestTimeKey, adConfig.data.conf.next_request_time * 1000)
                    }
                }
            } catch (e: Exception) {
            } finally {
                // Runs on success and on failure, so one failed request never blocks later ones.
                requesting = false
            }
        }
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_REQUESTING = 2
        const val STATE_DONE = 3
        private var instance: ImeAdHelper? = null

        @JvmStatic
        fun getOrCreateInstance(): ImeAdHelper {
            // The instance is created on the first call and reused after that.
            if (instance == null) {
                instance = ImeAdHelper()
            }
            return instance!!
        }

        @JvmStatic
        fun isIraqUser(): Boolean {
            // The three switches below all return this same area check.
            return ApiClient.getArea() == "iraq"
        }

        /** The own ad server's ads run for this user (the Iraq area). */
        @JvmStatic
        fun isEnabled(): Boolean = isIraqUser()

        @JvmStatic
        fun isNewAdEnabled(): Boolean = isIraqUser()

        /** The legacy splash list is not fetched while the own ad server serves the splash ads. */
        @JvmStatic
        fun isSplashDisabled(): Boolean = isIraqUser()

        @JvmStatic
        fun getInstance(): ImeAdHelper = getOrCreateInstance()

        private const val nextRequestTimeKey = "ime_ad_conf_next_requet"
    }
}
