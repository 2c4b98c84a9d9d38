/*
 * Runs one Filament rendering session from the main thread. It creates a FilamentRenderer the
 * first time a surface arrives, loads shader packages into it, and routes the renderer's frame,
 * error and status callbacks back into this class. A package passed to loadShader before any
 * renderer exists stays in currentShader, and reloadCachedShader loads it once
 * onNativeWindowChanged has created the renderer. On each frame the input bridge advances and its
 * values reach the renderer as uniforms. The inputRegistered flag keeps SensorHub register and
 * unregister calls paired across pause, resume, detach and shader changes.
 */
package com.lorrelix.glsl.filament

import android.content.Context
import android.view.Display
import android.view.Surface
import com.google.android.filament.android.FilamentHelper
import com.lorrelix.glsl.filament.config.RenderConfig
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.input.ShaderInputBridge
import com.lorrelix.glsl.filament.input.ShaderInputCollectionPolicy
import com.lorrelix.glsl.filament.runtime.graph.PassUtil
import com.lorrelix.glsl.filament.util.DisplayRefreshController
import com.lorrelix.glsl.filament.util.MainThreadGuard
import com.lorrelix.glsl.filament.util.SensorHub
import com.lorrelix.glsl.filament.util.ShaderLogger

/**
 * Filament 会话生命周期管理器。
 * 管理 renderer 的创建与销毁、Shader 的加载，以及输入桥接器的分发。
 */
class FilamentEngine(context: Context) {

    private val appContext = context.applicationContext
    private val tag = "Shader.FilamentEngine"
    private val surfaceHelper = DisplayRefreshController(appContext)
    val inputRouter = ShaderInputBridge()
    private var monitor: FilamentCallback? = null
    private var renderer: FilamentRenderer? = null
    /**
     * Holds the requested package even before it is loaded, so it also serves as the cache for a
     * shader that is waiting on a surface.
     */
    private var currentShader: ShaderPackage? = null
    /**
     * shaderId and fileDir are set only after loadMaterial returns, so they describe what the
     * renderer actually holds; matchesShader compares against them.
     */
    private var shaderId: String? = null
    private var fileDir: String? = null
    /**
     * True only while a SensorHub.register call has returned success, so unregisterInput never
     * unregisters twice.
     */
    private var inputRegistered = false
    private var logEnabled = false


    // 是否把 renderer 的日志转发给监视器
    val isLogEnabled: Boolean
        get() = logEnabled

    // 输入桥接器，由 Controller 统一更新输入数据，用于直接供给给实时渲染链路进行消费
    val inputBridge: ShaderInputBridge
        get() = inputRouter

    /**
     * 挂载会话监视器，并按需更新日志回调。
     */
    fun attachMonitor(monitor: FilamentCallback) {
        MainThreadGuard.assertMainThread(tag, "attach")
        // Attaching the same monitor again returns early, so the log callback is not rebuilt.
        if (this.monitor === monitor) return
        ShaderLogger.info(tag, "attach")
        this.monitor = monitor
        updateLogCallback()
    }

    /**
     * 销毁 renderer，并释放输入、显示刷新与 pass 相关资源。
     */
    fun destroy() {
        MainThreadGuard.assertMainThread(tag, "destroy")
        ShaderLogger.info(tag, "destroy")
        unregisterInput()
        surfaceHelper.detach()
        renderer?.destroy()
        renderer = null
        PassUtil.release()
        currentShader = null
        shaderId = null
        // Because currentShader is cleared, a later onNativeWindowChanged builds a new renderer
        // but has no cached shader to reload.
        fileDir = null
    }

    // 解除监视器并暂停渲染。
    fun detach() {
        MainThreadGuard.assertMainThread(tag, "detach")
        ShaderLogger.info(tag, "detach")
        unregisterInput()
        pause()
        monitor = null
        // When logging is on, the status listener stays installed but drops messages, because it
        // reads monitor at call time and monitor is now null.
        updateLogCallback()
    }

    /**
     * 刷新并等待 engine 完成已提交的命令；失败时记录日志后重新抛出。
     */
    fun flushAndWait() {
        try {
            // With no renderer this does nothing; any failure is logged and then rethrown to the
            // caller.
            renderer?.engine?.flushAndWait()
        } catch (error: Throwable) {
            ShaderLogger.error(tag, "flushAndWait 失败: ${error.message}")
            throw error
        }
    }

    // 当前的会话监视器
    fun getMonitor(): FilamentCallback? {
        return monitor
    }

    // 判断当前加载的 Shader 是否和传入的内容匹配。
    fun matchesShader(sp: ShaderPackage?): Boolean {
        // A null package matches only when nothing is loaded, for example after an invalid package
        // has cleared both fields.
        if (sp == null) return shaderId == null && fileDir == null
        return shaderId == sp.shaderId && fileDir == sp.fileDir
    }

    /**
     * Keeps the renderer but clears its material, and clears currentShader so that
     * reloadCachedShader cannot load the failing package again; the monitor receives reasonCode
     * "engine_fatal".
     */
    private fun onEngineFatal(throwable: Throwable) {
        val fatal = FilamentFatalInfo(
            reasonCode = "engine_fatal",
            stageLabel = "FilamentRenderer.doFrame",
            cause = throwable,
        )
        ShaderLogger.error(tag, "FilamentRenderer 致命异常，准备销毁整个 Filament 会话", throwable)
        unregisterInput()
        inputRouter.policy = ShaderInputCollectionPolicy.none()
        currentShader = null
        renderer?.clearMaterial()
        monitor?.onSessionChanged(fatal)
    }

    private fun onFrame(renderer: FilamentRenderer, frameNanos: Long) {
        // The bridge advances before applyUniforms, so the uniforms carry this frame's input
        // values.
        inputRouter.onFrame()
        renderer.applyUniforms(inputRouter)
    }

    /**
     * 加载 Shader 包 与 Shader 配置
     * 传入的 shader 包为 null 或无效时，清空所有已加载的 shader 资源并暂停渲染。
     * 若当前会话还没有 Surface，则 Shader 包将被缓存，等待 Surface 就绪后重新加载。
     */
    fun loadShader(shaderPackage: ShaderPackage?) {
        MainThreadGuard.assertMainThread(tag, "loadShader")
        val previousShaderId = currentShader?.shaderId
        val shaderId = shaderPackage?.shaderId
        // A package whose shaderId is blank, such as "", or whose fileDir is blank counts as
        // invalid and goes down the clearing path.
        val canLoadShader = shaderPackage != null && shaderId != null && shaderId.isNotBlank() && shaderPackage.fileDir.isNotBlank()
        // Passes are released only when the id changes or the package is invalid; loading "a"
        // again while "a" is current keeps them.
        if (shaderId != previousShaderId || !canLoadShader) {
            // shader 改变或无效，释放 shader 资源
            PassUtil.release()
        }
        if (!canLoadShader) {
            currentShader = null
            this.shaderId = null
            this.fileDir = null
            inputRouter.policy = ShaderInputCollectionPolicy.none()
            unregisterInput()
            renderer?.clearMaterial()
            pause()
            if (shaderPackage == null) ShaderLogger.info(tag, "清空材质并暂停渲染（保留引擎）")
            else ShaderLogger.error(tag, "加载材质失败: shaderId 或 fileDir 为空")
            return
        }
        // 保存当前 shader 包的引用
        currentShader = shaderPackage
        // surface 尚未就绪，将 shader 包缓存，等待 surface 就绪后使用缓存的 shader 包加载 Shader
        val r = renderer
        // With no renderer the method stops here, leaving the package in currentShader for
        // reloadCachedShader.
        if (r == null) {
            ShaderLogger.info(tag, "Surface 未就绪，缓存材质等待加载: ${shaderPackage.shaderId}")
            return
        }
        ShaderLogger.info(tag, "开始加载材质: ${shaderPackage.shaderId}")
        // Previous input data is cleared before the new material is loaded.
        inputRouter.clearAll()
        r.loadMaterial(shaderPackage)
        // 加载 shader 成功，保存 shaderId 和 fileDir
        this.shaderId = shaderPackage.shaderId
        this.fileDir = shaderPackage.fileDir
        // Runs after the ids are saved, so the input policy is built from the names of the
        // material that was just loaded.
        refreshInput()
        // 加载 Shader 渲染配置
        val render = shaderPackage.config.render ?: RenderConfig()
        r.applyConfig(render)
        ShaderLogger.info(tag, "材质加载完成: ${shaderPackage.shaderId}")
    }

    /**
     * 设置键盘提供者。
     * 其本身并不执行渲染管线相关的操作，而只向输入桥接器提供数据，并把桥接器同步给 renderer。
     */
    fun setKeyboardProvider(provider: LayoutDataProvider) {
        MainThreadGuard.assertMainThread(tag, "onKeyboardSet")
        inputRouter.setProvider(provider)
        renderer?.setKeyboardLayout(inputRouter)
    }

    /**
     * Surface 变化时：必要时创建 renderer，绑定 surface 并更新尺寸；
     * 首次创建 renderer 后加载已缓存的 shader 包（如果有）。
     */
    fun onNativeWindowChanged(surface: Surface, width: Int, height: Int, frameNanos: Long, display: Display?) {
        MainThreadGuard.assertMainThread(tag, "onNativeWindowChanged")
        ShaderLogger.info(tag, "onNativeWindowChanged: ${width}x${height}")
        display?.let { inputRouter.setSensorDelay(it.rotation) }
        // Captured before creation, so the cached shader is reloaded only by the call that created
        // the renderer.
        val rendererMissed = renderer == null
        if (renderer == null) {
            // 初始化 Filament
            FilamentInitializer.INSTANCE.init()
            val created = FilamentRenderer(appContext)
            // 需要订阅 Filament 会话在运行时期间的相关状态
            created.frameListener = { frameNanos -> onFrame(created, frameNanos) }
            created.errorListener = { throwable -> onEngineFatal(throwable) }
            renderer = created
            // updateLogCallback returns early while renderer is null, so it has to run again here
            // for an earlier logging setting to take effect.
            updateLogCallback()
        }
        renderer?.onSurfaceChanged(surface, frameNanos)
        // Display refresh handling is attached only when a Display is supplied.
        display?.let { renderer?.let { r -> surfaceHelper.attach(r.renderer, it) } }
        renderer?.onSizeChanged(width, height)
        updateViewport(width, height)
        // 重新回调已保存的 shader 包，以加载 shader（如果有）
        if (rendererMissed) reloadCachedShader()
    }

    /**
     * 当 surface 的尺寸发生变化时：
     * 将最新的 surface 尺寸应用至 engine 与相关状态上。
     */
    fun onSurfaceSizeChanged(width: Int, height: Int) {
        MainThreadGuard.assertMainThread(tag, "onSurfaceSizeChanged")
        renderer?.onSizeChanged(width, height)
        // Pending frames are synchronized with the engine after the resize is applied.
        renderer?.engine?.let { FilamentHelper.synchronizePendingFrames(it) }
        updateViewport(width, height)
    }

    // Surface 纹理被销毁时，仅在 renderer 已持有 surface 时将 surface 引用脱离。
    fun onSurfaceTextureDestroyed() {
        MainThreadGuard.assertMainThread(tag, "onSurfaceTextureDestroyed")
        val r = renderer ?: return
        // Without a held surface this returns, so a repeated callback does not detach input or the
        // display helper again.
        if (!r.hasSurface()) return
        ShaderLogger.info(tag, "onSurfaceTextureDestroyed")
        unregisterInput()
        surfaceHelper.detach()
        r.onSurfaceDetached()
    }

    fun pause() {
        MainThreadGuard.assertMainThread(tag, "pause")
        val r = renderer
        // A renderer that is not running still has its input unregistered, but its clock, material
        // and renderer are left untouched.
        if (r?.isRunning != true) {
            unregisterInput()
            return
        }
        ShaderLogger.info(tag, "pause")
        unregisterInput()
        inputRouter.pauseClock()
        r.material?.onPause()
        r.pause()
    }

    // 注册管道输入源。
    fun registerInput() {
        // inputRegistered takes the result of SensorHub.register, so a failed registration is
        // attempted again on the next call.
        if (!inputRouter.policy.isSensorsEnabled()) return
        if (inputRegistered) return
        inputRegistered = SensorHub.register(appContext, inputRouter)
    }

    // 恢复渲染：renderer 不存在或已在运行时直接返回。
    fun resume() {
        MainThreadGuard.assertMainThread(tag, "resume")
        val r = renderer ?: return
        if (r.isRunning) return
        ShaderLogger.info(tag, "resume")
        // Input is registered and the clock resumed before the material and renderer restart.
        registerInput()
        inputRouter.resumeClock()
        r.material?.onResume()
        r.resume()
    }

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
        updateLogCallback()
    }

    fun setRotation(rotation: Int) {
        inputRouter.setSensorDelay(rotation)
    }

    fun setMonitor(monitor: FilamentCallback?) {
        // Unlike attachMonitor this does not rebuild the log callback, but the installed listener
        // reads monitor when it runs, so messages still reach the new monitor.
        this.monitor = monitor
    }

    fun unregisterInput() {
        if (!inputRegistered) return
        SensorHub.unregister(inputRouter)
        inputRegistered = false
    }

    private fun refreshInput() {
        val r = renderer
        // With no renderer the policy is built from an empty name set.
        val names = r?.collectNames() ?: emptySet()
        val policy = ShaderInputCollectionPolicy.from(names)
        inputRouter.policy = policy
        r?.setKeyboardLayout(inputRouter)
        // Sensors are registered only while rendering; a paused renderer gets them later through
        // resume.
        if (r?.isRunning == true && policy.isSensorsEnabled()) registerInput() else unregisterInput()
    }

    private fun reloadCachedShader() {
        val cachedShader = currentShader ?: return
        // The cached package is skipped when its shaderId and fileDir are already loaded.
        if (matchesShader(cachedShader)) return
        ShaderLogger.debug(tag, "load cached shader after surface ready: ${cachedShader.shaderId}")
        loadShader(cachedShader)
    }

    private fun updateLogCallback() {
        val r = renderer ?: return
        // With logging off the listener is removed, so renderer messages are not forwarded.
        if (!logEnabled) {
            r.statusListener = null
            return
        }
        r.statusListener = { msg ->
            monitor?.onError(msg)
            Unit
        }
    }

    private fun updateViewport(width: Int, height: Int) {
        // The resolution is passed along with the display density from the app's resources.
        inputRouter.setResolution(width, height, appContext.resources.displayMetrics.density)
    }
}
