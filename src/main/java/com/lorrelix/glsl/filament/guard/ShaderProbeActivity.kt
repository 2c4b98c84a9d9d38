/*
 * Runs one real render of a shader package in an invisible view and reports the outcome through a
 * ResultReceiver passed in the launching intent. handleIntent reads the run parameters, sets the
 * global backend flag, sends a started status, builds the view and calls startProbe. startProbe
 * loads the package on the IO dispatcher and hands it to renderShaderPackage on the main thread.
 * From there a heartbeat repeats every 500 ms, a flush-and-pass check runs after 1500 ms and a
 * timeout after 4200 ms. Every ending goes through finishProbe, which the finished flag makes
 * one-shot, so back press, pause, cancel intents, fatal view errors and timers cannot send two
 * results.
 */
package com.lorrelix.glsl.filament.guard

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.ResultReceiver
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lorrelix.glsl.filament.FilamentEngine
import com.lorrelix.glsl.filament.RenderFlags
import com.lorrelix.glsl.filament.ShaderView
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.util.ShaderPackageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Status codes sent as extra_status are 1 for started and heartbeat, 2 for pass, 0 for
 * cancellation and -1 for failure.
 */
class ShaderProbeActivity : AppCompatActivity() {

    companion object {
        private const val STARTUP_DELAY_MS = 1000L
        private const val PROBE_TIMEOUT_MS = 4200L
        private const val HEARTBEAT_INTERVAL_MS = 500L
        private const val POLL_INTERVAL_MS = 500L
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private var probeJob: Job? = null

    /**
     * Set once by finishProbe and never cleared; the timers, the coroutine and the heartbeat check
     * it so none of them acts after the result is sent.
     */
    private var finished: Boolean = false

    private var resultReceiver: ResultReceiver? = null

    private var engine: FilamentEngine? = null

    private var shaderView: ShaderView? = null

    private var backCallback: OnBackPressedCallback? = null

    private var shaderId: String = ""

    /**
     * A non-blank runId marks an accepted run, and a cancel intent must carry the same id to end
     * it.
     */
    private var runId: String = ""

    private var shaderPath: String = ""

    private var backendMode: String = ""

    /**
     * Sends a status 1 heartbeat with this process id, then re-posts itself every 500 ms. It stops
     * once finished is set or no shader id was accepted, and finishProbe's
     * removeCallbacksAndMessages also drops the pending post.
     */
    private val heartbeatTask = object : Runnable {
        override fun run() {
            if (finished || shaderId.isBlank()) return
            resultReceiver?.let { receiver ->
                val b = Bundle()
                b.putString("extra_shader_id", shaderId)
                b.putInt("extra_status", 1)
                b.putString("extra_message", "heartbeat")
                b.putInt("extra_probe_pid", Process.myPid())
                receiver.send(0, b)
            }
            mainHandler.postDelayed(this, HEARTBEAT_INTERVAL_MS)
        }
    }

    private fun cancelHeartbeat() {
        mainHandler.removeCallbacks(heartbeatTask)
    }

    private fun applyBackendMode() {
        // Only the exact string vulkan turns the global flag on; an empty or any other mode turns
        // it off, and ShaderRuntimeProbe.backendName reads the same flag.
        RenderFlags.INSTANCE.isEnabled = backendMode == "vulkan"
    }

    private fun createProbeView() {
        val root = ConstraintLayout(this).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
        shaderView = ShaderView(this).apply {
            val lp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Width follows the parent and height is derived from it at a 5:4 width to height
                // ratio, so a 1000 px wide screen gives an 800 px tall view.
                dimensionRatio = "H,5:4"
            }
            layoutParams = lp
            // Fully transparent, so the shader renders for the test without being seen.
            alpha = 0f
            // A fatal error reported by the view ends the run as status -1 with reason fatal.
            onFatalErrorHandler = { fatalInfo ->
                finishProbe(
                    -1,
                    "真实渲染探测 fatal: ${fatalInfo.reasonCode}/${fatalInfo.stageLabel}",
                    "fatal"
                )
            }
            setMetricsOverlay(false)
        }
        root.addView(shaderView)
        setContentView(root)
    }

    private fun releaseRenderer() {
        // Separate runCatching blocks let the engine be destroyed even if stopping the view
        // throws.
        runCatching {
            shaderView?.stopPlay()
            shaderView?.setShader(null)
            shaderView = null
        }
        runCatching {
            engine?.destroy()
            engine = null
        }
    }

    private fun finishProbe(status: Int, message: String, failReason: String) {
        // This guard makes the method one-shot, so later callers, such as a pending timer or
        // onPause after finish(), return without sending a second result.
        if (finished) return
        finished = true
        probeJob?.cancel()
        probeJob = null
        // Clears the pass check, the timeout and any queued heartbeat before the renderer is
        // released, so none of them touches a destroyed engine.
        mainHandler.removeCallbacksAndMessages(null)
        cancelHeartbeat()
        releaseRenderer()
        resultReceiver?.let { receiver ->
            val b = Bundle()
            b.putString("extra_shader_id", shaderId)
            b.putInt("extra_status", status)
            b.putString("extra_message", message)
            b.putString("extra_fail_reason", failReason)
            receiver.send(0, b)
        }
        finish()
    }

    private fun handleIntent(intent: Intent?) {
        val command = intent?.getStringExtra("extra_command")
            ?: "start"
        // A cancel ends the run only when its runId matches the active one. With no run, or with a
        // finished run, it just closes the activity, and a mismatched id is ignored.
        if (command == "cancel") {
            val cancelRunId = intent?.getStringExtra("extra_run_id").orEmpty()
            if (!finished && runId.isNotBlank() && cancelRunId.isNotBlank() && cancelRunId == runId) {
                finishProbe(0, "探测已取消", "user_cancel")
            } else if (runId.isBlank() || finished) {
                finish()
            }
            return
        }
        // A start that arrives while a run is active is ignored, so a repeated intent cannot
        // restart it.
        if (runId.isNotBlank() && !finished) return

        shaderId = intent?.getStringExtra("extra_shader_id").orEmpty()
        runId = intent?.getStringExtra("extra_run_id").orEmpty()
        shaderPath = intent?.getStringExtra("extra_shader_path").orEmpty()
        backendMode = intent?.getStringExtra("extra_backend_mode").orEmpty()
        resultReceiver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(
                "extra_result_receiver",
                ResultReceiver::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<ResultReceiver>("extra_result_receiver")
        }

        // A missing id, run id, path or receiver fails at once. With a null receiver, finishProbe
        // still closes the activity but sends nothing.
        if (shaderId.isBlank() || runId.isBlank() || shaderPath.isBlank() || resultReceiver == null) {
            finishProbe(-1, "探针参数无效", "invalid_param")
            return
        }

        // The backend flag is set before the view or engine exists, and started is sent before any
        // heartbeat.
        applyBackendMode()
        sendStartedStatus()
        createProbeView()
        startProbe()
    }

    private fun registerBackCallback() {
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishProbe(0, "探测已取消", "user_cancel")
            }
        }.also {
            onBackPressedDispatcher.addCallback(this, it)
        }
    }

    private fun sendStartedStatus() {
        resultReceiver?.let { receiver ->
            val b = Bundle()
            b.putString("extra_shader_id", shaderId)
            b.putInt("extra_status", 1)
            b.putString("extra_message", "started")
            b.putInt("extra_probe_pid", Process.myPid())
            receiver.send(0, b)
        }
    }

    private fun runHeartbeatNow() {
        mainHandler.removeCallbacks(heartbeatTask)
        heartbeatTask.run()
    }

    private fun startProbe() {
        // The path is captured before launch so the IO load uses this run's value.
        val path = shaderPath
        probeJob?.cancel()
        probeJob = lifecycleScope.launch {
            val sp = withContext(Dispatchers.IO) {
                ShaderPackageLoader.loadPackage(path)
            }
            // The load can end after a cancel or pause, and this check keeps it from building an
            // engine for a run that is over.
            if (finished) return@launch
            if (sp == null) {
                finishProbe(
                    -1,
                    "无法加载 shader 包: $path",
                    "shader_load_fail"
                )
                return@launch
            }
            renderShaderPackage(sp)
        }
    }

    private fun renderShaderPackage(sp: ShaderPackage) {
        val prepared = sp.copy(fileDir = shaderPath, shaderId = shaderId)
        val e = FilamentEngine(applicationContext)
        // Stored before the view check so releaseRenderer destroys the engine on the
        // view_create_fail path too.
        engine = e
        val view = shaderView
        if (view == null) {
            finishProbe(-1, "探针渲染视图创建失败", "view_create_fail")
            return
        }
        try {
            view.setEngine(e)
            view.setShader(prepared)
            view.startPlay()
            // Sends the first heartbeat at once and restarts the 500 ms chain without leaving a
            // second pending copy.
            runHeartbeatNow()
        } catch (t: Throwable) {
            finishProbe(
                -1,
                "探针启动失败: ${t.message}",
                "render_start_fail"
            )
            return
        }

        // After 1500 ms of playback, a flush that returns without throwing counts as a pass with
        // status 2, and a throw ends the run as flush_fail.
        mainHandler.postDelayed({
            if (finished) return@postDelayed
            try {
                engine?.flushAndWait()
            } catch (t: Throwable) {
                finishProbe(
                    -1,
                    "真实渲染探测 flush 失败: ${t.message}",
                    "flush_fail"
                )
                return@postDelayed
            }
            finishProbe(2, "测试通过", "")
        }, 1500L)

        // Fires only if nothing else ended the run within 4200 ms.
        mainHandler.postDelayed({
            if (finished) return@postDelayed
            finishProbe(-1, "真实渲染探测超时", "probe_timeout")
        }, PROBE_TIMEOUT_MS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback()
        handleIntent(intent)
    }

    override fun onDestroy() {
        probeJob?.cancel()
        probeJob = null
        mainHandler.removeCallbacksAndMessages(null)
        backCallback?.remove()
        backCallback = null
        // finishProbe already released the renderer, so this covers only a destroy that came
        // before any result.
        if (!finished) {
            releaseRenderer()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates getIntent so later reads see the newest command.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground counts as a cancel with reason background_interrupt.
        if (!finished) {
            finishProbe(0, "探测已取消", "background_interrupt")
        }
    }
}
