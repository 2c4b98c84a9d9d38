package com.lorrelix.reporterlibrary.data

import android.content.Context
import android.content.SharedPreferences
import com.lorrelix.baseapp.BaseApp

/**
 * The event reporter's remote configuration, kept in preferences: when it was fetched, how often to
 * fetch it again, and how often events may be uploaded.
 */
object ReportConfigStore {

    private val prefs: SharedPreferences
        get() = BaseApp.appContext.getSharedPreferences("report_config", Context.MODE_PRIVATE)

    @JvmStatic
    fun getLastConfigTime(): Long = prefs.getLong("last_config_time", 0L)

    @JvmStatic
    fun setLastConfigTime(time: Long) = prefs.edit().putLong("last_config_time", time).apply()

    /** Hours between two config fetches. */
    @JvmStatic
    fun getConfigIntervalHours(): Int = prefs.getInt("config_interval", 24)

    @JvmStatic
    fun setConfigInterval(hours: Int) = prefs.edit().putInt("config_interval", hours).apply()

    @JvmStatic
    fun setServerTimeOffset(offset: Long) = prefs.edit().putLong("server_time_offset", offset).apply()

    @JvmStatic
    fun getServerTimeOffset(): Long = prefs.getLong("server_time_offset", 0L)

    /** Seconds between two uploads, spread by a random part of [range]. */
    @JvmStatic
    fun setLogConfig(interval: Int, range: Float) =
        prefs.edit().putInt("log_interval", interval).putFloat("log_range", range).apply()

    @JvmStatic
    fun getLogInterval(): Int = prefs.getInt("log_interval", 0)

    @JvmStatic
    fun getLogRange(): Float = prefs.getFloat("log_range", 0f)

    @JvmStatic
    fun setConfigJson(json: String) =
        prefs.edit().putString("config_json", json).putLong("config_fetch_time", System.currentTimeMillis()).apply()

    @JvmStatic
    fun getConfigJson(): String? = prefs.getString("config_json", null)

    /** 0 while no config has ever been fetched. */
    @JvmStatic
    fun getConfigFetchTime(): Long = prefs.getLong("config_fetch_time", 0L)

    /** Reporting is on once a config has been fetched. */
    @JvmStatic
    fun isReportEnabled(force: Boolean): Boolean = force || getConfigFetchTime() != 0L

    @JvmStatic
    fun setNextRequestTime(time: Long) = prefs.edit().putLong("next_request_time", time).apply()

    @JvmStatic
    fun getNextRequestTime(): Long = prefs.getLong("next_request_time", 0L)

    /** Hours to wait after repeated failed uploads. */
    @JvmStatic
    fun getRetryIntervalHours(): Int = 1

    /** Uploads wait until the time set after the last upload or after repeated failures. */
    @JvmStatic
    fun isReportTimeOk(limitSize: Boolean): Boolean = System.currentTimeMillis() >= getNextRequestTime()
}
