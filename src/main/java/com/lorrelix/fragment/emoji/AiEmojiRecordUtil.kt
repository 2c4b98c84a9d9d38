package com.lorrelix.fragment.emoji

import com.lorrelix.api.model.AiResultBean
import com.lorrelix.baselibrary.utils.JsonUtils
import com.tencent.mmkv.MMKV

/**
 * The AI sticker task of this install, kept in one MMKV file: the task being made (until it is made,
 * fails or is given up), the last task, which the emoji tab offers to reopen once its result is in,
 * the made results ("result_<taskId>") and the tasks whose stickers were paid with coins
 * ("paid_<taskId>"). The last task is forgotten an hour after it was submitted.
 */
class AiEmojiRecordUtil private constructor() {

    companion object {
        private const val TASK_KEY = "task_id"
        private const val LAST_KEY = "last_task_id"
        private const val TIME_KEY = "task_time"
        private const val EXPIRE_MILLIS = 60 * 60 * 1000L

        @JvmField
        val instance = AiEmojiRecordUtil()

        @JvmStatic
        fun getInstance() = instance
    }

    private val storage: MMKV by lazy { MMKV.mmkvWithID("ai_emoji_record", MMKV.SINGLE_PROCESS_MODE) }

    fun saveTaskId(taskId: String) {
        storage.encode(TASK_KEY, taskId)
        storage.encode(LAST_KEY, taskId)
        storage.encode(TIME_KEY, System.currentTimeMillis())
    }

    /** The task still being made, if any. */
    fun getTaskId(): String? = storage.decodeString(TASK_KEY)

    fun clearTask() = storage.removeValueForKey(TASK_KEY)

    /** Keeps a made task's result; the task is no longer being made. */
    fun saveResult(result: AiResultBean) {
        storage.encode("result_" + result.task_id, JsonUtils.getGson().toJson(result))
        clearTask()
    }

    /** The last submitted task, made or not. */
    fun getNeedQueryTaskId(): String? = storage.decodeString(LAST_KEY)

    fun getLastResult(taskId: String): AiResultBean? =
        storage.decodeString("result_$taskId")?.let { JsonUtils.getGson().fromJson(it, AiResultBean::class.java) }

    fun isExpired(): Boolean = System.currentTimeMillis() - storage.decodeLong(TIME_KEY, 0L) > EXPIRE_MILLIS

    fun removeExpired() {
        if (getNeedQueryTaskId() != null && isExpired()) {
            clear()
        }
    }

    /** Gives up the task being made: it is neither checked nor offered again. */
    fun stop() {
        clearTask()
        storage.removeValueForKey(LAST_KEY)
    }

    /** Forgets the last task and its result. */
    fun clear() {
        getNeedQueryTaskId()?.let { storage.removeValueForKey("result_$it") }
        stop()
    }

    fun isRecorded(taskId: String): Boolean = storage.decodeBool("paid_$taskId", false)

    fun markRecorded(taskId: String, paid: Boolean) {
        storage.encode("paid_$taskId", paid)
    }
}
