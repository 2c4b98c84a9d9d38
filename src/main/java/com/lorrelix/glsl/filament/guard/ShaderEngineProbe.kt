/*
 * Runs a real-render health check of a shader through ShaderProbeActivity and keeps a per-shader
 * status and path in the "probe" preference file, so later requests reuse the stored verdict.
 * runRealShaderTestAsync claims the shader id in the shared RUNNING_SHADER_IDS set and answers
 * from stored state when it can. Otherwise it marks the shader as probing, starts the activity
 * with a ResultReceiver and arms a main-looper timeout. The receiver takes heartbeats, which
 * record the probe PID, and a final status. The timeout kills that PID and stores failure, and the
 * returned CancelHandle sends a cancel command. The shared canceled and finished flags let
 * whichever of result, timeout or cancel comes first settle the run; later arrivals change nothing
 * stored or reported.
 */
package com.lorrelix.glsl.filament.guard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.ResultReceiver
import com.lorrelix.glsl.filament.util.PreferenceStore
import com.lorrelix.glsl.filament.util.ShaderLogger
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Shader 真实渲染引擎健康探针。
 *
 * 通过 ShaderProbeActivity 对 shader 执行真实渲染探测，并持久化探测结果（-1=失败 / 2=通过），
 * 以便后续直接使用历史结果。
 */
object ShaderEngineProbe {

    private const val TAG = "Shader.ShaderEngineProbe"

    /**
     * These values are stored per shader under the int key. In the receiver's Bundle, 1 means a
     * heartbeat rather than a final status.
     */
    const val STATUS_IDLE = 0
    const val STATUS_PROBING = 1
    const val STATUS_PASSED = 2
    const val STATUS_FAILED = -1

    /**
     * Counted from a successful startActivity; heartbeats do not extend it, because the timeout
     * runnable is posted once and only removed by a result, a cancel or a start failure.
     */
    private const val PROBE_TIMEOUT_MS = 4500L
    /**
     * After a cancel is sent, the shader id stays in RUNNING_SHADER_IDS for this long unless a
     * late result releases it sooner.
     */
    private const val CANCEL_DELAY_MS = 1500L

    // 中转全局进行实时并发拦截控制
    private val RUNNING_SHADER_IDS = HashSet<String>()

    /**
     * Values of EXTRA_COMMAND: start carries path, run id, receiver and backend mode; cancel
     * carries only run id and shader id.
     */
    const val COMMAND_START = "start"
    const val COMMAND_CANCEL = "cancel"

    /**
     * Keys shared with ShaderProbeActivity; EXTRA_STATUS, EXTRA_MESSAGE, EXTRA_FAIL_REASON and
     * EXTRA_PROBE_PID are read back from the Bundle the receiver gets.
     */
    const val EXTRA_COMMAND = "extra_command"
    const val EXTRA_SHADER_ID = "extra_shader_id"
    const val EXTRA_SHADER_PATH = "extra_shader_path"
    const val EXTRA_RUN_ID = "extra_run_id"
    const val EXTRA_STATUS = "extra_status"
    const val EXTRA_MESSAGE = "extra_message"
    const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
    // 失败原因
    const val EXTRA_FAIL_REASON = "extra_fail_reason"
    // 探针进程 PID，供超时时终止探针进程
    const val EXTRA_PROBE_PID = "extra_probe_pid"
    // 后端模式
    const val EXTRA_BACKEND_MODE = "extra_backend_mode"
    /**
     * 取消句柄，持有方可通过 [cancel] 中止正在执行的探测任务。
     * 在 [runRealShaderTestAsync] 未启动探测时，返回空操作实例。
     */
    class CancelHandle internal constructor(private val cancelAction: () -> Unit) {
        /**
         * For a started probe the wrapped action is skipped once the run is finished, and
         * sendCancel ignores repeats, so calling this twice is harmless.
         */
        fun cancel() = cancelAction()

        companion object {
            // Every early exit returns this one instance, whose cancel does nothing.
            private val NO_OP = CancelHandle { }
            val default: CancelHandle get() = NO_OP
        }
    }

    /**
     * @param shaderId  shader 的唯一标识
     * @param success   检测是否通过
     * @param status    状态：-1 表示失败，0 表示未测试，1 表示探测中，2 表示通过
     * @param message   异常说明文本
     * @param failReason 失败原因（结构化原因标签）
     */
    data class ProbeResult(
        val shaderId: String,
        val success: Boolean,
        val status: Int,
        val message: String = "",
        val failReason: String = ""
    )


    /**
     * 启动对指定 [shaderId] 的真实渲染引擎探测。
     *
     * 流程：
     * 1. 校验 shaderPath 不能为空
     * 2. 拦截同一 shader 的重复探测请求
     * 3. 检查 shaderPath 是否发生变化，如变化则重置已存储的状态
     * 4. 若上次停留在探测中，视为异常中断并熔断
     * 5. 已有结果（失败/通过）时直接返回历史结果
     * 6. 标记为探测中并启动 ShaderProbeActivity
     * 7. 设置超时兜底，超时未收到结果则终止探针进程
     *
     * @param context   调用方上下文，用于启动 Activity（会取 applicationContext）
     * @param shaderId  待检测 shader 的唯一标识
     * @param shaderPath 待检测 shader 的文件路径
     * @param onStaleProbingRecovered 回调触发，检测到之前卡在探测中但实际已异常的情况
     * @param onHeartbeat 回调触发，当返回当前探测仍在进行中
     * @param onResult  回调触发，返回最终探测结果
     * @return 返回 [CancelHandle]，用于取消探测
     */
    fun runRealShaderTestAsync(
        context: Context,
        shaderId: String,
        shaderPath: String,
        onStaleProbingRecovered: () -> Unit = {},
        onHeartbeat: () -> Unit,
        onResult: (ProbeResult) -> Unit,
    ): CancelHandle {
        // The application context is kept because the receiver, timeout and cancel paths use it
        // after this call has returned.
        val appContext = context.applicationContext
        // The trimmed path is what is checked for emptiness, compared with the cached path, stored
        // and sent to the probe.
        val target = shaderPath.trim()

        // 校验参数
        if (target.isEmpty()) {
            // Rejected before a running slot is claimed, so nothing is stored and no id needs
            // releasing.
            onResult(ProbeResult(shaderId, false, STATUS_FAILED, "shaderPath 不能为空", "invalid_param"))
            return CancelHandle.default
        }


        // Check and insert share one lock so two calls for the same id cannot both pass; every
        // exit below must remove the id again.
        val accepted = synchronized(RUNNING_SHADER_IDS) {
            if (RUNNING_SHADER_IDS.contains(shaderId)) {
                false
            } else {
                RUNNING_SHADER_IDS.add(shaderId)
                true
            }
        }
        // A duplicate is answered through onResult with status 1 and success false, not through
        // onHeartbeat; the running probe is untouched.
        if (!accepted) {
            ShaderLogger.error(TAG, "探测正在进行中，忽略重复请求: shaderId=$shaderId")
            // 返回一个 result，指示检测正在进行中
            onResult(ProbeResult(shaderId, false, 1, "检测正在进行中", "probe_in_progress"))
            return CancelHandle.default
        }
        ShaderLogger.info(TAG, "启动探针: shaderId=$shaderId")
        // 路径发生变化时重置旧的探测状态
        val cachedPath = PreferenceStore.getString(appContext,  Keys.FILE_NAME, PreferenceStore.stringKey(shaderId))
        if (cachedPath != null && cachedPath != target) {
            PreferenceStore.putInt(appContext, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_IDLE)
            PreferenceStore.putString(appContext, Keys.FILE_NAME, PreferenceStore.stringKey(shaderId), target)
        } else if (cachedPath == null) {
            PreferenceStore.putString(appContext, Keys.FILE_NAME, PreferenceStore.stringKey(shaderId), target)
        }

        // Only probing, failed and passed return early; idle or any other stored value falls
        // through to a new probe.
        val stored = PreferenceStore.getInt(appContext, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_IDLE)
        when (stored) {
            // This call holds the running slot, so a stored probing status means an earlier run
            // never wrote its outcome; it becomes a stored failure instead of being retried.
            STATUS_PROBING -> {
                onStaleProbingRecovered()
                PreferenceStore.putInt(appContext, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_FAILED, true)
                onResult(ProbeResult(shaderId, false, STATUS_FAILED, "检测到上次探测异常中断，当前 shader 已熔断", "stale_probing_recovered"))
                synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }
                return CancelHandle.default
            }
            STATUS_FAILED, STATUS_PASSED -> {
                // queryProbeResult rebuilds message and failReason from the status alone, so the
                // earlier run's reason is not returned.
                onResult(queryProbeResult(appContext, shaderId))
                synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }
                return CancelHandle.default
            }
        }

        // 标记整个流程已被启动，落盘数据
        // 给探针进程流程中标记这个shader正在进行真实测试操作
        PreferenceStore.putInt(appContext, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_PROBING, true)

        // A fresh id sent with both the start and the cancel intent of this run.
        val runId = UUID.randomUUID().toString()
        // Mutable boxes shared by the receiver, timeout runnable and cancel handle: canceled is
        // set by cancel or timeout, finished by a final result or timeout.
        val canceled = Ref.BooleanRef().apply { element = false }
        val finished = Ref.BooleanRef().apply { element = false }
        // 记录探测子进程的 PID，供超时时终止
        val probePid = Ref.IntRef().apply { element = 0 }

        // Runs the timeout and the delayed slot release after a cancel.
        val mainHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable {
            onProbeTimeout(canceled, finished, appContext, shaderId, probePid, onResult)
        }

        // 接收探针进程回传的心跳与结果
        val receiverHandler = Handler(Looper.getMainLooper())
        val receiver = object : ResultReceiver(receiverHandler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // A missing Bundle or status counts as failure, so an empty reply is stored as -1.
                val status = resultData?.getInt(EXTRA_STATUS, STATUS_FAILED) ?: STATUS_FAILED
                val message = resultData?.getString(EXTRA_MESSAGE) ?: ""
                val failReason = resultData?.getString(EXTRA_FAIL_REASON) ?: ""
                if (status == STATUS_PROBING) {
                    // 心跳回调：status=1 表示仍在检测中
                    if (canceled.element) return
                    // A missing or zero pid keeps the last recorded one, so the timeout can still
                    // kill the process a previous heartbeat reported.
                    val pid = resultData?.getInt(EXTRA_PROBE_PID, 0) ?: 0
                    if (pid > 0) {
                        probePid.element = pid
                    }
                    onHeartbeat()
                    return
                }
                // A result that arrives after a cancel or a timeout is dropped without being
                // stored. After a plain cancel, the stored status is reset to idle.
                if (canceled.element) {
                    // 已取消：仅释放进行中标记
                    synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }
                    return
                }
                // Set before anything else so a later cancel call does nothing.
                finished.element = true
                // 取消超时兜底
                mainHandler.removeCallbacks(timeoutRunnable)
                synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }

                // 持久化探测结果
                PreferenceStore.putInt(appContext, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), status)
                // The raw status is stored and reported, so any value other than 2 counts as not
                // passed; a blank fail reason becomes unknown.
                onResult(
                    ProbeResult(
                        shaderId = shaderId,
                        success = status == STATUS_PASSED,
                        status = status,
                        message = message.ifEmpty { "" },
                        failReason = valueOrUnknown(failReason)
                    )
                )
                ShaderLogger.info(TAG, "探针结束: shaderId=$shaderId, status=$status")
            }
        }

        // 启动 Activity
        val intent = Intent(appContext, ShaderProbeActivity::class.java).apply {
            // NEW_TASK is required when starting an activity from an application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            putExtra(EXTRA_COMMAND, COMMAND_START)
            putExtra(EXTRA_SHADER_ID, shaderId)
            putExtra(EXTRA_SHADER_PATH, target)
            putExtra(EXTRA_RUN_ID, runId)
            // ResultReceiver is Parcelable, so it travels in the intent and its send calls arrive
            // on receiverHandler on the main looper.
            putExtra(EXTRA_RESULT_RECEIVER, receiver)
            // 传递当前后端模式
            putExtra(EXTRA_BACKEND_MODE, ShaderRuntimeProbe.backendName())
        }

        try {
            appContext.startActivity(intent)
            // The timeout is armed only once the start succeeded.
            mainHandler.postDelayed(timeoutRunnable, PROBE_TIMEOUT_MS)
        } catch (e: Throwable) {
            mainHandler.removeCallbacks(timeoutRunnable)
            synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }

            // A start failure is stored as a final failure, so the next request returns it from
            // storage instead of probing again.
            PreferenceStore.putInt(appContext, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_FAILED)
            onResult(ProbeResult(shaderId, false, STATUS_FAILED, "启动探针进程失败: ${e.message}", "activity_start_fail"))
            return CancelHandle.default
        }

        // Acts only before a final result or timeout has set finished.
        return CancelHandle {
            if (!finished.element) {
                sendCancel(canceled, mainHandler, timeoutRunnable, appContext, runId, shaderId)
            }
        }
    }

    /**
     * Marks the run canceled, stops the timeout and resets the stored status to idle, so a later
     * request starts a fresh probe instead of meeting a leftover probing mark. The slot is held
     * for CANCEL_DELAY_MS, so an immediate retry is answered as in progress; if the cancel intent
     * cannot be sent it is released at once.
     */
    private fun sendCancel(
        canceled: Ref.BooleanRef,
        handler: Handler,
        runnable: Runnable,
        context: Context,
        runId: String,
        shaderId: String
    ) {
        if (canceled.element) return
        canceled.element = true
        handler.removeCallbacks(runnable)
        PreferenceStore.putInt(context, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_IDLE)
        try {
            val cancelIntent = Intent(context, ShaderProbeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra(EXTRA_COMMAND, COMMAND_CANCEL)
                putExtra(EXTRA_RUN_ID, runId)
                putExtra(EXTRA_SHADER_ID, shaderId)
            }
            context.startActivity(cancelIntent)
            handler.postDelayed({ clearCanceledShader(canceled, shaderId) }, CANCEL_DELAY_MS)
        } catch (e: Throwable) {
            ShaderLogger.error(TAG, "发送取消命令失败: ${e.message}")
            synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }
        }
    }

    /**
     * Posted by sendCancel after the cancel intent goes out.
     */
    private fun clearCanceledShader(canceled: Ref.BooleanRef, shaderId: String) {
        if (canceled.element) {
            synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }
        }
    }

    /**
     * Sets both flags before anything else, so a result arriving later is dropped and the cancel
     * handle does nothing. It then stores failure, kills the last pid a heartbeat reported and
     * reports probe_timeout. With no pid reported, the kill is skipped but failure is still stored
     * and reported.
     */
    private fun onProbeTimeout(
        canceled: Ref.BooleanRef,
        finished: Ref.BooleanRef,
        context: Context,
        shaderId: String,
        probePid: Ref.IntRef,
        onResult: (ProbeResult) -> Unit
    ) {
        if (canceled.element || finished.element) return
        canceled.element = true
        finished.element = true
        synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.remove(shaderId) }
        // 同步落盘标记为失败
        PreferenceStore.putInt(context, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_FAILED, true)
        // 终止探针进程
        killProbeProcess(probePid.element)
        onResult(ProbeResult(shaderId, false, STATUS_FAILED, "真实渲染探测超时，探针进程已终止", "probe_timeout"))
        ShaderLogger.debug(TAG, "探针超时，已熔断: shaderId=$shaderId, pid=${probePid.element}")
    }

    /**
     * Example: an empty or all-space reason becomes unknown; any other text is returned unchanged.
     */
    private fun valueOrUnknown(value: String): String = value.ifBlank { "unknown" }

    /**
     * 超时到达：通过 [Process.killProcess] 终止探测子进程。
     * 仅终止 PID > 0 且不等于自身进程的情况，避免误杀。
     */
    private fun killProbeProcess(pid: Int) {
        if (pid <= 0 || pid == Process.myPid()) {
            return
        }
        try {
            Process.killProcess(pid)
        } catch (e: Throwable) {
            ShaderLogger.error(TAG, "终止探针进程失败: pid=$pid, ${e.message}")
        }
    }

    /**
     * Reads the stored verdict without probing. A probing status with no claimed id is taken as a
     * crashed probe and rewritten to failed; while a run is active it comes back as status 1. Idle
     * and failed both give success false with failReason unknown, so callers must read status to
     * tell them apart.
     */
    fun queryProbeResult(context: Context, shaderId: String): ProbeResult {
        val status = PreferenceStore.getInt(context,  Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_IDLE)
        // True here means the id is currently claimed by an active run.
        val isStuckRunning = synchronized(RUNNING_SHADER_IDS) { RUNNING_SHADER_IDS.contains(shaderId) }
        
        // 状态停留在探测中但当前并无进行中的探测，说明探针异常退出
        if (status == STATUS_PROBING && !isStuckRunning) {
            ShaderLogger.debug(TAG, "检测到探针崩溃遗留状态: shaderId=$shaderId")
            PreferenceStore.putInt(context, Keys.FILE_NAME, PreferenceStore.intKey(shaderId), STATUS_FAILED)
            return ProbeResult(shaderId, false, STATUS_FAILED, "设备驱动或 shader 探针发生致命异常", "stale_probing_recovered")
        }
        
        val success = status == STATUS_PASSED
        return ProbeResult(
            shaderId = shaderId,
            success = success,
            status = status,
            message = if (success) "测试通过" else "尚未测试或已失败",
            failReason = if (success) "" else "unknown"
        )
    }

    /**
     * Preference file name used by every read and write in this object.
     */
    private object Keys {
        const val FILE_NAME = "probe"
    }

}
