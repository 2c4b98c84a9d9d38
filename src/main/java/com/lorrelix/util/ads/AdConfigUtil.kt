/*
 * Keeps the ad log scheduling values in the MMKV store with ID "imeAd_config" and decides whether
 * a log request may go out now. Setters write the server time, next request time, force time and
 * the interval and range pair, and the getters read them back with defaults. shouldRequest checks
 * the stored next request and force times against the current clock. Each read or write goes
 * through the mmkv getter, which calls mmkvWithID again instead of keeping a handle.
 */
package com.lorrelix.util.ads

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.lorrelix.util.Logger

object AdConfigUtil {

    private const val SERVER_TIME_KEY = "ime_ad_server_time"
    private const val LOG_REQUEST_KEY = "ime_ad_log_request2"
    private const val LOG_RANGE_KEY = "ime_ad_log_range"
    private const val LOG_NEXT_TIME_KEY = "ime_ad_log_next_time2"
    private const val LOG_FORCE_TIME_KEY = "ime_ad_log_force_time"

    private val mmkv: MMKV
        get() = MMKV.mmkvWithID("imeAd_config")


    @JvmStatic
    val timeSinceServer: Long
        get() = System.currentTimeMillis() - getLong2(SERVER_TIME_KEY, 0L)

    /**
     * 日志请求时间间隔
     */
    val logRequestInterval: Int
        get() = getInt2(LOG_REQUEST_KEY, 60 * 4 * 60)

    /**
     * Float written by setLogConfig together with the interval, and 0.2 while unset. The
     * interval's default of 60 * 4 * 60 evaluates to 14400.
     */
    val logRange: Float
        get() = getFloat2(LOG_RANGE_KEY, 0.2F)

    private val forceTime: Long
        get() = getLong2(LOG_FORCE_TIME_KEY, 0L)

    private val nextRequestTime: Long
        get() = getLong2(LOG_NEXT_TIME_KEY, 0L)

    fun setServerTime(serverTime: Long) {
        editLong(SERVER_TIME_KEY, serverTime)
    }

    @JvmStatic
    fun setNextRequestTime(nextTime: Long) {
        editLong(LOG_NEXT_TIME_KEY, nextTime)
    }

    fun setLogConfig(requestInterval: Int, range: Float) {
        editInt(LOG_REQUEST_KEY, requestInterval)
        editFloat(LOG_RANGE_KEY, range)
    }

    /**
     * forceRefresh returns true at once. Otherwise, unless onlyForce skips the check, a next
     * request time still in the future blocks the request, and then the force time must have been
     * reached. For example, with next 1000, force 800 and now 900, the call is blocked when
     * onlyForce is false and allowed when it is true. With neither time stored, both are 0 and the
     * result is true.
     */
    fun shouldRequest(onlyForce: Boolean, forceRefresh: Boolean = false): Boolean {
        if (forceRefresh) {
            return true
        }
        if (!onlyForce) {
            val nextRequest = nextRequestTime
            Logger.log("ImeAdConfigDataUtil", "nextRequest = $nextRequest")
            if (System.currentTimeMillis() < nextRequest) {
                return false
            }
        }
        val force = forceTime
        return System.currentTimeMillis() >= force
    }

    fun setForceTime(time: Long) {
        editLong(LOG_FORCE_TIME_KEY, time)
    }

    private fun editLong(key: String, value: Long): SharedPreferences.Editor {
        return mmkv.edit().putLong(key, value)
    }

    private fun editInt(key: String, value: Int): SharedPreferences.Editor {
        return mmkv.edit().putInt(key, value)
    }

    private fun editString(key: String, value: String): SharedPreferences.Editor {
        return mmkv.edit().putString(key, value)
    }

    private fun editFloat(key: String, value: Float): SharedPreferences.Editor {
        return mmkv.edit().putFloat(key, value)
    }

    private fun getLong2(key: String, defaultValue: Long = 0L): Long {
        return mmkv.getLong(key, defaultValue)
    }

    private fun getInt2(key: String, defaultValue: Int): Int {
        return mmkv.getInt(key, defaultValue)
    }

    private fun getString2(key: String, defaultValue: String): String? {
        return mmkv.getString(key, defaultValue)
    }

    private fun getFloat2(key: String, defaultValue: Float): Float {
        return mmkv.getFloat(key, defaultValue)
    }


}
