/*
 * Keeps AI skin generation state in the MMKV store "ai_effect_infos": one pending task id with a
 * poll countdown, finished results saved as JSON under "record_" plus the task id, and per-task
 * purchased flags under "purchased_" plus the task id. startMaking marks a task as pending, and
 * checkMakingRecord is then called repeatedly to poll the server, count down and either save the
 * finished result or drop the pending task. getAllRecords reads every saved result back, sorted by
 * RecordComparator. Storage errors are caught and ignored, so callers get empty or false defaults
 * instead of exceptions.
 */
package com.lorrelix.customskin.ai

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.JsonUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import network.NetworkUtil

class AiRecordUtil private constructor() {

    companion object {
        const val MAKING_EFFECT_KEY = "MAKING_EFFECT"
        const val MAKING_TIME_KEY = "MAKING_TIME"

        val instance: AiRecordUtil by lazy { AiRecordUtil() }

        /**
         * Gson needs this reflected type so that fromJson in getAllRecords returns an
         * AiResultBean.
         */
        private val aiResultType = object : TypeToken<AiResultBean>() {}.type
    }

    private val storage: MMKV by lazy {
        MMKV.mmkvWithID("ai_effect_infos", 1)
    }

    fun getMakingEffect(): String? {
        return storage.decodeString(MAKING_EFFECT_KEY)
    }

    /**
     * MMKV returns 0 when the key is missing, so a cleared record reads as 0 here, not as a
     * negative value.
     */
    private fun readMakingTime(): Int {
        return storage.decodeInt(MAKING_TIME_KEY)
    }

    private fun decrementMakingTime() {
        val remain = storage.decodeInt(MAKING_TIME_KEY)
        storage.encode(MAKING_TIME_KEY, remain - 1)
    }

    fun startMaking(taskId: String) {
        try {
            storage.encode(MAKING_EFFECT_KEY, taskId)
            // With 1000, the countdown allows 1001 connected checks to reach the server (reads
            // 1000 down to 0); the next check reads -1 and clears the task.
            storage.encode(MAKING_TIME_KEY, 1000)
        } catch (e: Exception) {
        }
    }

    fun clearMakingRecord() {
        try {
            storage.remove(MAKING_EFFECT_KEY)
            storage.remove(MAKING_TIME_KEY)
        } catch (e: Exception) {
        }
    }

    fun saveMakingRecord(record: AiResultBean) {
        try {
            // Saving a result also ends the pending task, because the making keys are removed
            // first.
            clearMakingRecord()
            val key = "record_${record.task_id}"
            val jsonString = JsonUtils.getGson().toJson(record)
            storage.encode(key, jsonString)
        } catch (e: Exception) {
        }
    }

    /**
     * Entries whose stored string is null are skipped; if any entry fails to parse, the catch path
     * returns the unsorted list collected up to that point.
     */
    fun getAllRecords(): List<AiResultBean> {
        val records = mutableListOf<AiResultBean>()
        try {
            val allKeys = storage.allKeys()
            if (allKeys != null) {
                for (key in allKeys) {
                    if (key.startsWith("record_")) {
                        val jsonString = storage.decodeString(key)
                        jsonString?.let {
                            val record = JsonUtils.getGson().fromJson<AiResultBean>(it, aiResultType)
                            records.add(record)
                        }
                    }
                }
            }
            return records.sortedWith(RecordComparator())
        } catch (e: Exception) {
        }
        return records
    }

    fun removeRecord(taskId: String) {
        try {
            val key = "record_$taskId"
            storage.removeValueForKey(key)
        } catch (e: Exception) {
        }
    }

    fun isPurchased(taskId: String?): Boolean {
        // A null or empty id never reaches storage and counts as not purchased.
        if (taskId.isNullOrEmpty()) return false
        try {
            val key = "purchased_$taskId"
            return storage.decodeBool(key, false)
        } catch (e: Exception) {
        }
        return false
    }

    fun setPurchased(taskId: String?, purchased: Boolean) {
        if (taskId.isNullOrEmpty()) return
        try {
            val key = "purchased_$taskId"
            storage.encode(key, purchased)
        } catch (e: Exception) {
        }
    }

    suspend fun checkMakingRecord() {
        val taskId = getMakingEffect()
        if (taskId == null) return // 没有效果生成
        val makingTime = readMakingTime()
        // The countdown is used up, so the task is dropped without another request.
        if (makingTime < 0) return clearMakingRecord()
        if (!NetworkUtil.isNetworkConnected(BaseApp.context)) return // 网络不可用
        try {
            // The countdown drops before the request, so checks that end in network errors still
            // use up attempts.
            decrementMakingTime() // 每次检查减少生成时间倒计时
            val url = AiApiUtil.getBaseUrl() + "api/ai_skin/check_v2/"
            val response = ApiClient.getApi().getAiCheckResult(url, taskId)
            val result = AiResultBean.fromAiCheckResult(response)
            if (result == null || !result.isSuccess) return clearMakingRecord()
            val effect = result.data
            if (effect == null) {  // 返回的无效
                return clearMakingRecord()
            } else {
                // Finished results are saved, which also clears the pending task; a task still in
                // progress is kept for the next check; any other state clears it.
                if (effect.isMakingSuccess) {
                    saveMakingRecord(effect)
                } else if (!effect.isMakingStatus) {
                    return clearMakingRecord()
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine can stop, and network failures
            // leave the record so a later check retries it.
            when (e) {
                is CancellationException -> throw e

                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException -> {
                    // 网络连接异常时保留记录
                }

                else -> {
                    // 其他异常，比如数据解析错误，清除记录
                    clearMakingRecord()
                }
            }
        }
    }
}
