/*
 * A frame layout that hosts a Filament render surface for an external FilamentEngine. On startPlay
 * it lazily creates a transparent TextureView and attaches a UiHelper to it, then passes the
 * resulting native window to the engine. Rendering resumes only while three conditions hold: play
 * is requested, the surface is ready, and no fatal error has latched. Touch, pointer and key input
 * go straight to the engine's input router. Risky steps run inside runGuarded, which turns any
 * throwable into a single fatal report; the teardown is posted to the view's queue and then calls
 * onFatalErrorHandler. An optional overlay TextView shows engine messages.
 */
package com.lorrelix.glsl.filament

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.filament.android.UiHelper
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.util.MainThreadGuard
import com.lorrelix.glsl.filament.util.ShaderLogger

class ShaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), FilamentCallback {

    private val logTag = "Shader.ShaderView"
    private var textureView: TextureView? = null
    private var uiHelper: UiHelper? = null
    private var shaderPackage: ShaderPackage? = null
    private var metricsView: TextView? = null
    private var engine: FilamentEngine? = null

    /**
     * Only resumeRendering reads this, to decide whether to log the transition into rendering.
     */
    private var rendering: Boolean = false
    /**
     * playRequested, surfaceReady and fatalReported are the three gates checked by
     * resumeRendering.
     */
    private var playRequested: Boolean = false
    private var surfaceReady: Boolean = false
    /**
     * Latches on the first fatal error and is cleared only by setEngine.
     */
    private var fatalReported: Boolean = false

    /**
     * A single instance is kept so that removeCallbacks can cancel an already scheduled delayed
     * resume.
     */
    private val resumeRunnable = Runnable { resumeRendering() }

    var onFatalErrorHandler: ((FilamentFatalInfo) -> Unit)? = null

    private fun setupUiHelper(view: TextureView) {
        // Prevents attaching a second helper, and a second callback, to the same view.
        if (uiHelper != null) return
        val helper = UiHelper(UiHelper.ContextErrorPolicy.DONT_CHECK).apply {
            setOpaque(false)
        }
        helper.setRenderCallback(object : UiHelper.RendererCallback {
            override fun onNativeWindowChanged(surface: android.view.Surface) {
                runGuarded("UiHelper.onNativeWindowChanged", "surface_callback_exception") {
                    // Once a fatal error has latched, surface callbacks are ignored so the engine
                    // is not touched during or after teardown.
                    if (isFatalReported()) return@runGuarded
                    refreshRotation()
                    // Clamped to 1 so a view that has not been laid out yet never passes a zero
                    // size to the engine.
                    val width = view.width.coerceAtLeast(1)
                    val height = view.height.coerceAtLeast(1)
                    val currentEngine = engine ?: run {
                        ShaderLogger.warn(logTag, "onNativeWindowChanged: Engine 未就绪")
                        return@runGuarded
                    }
                    ShaderLogger.debug(logTag, "Filama Surface 就绪: ${width}x${height}")
                    currentEngine.onNativeWindowChanged(
                        surface = surface,
                        width = width,
                        height = height,
                        frameNanos = helper.swapChainFlags,
                        display = view.display,
                    )
                    // Any earlier pending resume is cancelled before a new one is scheduled.
                    // Repeated window changes therefore yield one resume, FRAME_DELAY_MS (48 ms)
                    // after the last change.
                    setSurfaceReadyFlag(true)
                    cancelPendingResume()
                    postDelayed(resumeRunnable, FRAME_DELAY_MS)
                }
            }

            override fun onResized(w: Int, h: Int) {
                runGuarded("UiHelper.onResized", "surface_callback_exception") {
                    if (isFatalReported()) return@runGuarded
                    engine?.onSurfaceSizeChanged(w, h)
                }
            }

            override fun onDetachedFromSurface() {
                runGuarded("UiHelper.onDetachedFromSurface", "surface_callback_exception") {
                    if (isFatalReported()) return@runGuarded
                    ShaderLogger.debug(logTag, "Filama Surface 销毁")
                    // The flags are cleared before the engine surface is destroyed, so a resume
                    // that runs later skips instead of rendering to a dead surface.
                    setSurfaceReadyFlag(false)
                    setRenderingFlag(false)
                    cancelPendingResume()
                    engine?.onSurfaceTextureDestroyed()
                }
            }
        })
        uiHelper = helper
        helper.attachTo(view)
    }


    private fun createTextureView(): TextureView {
        return TextureView(context).apply {
            isOpaque = false
        }
    }

    fun forwardTouchEvent(event: MotionEvent) {
        // Rotation is pushed to the engine before each touch, so the engine holds the current
        // display rotation when the event reaches its router.
        refreshRotation()
        engine?.inputRouter?.onTouch(event)
    }

    fun forwardPointerData(pointerId: Int, x: Float, y: Float, pressure: Float, size: Float) {
        engine?.inputRouter?.onTouchPoint(pointerId, x, y, pressure, size)
    }

    fun forwardInputCode(code: Int) {
        engine?.inputRouter?.onKeyCode(code)
    }

    fun setProvider(provider: LayoutDataProvider) {
        engine?.setKeyboardProvider(provider)
    }

    private fun resumeRendering() {
        val currentEngine = engine ?: return
        // Each gate is required: without a surface there is nothing to draw into, and after a
        // fatal error the session is being torn down.
        if (!playRequested || !surfaceReady || fatalReported) {
            ShaderLogger.debug(
                logTag,
                "skip resume: playRequested=$playRequested, surfaceReady=$surfaceReady, fatalReported=$fatalReported"
            )
            return
        }
        if (!rendering) {
            ShaderLogger.debug(logTag, "恢复渲染")
        }
        refreshRotation()
        // The monitor is re-attached on every resume, so callbacks keep reaching this view even if
        // the engine was detached in between.
        currentEngine.attachMonitor(this)
        currentEngine.resume()
        setRenderingFlag(true)
    }

    fun startPlay() {
        MainThreadGuard.assertMainThread(logTag, "startPlay")
        runGuarded("startPlay", "view_exception") {
            ShaderLogger.debug(logTag, "开始渲染")
            // Set before the engine check, so a startPlay call made without an engine is
            // remembered and replayed by setEngine.
            playRequested = true
            val currentEngine = engine ?: run {
                ShaderLogger.error(logTag, "startPlay 失败: Engine 未设置")
                return@runGuarded
            }
            refreshRotation()
            currentEngine.attachMonitor(this)
            var view = textureView
            if (view == null) {
                ShaderLogger.debug(logTag, "初始化 Filama 渲染层实例")
                view = createTextureView().also { created ->
                    textureView = created
                    // Inserted at index 0 so the texture sits beneath the metrics overlay, which
                    // is added later.
                    addView(created, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                    setupUiHelper(created)
                }
            } else if (uiHelper == null) {
                setupUiHelper(view)
            }
            // On a fresh texture view this usually skips, because surfaceReady stays false until
            // onNativeWindowChanged schedules the real resume.
            resumeRendering()
        }
    }


    fun stopPlay() {
        MainThreadGuard.assertMainThread(logTag, "stopPlay")
        runGuarded("stopPlay", "view_exception") {
            ShaderLogger.debug(logTag, "停止渲染")
            // Clearing this makes any resume already queued by a surface callback skip.
            playRequested = false
            setRenderingFlag(false)
            cancelPendingResume()
            engine?.pause()
        }
    }

    override fun onError(msg: String) {
        // Posted so the overlay text is changed from the view's message queue.
        post { applyMetricsText(msg) }
    }

    override fun onSessionChanged(fatalInfo: FilamentFatalInfo) {
        handleFatal(fatalInfo)
    }

    /**
     * Catches Throwable, Errors included, and reports it as fatal under the given stage and reason
     * code.
     */
    private fun runGuarded(
        stage: String,
        reasonCode: String = "view_exception",
        block: () -> Unit,
    ) {
        try {
            block()
        } catch (e: Throwable) {
            reportFatal(
                FilamentFatalInfo(
                    reasonCode = reasonCode,
                    stageLabel = stage,
                    cause = e
                )
            )
        }
    }

    private fun reportFatal(info: FilamentFatalInfo) {
        handleFatal(info)
    }

    private fun handleFatal(info: FilamentFatalInfo) {
        // Only the first fatal is torn down; later reports return here.
        if (fatalReported) return
        fatalReported = true
        // Posted rather than run inline, so teardown happens after the throwing callback or call
        // has unwound.
        post {
            teardownAfterFatal(info)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // playRequested is left as is, so a later startPlay can rebuild the helper on the existing
        // texture view.
        surfaceReady = false
        rendering = false
        cancelPendingResume()
        engine?.detach()
        uiHelper?.detach()
        uiHelper = null
    }

    /**
     * Unlike setShader, this only records the package and does not load it into the engine or
     * resume rendering.
     */
    fun bindExistingShaderState(shaderPackage: ShaderPackage?) {
        MainThreadGuard.assertMainThread(logTag, "bindExistingShaderState")
        this.shaderPackage = shaderPackage
    }

    fun onResumeInput() {
        engine?.inputRouter?.onKeyInput()
    }

    fun onPauseInput() {
        engine?.inputRouter?.reset()
    }

    /**
     * Created on first use and added hidden; visibility is applied separately by
     * applyMetricsVisibility.
     */
    private fun getOrCreateMetricsView(): TextView {
        val existing = metricsView
        if (existing != null) {
            return existing
        }
        val tv = TextView(context).apply {
            text = "Filament: Ready\nFPS: --\nRender: --ms"
            setTextColor(Color.WHITE)
            textSize = 10f
            setPadding(dpToPx(4f), dpToPx(2f), dpToPx(4f), dpToPx(2f))
            // Half-transparent black background, so the white text stays readable over the shader.
            setBackgroundColor(Color.parseColor("#80000000"))
            visibility = GONE
        }
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.END
            setMargins(0, dpToPx(4f), dpToPx(4f), 0)
        }
        addView(tv, lp)
        metricsView = tv
        return tv
    }

    fun setEngine(externalEngine: FilamentEngine) {
        MainThreadGuard.assertMainThread(logTag, "setEngine")
        runGuarded("setEngine", "view_exception") {
            // Clearing the latch lets a new engine run after a fatal teardown. The previous engine
            // is detached before it is replaced.
            fatalReported = false
            engine?.detach()
            engine = externalEngine
            externalEngine.attachMonitor(this)
            refreshRotation()
            // Replays a startPlay that was requested before any engine existed; when a texture
            // view already exists, the surface callback handles resuming.
            if (playRequested && textureView == null) {
                startPlay()
            }
        }
    }

    fun setMetricsOverlay(visible: Boolean) {
        engine?.setLogEnabled(visible)
        if (visible) {
            // Created synchronously so the view exists at once; its visibility change is still
            // posted.
            getOrCreateMetricsView()
        }
        setMetricsVisible(visible)
    }

    override fun setMetricsVisible(visible: Boolean) {
        post { applyMetricsVisibility(visible) }
    }

    fun setShader(shaderPackage: ShaderPackage?) {
        MainThreadGuard.assertMainThread(logTag, "setShader")
        runGuarded("setShader", "view_exception") {
            this.shaderPackage = shaderPackage
            engine?.loadShader(shaderPackage)
            // Attempts to resume with the new shader; this has no effect unless all three gates
            // are open.
            resumeRendering()
        }
    }

    // --- helpers -----------------------------------------------------------------
    private fun refreshRotation() {
        // Uses the texture view's display if it has one, then this view's display, and otherwise
        // falls back to ROTATION_0.
        val display = textureView?.display ?: display
        val rotation = display?.rotation ?: Surface.ROTATION_0
        engine?.setRotation(rotation)
    }

    /**
     * Converts dp to pixels by truncating; for example, 4 dp at density 2.75 gives 11.0 px, and
     * 4.5 would become 4.
     */
    private fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()

    private fun applyMetricsText(text: String) {
        metricsView?.text = text
    }

    private fun applyMetricsVisibility(visible: Boolean) {
        if (visible) {
            getOrCreateMetricsView().visibility = VISIBLE
        } else {
            metricsView?.visibility = GONE
        }
    }

    private fun cancelPendingResume() {
        removeCallbacks(resumeRunnable)
    }

    private fun setSurfaceReadyFlag(value: Boolean) {
        surfaceReady = value
    }

    private fun setRenderingFlag(value: Boolean) {
        rendering = value
    }

    private fun isFatalReported(): Boolean = fatalReported

    /**
     * Resets every flag and releases the helper and texture view, leaving the view ready for
     * startPlay after a new setEngine.
     */
    private fun teardownAfterFatal(info: FilamentFatalInfo) {
        ShaderLogger.error(
            logTag,
            "fatal: reason=${info.reasonCode}, stage=${info.stageLabel}，准备销毁整个 Filament 会话",
            info.cause
        )
        rendering = false
        playRequested = false
        surfaceReady = false
        shaderPackage = null
        cancelPendingResume()
        uiHelper?.detach()
        uiHelper = null
        textureView?.let(this::removeView)
        textureView = null
        // The overlay is kept and only its text changes, so the error stays visible when the
        // overlay is shown.
        metricsView?.text = "Filament: Internal Error"
        // Exceptions from the handler are logged and not rethrown, because this runs inside a
        // posted runnable.
        runCatching {
            onFatalErrorHandler?.invoke(info)
        }.onFailure { error ->
            ShaderLogger.error(logTag, "onFatalErrorHandler 回调失败", error)
        }
    }

    private companion object {
        /**
         * 48 ms, about three frames at 60 Hz.
         */
        private const val FRAME_DELAY_MS = 16L * 3L
    }
}
