/*
 * Drives a Filament engine on the Android main thread. Construction builds the Engine and Renderer
 * and wraps them in a RuntimeContext. That context goes to a FeatureGraphRuntime material, and a
 * SwapChain is bound to whatever Surface the host supplies. After resume() posts a Choreographer
 * callback, each vsync re-posts it, throttles to the set fps, lets the material render and update,
 * then draws extra views and the main view between beginFrame and endFrame. Size and config calls
 * forward to the material, and any throwable in a frame pauses the loop and goes to errorListener.
 */
package com.lorrelix.glsl.filament

import android.content.Context
import android.view.Choreographer
import android.view.Surface
import com.google.android.filament.Engine
import com.google.android.filament.Renderer
import com.google.android.filament.SwapChain
import com.google.android.filament.View
import com.lorrelix.glsl.filament.config.RenderConfig
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.input.ShaderInputBridge
import com.lorrelix.glsl.filament.util.MainThreadGuard
import com.lorrelix.glsl.filament.util.ShaderLogger
import runtime.shader.FeatureGraphRuntime
import runtime.shader.RuntimeContext
import runtime.shader.ShaderRuntime

class FilamentRenderer(appContext: Context) {
    private val context = appContext // 应用上下文
    
    private val TAG = "Shader.FilamentRenderer" // 日志标签

    lateinit var engine: Engine // Filament引擎实例，用于创建各种渲染资源
        private set
    lateinit var renderer: Renderer // Filament渲染器实例，用于执行渲染
        private set
    private var swapChain: SwapChain? = null // SwapChain交换链，管理渲染目标缓冲区
    private var surface: Surface? = null // Android Surface，提供原生窗口
    private var fps: Int = 0 // 当前帧率，每秒更新一次
    private val choreographer: Choreographer = Choreographer.getInstance()
    
    private var running = false // 渲染循环是否正在运行
    private var width = 1 // 视图宽度（像素），默认为1，实际尺寸由onSizeChanged设置
    private var height = 1 // 视图高度（像素），默认为1，实际尺寸由onSizeChanged设置
    
    // 渲染频率控制：默认60fps，范围1-60
    private var maxFps = 60
    /**
     * Integer division: 1_000_000_000 / 60 = 16_666_666 ns, and setMaxFps recomputes it the same
     * way.
     */
    private var frameIntervalNanos = (1_000_000_000L / 60) // 每帧间隔（纳秒），默认60fps对应16.67ms
    /**
     * Zero works as a "no schedule yet" marker: shouldSkipFrame then renders the next vsync at
     * once and starts timing from it.
     */
    private var nextFrameNanos = 0L // 下一帧应该渲染的时间戳（纳秒）

    // 当前绑定的材质数据类（ShaderRuntime 接口实现）
    var material: ShaderRuntime? = null
        private set
    /**
     * Assigned in init only after initEngine, because it needs the engine and renderer already
     * built.
     */
    private var rendererContext: RuntimeContext

    // UI 状态回调
    var statusListener: ((String) -> Unit)? = null
    // 每帧回调，参数为帧时间戳（纳秒）
    var frameListener: ((Long) -> Unit)? = null
    // 渲染异常回调（避免崩溃）
    var errorListener: ((Throwable) -> Unit)? = null

    // 帧率统计
    private var lastFpsTimeNanos: Long = 0
    private var frameCounter: Int = 0

    // 帧率和分辨率配置
    private var minScale = 0.25f
    /**
     * Stored so that loadMaterial can push the range to a newly loaded package; maxScale also
     * sizes the fallback buffer in getBufferSize.
     */
    private var maxScale = 0.5f
    private var dynamicResolution = true

    /**
     * 应用渲染配置（帧率和分辨率）
     */
    fun applyConfig(config: RenderConfig) {
        setMaxFps(config.maxFps)
        setDynamicResolution(config.dynamicResolution)
        // The range is clamped there, so the config values may be outside 0.1 to 1.0.
        setDynamicResolutionScaleRange(config.minScale, config.maxScale)
    }

    // 复用的列表，避免每帧分配
    private val extraViews = ArrayList<View>(2)
    // 复用缓冲区尺寸数组，避免每帧分配
    private val bufferSize = IntArray(2)
    // 复用状态文本构建器，避免每帧字符串拼接与分配
    private val statsBuilder = StringBuilder(96)

    /**
     * 初始化Filament引擎（Engine、Renderer）
     * 创建 RuntimeContext 和基础材质，不创建 View
     */
    init {
        // Must run first because the RuntimeContext below reads the lateinit engine and renderer;
        // if Engine.create throws, construction fails.
        initEngine()
        // 创建运行时上下文
        rendererContext = RuntimeContext(
            appContext = appContext,
            engine = engine,
            renderer = renderer,
        )
        // Starts non-null; only destroy() sets it to null, after which every material?. call here
        // does nothing.
        material = FeatureGraphRuntime(rendererContext)
    }

    /**
     * 初始化Filament引擎（Engine、Renderer）
     * 在 init 中调用，确保引擎在创建 RuntimeContext 之前已初始化
     */
    private fun initEngine() {
        // 使用 RenderFlags 单例判断渲染后端
        val backend = if (RenderFlags.INSTANCE.isEnabled()) {
            Engine.Backend.VULKAN
        } else {
            Engine.Backend.OPENGL
        }
        
        try {
            engine = Engine.create(backend)
        } catch (t: Throwable) {
            // 错误上报点：backend + error.message
            ShaderLogger.error(TAG, "Filament Engine 创建失败: backend=$backend, ${t.message}")
            // Rethrown after logging so the constructor fails instead of leaving engine
            // unassigned.
            throw t
        }
        renderer = engine.createRenderer()
        val options = Renderer.ClearOptions()
        options.clear = true
        // Clearing to transparent black means each frame starts from empty pixels rather than the
        // previous frame's contents.
        options.clearColor = floatArrayOf(0f, 0f, 0f, 0f)
        renderer.setClearOptions(options)
    }

    /**
     * 检查是否已设置 Surface
     */
    fun hasSurface(): Boolean = swapChain != null || surface != null

    /**
     * Surface 销毁后调用，释放渲染资源并暂停渲染
     */
    fun onSurfaceDetached() {
        MainThreadGuard.assertMainThread(TAG, "onDetachedFromSurface")
        ShaderLogger.info(TAG, "onDetachedFromSurface")
        pause()
        // Pausing first stops doFrame from touching the swap chain; the flush lets queued GPU work
        // that uses it finish before it is destroyed.
        flushAndWait("onDetachedFromSurface.beforeDestroySwapChain")
        
        // 销毁 SwapChain 和 Surface
        swapChain?.let { engine.destroySwapChain(it) }
        swapChain = null
        surface?.release()
        surface = null
    }

    /**
     * Surface 变化后调用，暂停渲染并用新 Surface 重建 SwapChain
     */
    fun onSurfaceChanged(newSurface: Surface, flags: Long) {
        MainThreadGuard.assertMainThread(TAG, "onNativeWindowChanged")
        ShaderLogger.info(TAG, "onNativeWindowChanged")

        // 释放旧 SwapChain 和 Surface（如果存在）
        val oldSurface = surface
        val oldSwapChain = swapChain

        // This method never resumes, so the caller must call resume() to start drawing into the
        // new swap chain.
        pause()

        flushAndWait("onNativeWindowChanged.beforeSwapChainReplace")
        oldSwapChain?.let { engine.destroySwapChain(it) }
        // Identity check so that passing the same Surface again does not release the object about
        // to back the new SwapChain.
        if (oldSurface != null && oldSurface !== newSurface) {
            oldSurface.release()
        }

        // 设置新的 surface 并创建 SwapChain
        surface = newSurface
        swapChain = engine.createSwapChain(newSurface, flags)
    }

    /**
     * Filament 根据当前分辨率创建资源，当view分辨率变化后需要重新创建资源。
     */
    fun onSizeChanged(newWidth: Int, newHeight: Int) {
        MainThreadGuard.assertMainThread(TAG, "onSizeChanged")
        // Zero or negative sizes become 1, so later scaling never produces a zero-sized buffer.
        width = newWidth.coerceAtLeast(1)
        height = newHeight.coerceAtLeast(1)
        material?.resize(width, height)
    }

    /**
     * 暂停渲染循环
     * 停止 Choreographer 回调，更新运行状态
     */
    fun pause() {
        MainThreadGuard.assertMainThread(TAG, "pause")
        // A repeated pause does nothing; this matters because the surface, destroy and error paths
        // each call it.
        if (!running) return
        ShaderLogger.info(TAG, "pause")
        running = false
        // Clearing the schedule makes the first vsync after resume render without waiting.
        nextFrameNanos = 0L
        resetFpsCounter()
        choreographer.removeFrameCallback(frameCallback)
    }

    /**
     * 恢复渲染循环
     * 重置时间基准，注册 Choreographer 回调
     */
    fun resume() {
        MainThreadGuard.assertMainThread(TAG, "resume")
        if (running) return
        ShaderLogger.info(TAG, "resume")
        running = true
        nextFrameNanos = 0L
        resetFpsCounter()
        // The running check above ensures only one callback is queued, so frames are never drawn
        // twice per vsync.
        choreographer.postFrameCallback(frameCallback)
    }

    /**
     * Filament 在每帧后都需要调用renderer.d（），这让Filament有机会清理其资源。
     */
    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            // Re-posted before any work so the loop continues when this frame is skipped or
            // returns early; pause() removes this pending post.
            choreographer.postFrameCallback(this)

            var endFrameCalled = false
            var handledThrowable: Throwable? = null
            try {
                // Early returns still pass through finally, but endFrameCalled is false then, so
                // no unmatched endFrame is issued.
                if (shouldSkipFrame(frameTimeNanos)) return

                // 检查 SwapChain 是否有效（防御性检查）
                // 如果 SwapChain 为空，跳过渲染
                val sc = swapChain ?: return

                frameListener?.invoke(frameTimeNanos)

                // 收集本帧需要额外渲染的 View
                extraViews.clear()
                // The material fills extraViews, and they are drawn in list order before the main
                // view.
                material?.render(frameTimeNanos, extraViews)

                val mainView = material?.getView() ?: return

                // 渲染
                if (!renderer.beginFrame(sc, frameTimeNanos)) return
                // Set only after beginFrame returns true. This way renderer.endFrame() in finally pairs
                // with a successful beginFrame, even if rendering below throws.
                endFrameCalled = true
                val rc = renderer
                for (view in extraViews) rc.render(view)
                rc.render(mainView)

                //  UI Stats（简洁FPF）
                statusListener?.let { sink ->
                    getBufferSize(bufferSize)
                    // computeFps runs only while a statusListener is set, so the rate counts only
                    // frames drawn with a listener attached.
                    val fpf = computeFps(frameTimeNanos)
                    // 复用构建状态文本，减少分配
                    statsBuilder.setLength(0)
                    statsBuilder
                        .append("Engine:").append(getEngineName()).append('\n')
                        .append("FPF:").append(fpf).append('\n')
                        .append("Buffer:").append(bufferSize[0]).append('x').append(bufferSize[1])
                    sink(statsBuilder.toString())
                }

                // Runs after the draw calls but before endFrame in finally; a throw here still
                // ends the frame.
                material?.update(frameTimeNanos)

            } catch (t: Throwable) {
                handledThrowable = t
            } finally {
                if (endFrameCalled) {
                    try {
                        renderer.endFrame()
                    } catch (t: Throwable) {
                        // A failing endFrame is reported only when nothing earlier failed, so the
                        // first error wins.
                        if (handledThrowable == null) handledThrowable = t
                    }
                }
            }

            handledThrowable?.let { t ->
                ShaderLogger.error(TAG, "渲染循环异常: ${t.message}")
                // pause() removes the callback already re-posted at the top, so a failure stops
                // the loop until resume() is called.
                pause()
                errorListener?.invoke(t)
            }
        }
    }
    
    /**
     * 简洁FFP：每秒更新一次平均帧率
     */
    private fun computeFps(now: Long): Int {
        // The first call only opens the one-second window; that frame is still counted.
        if (lastFpsTimeNanos == 0L) lastFpsTimeNanos = now
        frameCounter++
        val dt = now - lastFpsTimeNanos
        if (dt >= 1_000_000_000L) {
            // Example: 58 frames over 1_020_000_000 ns gives 56.86, truncated to 56.
            fps = (frameCounter * 1_000_000_000.0 / dt).toInt()
            lastFpsTimeNanos = now
            frameCounter = 0
        }
        return fps
    }
    
    // 帧节流逻辑
    // 基于目标帧率控制渲染频率，避免不必要的渲染
    private fun shouldSkipFrame(frameTimeNanos: Long): Boolean {
        // 如果下一帧时间未初始化，初始化为当前时间（首次渲染）
        if (nextFrameNanos == 0L) {
            nextFrameNanos = frameTimeNanos
            return false
        }


        // Example at 30 fps: if the next slot is 100 ms, a vsync at 90 ms is skipped.
        if (frameTimeNanos < nextFrameNanos) return true

        // 使用实际帧间隔模式：累加间隔，避免下帧漂移并允许节流
        val interval = frameIntervalNanos.coerceAtLeast(1)
        // Continuing the example, a vsync at 150 ms renders and moves the slot from 100 ms to
        // 133.3 ms, then to 166.7 ms. Missed slots are dropped instead of bursting frames.
        do {
            nextFrameNanos += interval
        } while (nextFrameNanos <= frameTimeNanos)


        return false
    }

    /**
     * 重置帧率统计（在暂停/恢复渲染时调用）
     */
    private fun resetFpsCounter() {
        lastFpsTimeNanos = 0L
        frameCounter = 0
        fps = 0
    }

    /**
     * 获取当前引擎名称
     */
    fun getEngineName(): String = runCatching { engine.backend.name }.getOrDefault("Filament")

    /**
     * 计算动态调整后的缓冲区尺寸，写入 outSize（复用 IntArray，避免分配）
     */
    fun getBufferSize(outSize: IntArray) {
        val vw = width.coerceAtLeast(1)
        val vh = height.coerceAtLeast(1)
        val mat = material
        if (mat != null) {
            // The material decides the size when present. In the fallback, a 1080x2400 view at
            // maxScale 0.5 gives 540x1200, each side floored at 1.
            mat.computeOutputSize(vw, vh, maxScale, outSize)
        } else {
            outSize[0] = (vw * maxScale).toInt().coerceAtLeast(1)
            outSize[1] = (vh * maxScale).toInt().coerceAtLeast(1)
        }
    }

    /**
     * 设置渲染帧率限制（1-60 fps）
     * @param fps 目标帧率
     */
    fun setMaxFps(fps: Int) {
        maxFps = fps.coerceIn(1, 60)
        // Example: 45 fps gives 22_222_222 ns; 0 or negative clamps to 1 fps, which is
        // 1_000_000_000 ns.
        frameIntervalNanos = 1_000_000_000L / maxFps
        // 重置下一帧时间，确保新的帧率设置立即生效
        nextFrameNanos = 0
    }
    
    /**
     * 设置是否启用动态分辨率
     * @param enabled 是否启用动态分辨率
     */
    fun setDynamicResolution(enabled: Boolean) {
        dynamicResolution = enabled
        material?.setEnabled(enabled)
    }
    
    fun setDynamicResolutionScaleRange(min: Float, max: Float) {
        val minVal = min.coerceIn(0.1f, 1.0f)
        // Max can never drop below min: (0.6, 0.3) becomes min 0.6 and max 0.6.
        val maxVal = max.coerceIn(minVal, 1.0f)
        minScale = minVal
        maxScale = maxVal
        ShaderLogger.debug(TAG, "setDynamicResolutionScaleRange: min=$minVal, max=$maxVal")
        material?.setOffset(minScale, maxScale)
    }

    /**
     * 清理渲染资源
     * 释放所有渲染相关的库资源，但保留配置信息
     */
    fun destroy() {
        MainThreadGuard.assertMainThread(TAG, "destroy")
        ShaderLogger.info(TAG, "destroy")
        // 暂停渲染
        pause()
        
        // 清理材质Views
        material?.destroy()
        // Nulling makes later loadMaterial, applyUniforms and similar calls do nothing instead of
        // reaching a destroyed material.
        material = null

        
        // 释放 SwapChain 和 Surface
        swapChain?.let { engine.destroySwapChain(it) }
        swapChain = null
        surface?.release()
        surface = null
        
        // 清理Filament渲染器
        engine.destroyRenderer(renderer)
        // initEngine runs only from init, so after this this instance cannot render again.
        engine.flushAndWait()
        // 销毁引擎
        engine.destroy()
    }

    /**
     * 更新着色器 Inputs（同步）
     */
    fun applyUniforms(uniformBridge: ShaderInputBridge) {
        MainThreadGuard.assertMainThread(TAG, "applyUniforms")
        // Forwards to the same bindUniforms call as setKeyboardLayout; no work is deferred.
        material?.bindUniforms(uniformBridge)
    }

    /**
     * 更新键盘布局数据到着色器
     * @param uniformBridge 布局数据
     */
    fun setKeyboardLayout(uniformBridge: ShaderInputBridge) {
        MainThreadGuard.assertMainThread(TAG, "setKeyboardLayout")
        material?.bindUniforms(uniformBridge)
    }

    /**
     * 返回当前正在运行的渲染循环状态
     */
    val isRunning: Boolean get() = running
    private fun flushAndWait(reason: String) {
        try {
            // Errors are logged and swallowed so surface teardown still goes on to destroy the
            // swap chain.
            engine.flushAndWait()
        } catch (t: Throwable) {
            ShaderLogger.error(TAG, "flushAndWait 失败: $reason, ${t.message}")
        }
    }

    fun loadMaterial(pack: ShaderPackage) {
        MainThreadGuard.assertMainThread(TAG, "loadMaterial")
        ShaderLogger.info(TAG, "loadMaterial: shaderId=${pack.shaderId}")
        // The old package is deactivated first. Stored dynamic resolution, scale range and size
        // are then reapplied so the new package starts from current settings.
        material?.deactivate()
        material?.loadPackage(pack)
        material?.setEnabled(dynamicResolution)
        material?.setOffset(minScale, maxScale)
        material?.resize(width, height)
    }

    /**
     * 清理当前材质
     */
    fun clearMaterial() {
        MainThreadGuard.assertMainThread(TAG, "clearMaterial")
        ShaderLogger.info(TAG, "clearMaterial")
        // The material object is kept, so a later loadMaterial can reuse it.
        material?.deactivate()
    }

    /**
     * 估算渲染器自身的内存占用
     * @return 内存使用量（字节）
     */
    private fun estimateMemoryUsage(): Long {
        val renderWidth = width.coerceAtLeast(1).toLong()
        val renderHeight = height.coerceAtLeast(1).toLong()

        // 缩放后缓冲区的像素数
        getBufferSize(bufferSize)
        // Each side is floored at 1 again, so the product is never zero.
        val scaledPixels = bufferSize[0].coerceAtLeast(1).toLong() * bufferSize[1].coerceAtLeast(1)

        // 材质就绪时额外计入的缓冲区
        val readyMemory = if (material?.isReady() == true) scaledPixels * 8L else 0L

        // Example: a 1080x2400 view whose buffer comes out 540x1200 gives 648_000 scaled pixels.
        // That is 7_776_000 + 20_736_000, plus 5_184_000 if ready, for 33_696_000 bytes.
        return 12L * scaledPixels + renderWidth * renderHeight * 8L + readyMemory
    }

    /**
     * 收集输入名称
     * @return 名称集合
     */
    fun collectNames(): Set<String> {
        // LinkedHashSet keeps the order collectInputs adds names and drops duplicates.
        val set = LinkedHashSet<String>(16)
        material?.collectInputs(set)
        return set
    }

    /**
     * 获取当前渲染内存使用量
     */
    fun getMemoryUsage(): Long {
        // Material memory counts as 0 once destroy() has cleared the material.
        val materialMemory = material?.getMemoryUsage() ?: 0L
        val rendererMemory = estimateMemoryUsage()
        return materialMemory + rendererMemory
    }
}
