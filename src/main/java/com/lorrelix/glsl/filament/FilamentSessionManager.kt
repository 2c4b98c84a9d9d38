/*
 * Runs one rendering session that owns a FilamentEngine, a ShaderView placed inside a host
 * FrameLayout, and the ShaderPackage loaded for the current selection. Every public entry point
 * goes through runGuarded, so any Throwable becomes a session fatal: the handler is notified, the
 * current selection is blocked, and clearShaderAndReleaseAll tears everything down.
 * updateSelection drives applySelection, which chooses between clearing, a first load, reuse or a
 * switch, and the engine is created lazily behind ShaderDevicePolicy. The view can only be built
 * once both a host and an engine exist, so attachHost and selection updates may arrive in either
 * order.
 */
package com.lorrelix.glsl.filament

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.guard.ShaderDevicePolicy
import com.lorrelix.glsl.filament.util.ShaderLogger
import com.lorrelix.glsl.filament.util.ShaderPackageLoader

class FilamentSessionManager(context: Context) {
    /**
     * Compared only after trimming both fields, so selections differing only in surrounding
     * whitespace count as the same shader.
     */
    data class ShaderSelection(
        val shaderId: String,
        val shaderPath: String,
    )

    /**
     * Stays null until attachHost; view creation silently returns early without it.
     */
    private var host: FrameLayout? = null
    private var shaderView: ShaderView? = null
    private var engine: FilamentEngine? = null
    /**
     * Set only after a successful load; its shaderId and fileDir are what applySelection and
     * isSelectionActive compare against the trimmed selection.
     */
    private var shaderPackage: ShaderPackage? = null
    private var selection: ShaderSelection? = null
    // Selection that caused a session-level fatal; it stays blocked until the skin changes.
    private var blockedSelection: BlockedSelection? = null
    private var keyboardProvider: LayoutDataProvider? = null
    private var sessionFatalHandler: ((FilamentSessionFatalEvent) -> Unit)? = null
    // Guards against re-entrant cleanup triggered from fatal handling.
    private var clearing = false
    private var metricsEnabled = false
    /**
     * Remembered so a recreated view restarts playback on its own; clearShaderAndReleaseAll resets
     * it, so after any teardown startPlayback must be called again.
     */
    private var playbackRequested = false

    private val appContext = context.applicationContext

    private val logTag = "Shader.FilamentSessionMgr"

    /**
     * The handler is invoked inside runCatching in notifySessionFatal, so a handler that throws is
     * only logged and cannot interrupt teardown.
     */
    fun setOnSessionFatalHandler(handler: ((FilamentSessionFatalEvent) -> Unit)?) {
        sessionFatalHandler = handler
    }

    fun getOnSessionFatalHandler(): ((FilamentSessionFatalEvent) -> Unit)? = sessionFatalHandler

    fun setMetricsEnabled(enabled: Boolean) {
        runGuarded("setMetricsEnabled") {
            // Stored so that views created later by recreateShaderView get the same overlay
            // setting.
            metricsEnabled = enabled
            engine?.setLogEnabled(enabled)
            shaderView?.setMetricsOverlay(enabled)
        }
    }

    fun startPlayback() {
        runGuarded("startPlayback") {
            ShaderLogger.debug(logTag, "startPlayback")
            playbackRequested = true
            shaderView?.startPlay()
        }
    }

    fun stopPlayback() {
        runGuarded("stopPlayback") {
            ShaderLogger.debug(logTag, "stopPlayback")
            playbackRequested = false
            // Clears input state before stopping; the cleanup path logs this same call as
            // clearKeyEventState.
            shaderView?.onResumeInput()
            shaderView?.stopPlay()
        }
    }

    /**
     * Returns true only when the trimmed selection is not blocked, an engine exists, and the
     * loaded package matches its id and path; it stays false if the guarded block throws.
     */
    fun updateSelection(newSelection: ShaderSelection?): Boolean {
        var activeSelection = false
        runGuarded("updateSelection") {
            selection = newSelection?.normalized()
            applySelection()
            activeSelection = isSelectionActive()
        }
        return activeSelection
    }

    fun attachHost(host: FrameLayout?) {
        runGuarded("attachHost") {
            ShaderLogger.debug(logTag, "attachHost")
            this.host = host
            // A view is built only when a package and an engine already exist; a null host merely
            // forgets the host and leaves any current view in its old parent.
            if (shaderPackage != null && engine != null) {
                ensureShaderViewAttached()
            }
        }
    }

    fun destroy() {
        runGuarded("destroy") {
            ShaderLogger.debug(logTag, "destroy")
            clearShaderAndReleaseAll()
            selection = null
            // Clearing the block here lets a later session retry the same shader.
            blockedSelection = null
            keyboardProvider = null
            playbackRequested = false
            host = null
        }
    }

    /**
     * Falls back to a fixed constant when no package is loaded.
     */
    fun getCoverColor(): Int = shaderPackage?.coverBkgColor ?: 0x00020103

    fun isFront(): Boolean = shaderPackage?.isFront ?: false

    fun onKeyDown(keyCode: Int, x0: Float, y0: Float, x1: Float, y1: Float) {
        runGuarded("onKeyDown") {
            shaderView?.forwardPointerData(keyCode, x0, y0, x1, y1)
        }
    }

    fun onKeyUp(keyCode: Int) {
        runGuarded("onKeyUp") {
            shaderView?.forwardInputCode(keyCode)
        }
    }

    fun onKeyboardLayoutChanged() {
        runGuarded("onKeyboardLayoutChanged") {
            ShaderLogger.debug(logTag, "onKeyboardLayoutChanged: clear iKey layout state")
            // The router is reset even when no keyboard provider is set; applyKeyboardProvider
            // resets it again before reapplying one.
            engine?.inputRouter?.reset()
            applyKeyboardProvider()
        }
    }

    fun setKeyboardProvider(provider: LayoutDataProvider) {
        // This stage label, not the method name, is what fatal reports carry.
        runGuarded("onKeyboardSet") {
            keyboardProvider = provider
            applyKeyboardProvider()
        }
    }

    fun onTouch(event: MotionEvent) {
        runGuarded("onTouch") {
            shaderView?.forwardTouchEvent(event)
        }
    }

    private fun applySelection() {
        val newSelection = selection
        // Must run before the blocked check, so a changed or cleared selection releases the block
        // first. Example: with (A, /p) blocked, a new (A, /p) is refused and torn down, while (B,
        // /q) clears the block and loads.
        clearBlockedIfChanged(newSelection)

        val currentSelection = shaderPackage

        ShaderLogger.debug(logTag, "applySelection: current=${currentSelection?.shaderId} selected=${newSelection?.shaderId}")
        val blockedMsg = newSelection != null && isSelectionBlocked(newSelection)
        if (blockedMsg) {
            ShaderLogger.warn(
                logTag,
                "blocked: 当前 shader 已熔断，等待切换皮肤后重试: shaderId=${newSelection?.shaderId}, path=${newSelection?.shaderPath}"
            )
            if (hasActiveState()) {
                clearShaderAndReleaseAll()
            }
            return
        }

        if (newSelection == null) {
            if (hasActiveState()) {
                ShaderLogger.debug(logTag, "state transition: has -> none")
                clearShaderAndReleaseAll()
            }
            return
        }

        if (currentSelection == null) {
            ShaderLogger.debug(logTag, "state transition: none -> has")
            loadShader(newSelection)
            return
        }

        // buildRuntimePack copies the trimmed path into fileDir, which is why fileDir can be
        // compared directly with shaderPath.
        val sameSelection = currentSelection.shaderId == newSelection.shaderId &&
            currentSelection.fileDir == newSelection.shaderPath
        if (sameSelection) {
            ShaderLogger.debug(logTag, "state transition: has -> has (reuse)")
            if (!ensureEngine()) return
            ensureShaderViewAttached()
            return
        }

        ShaderLogger.debug(logTag, "state transition: has -> has (switch)")
        switchShader(newSelection)
    }

    private fun loadShader(selection: ShaderSelection) {
        // The pack is built before any engine exists, so an invalid or unloadable selection fails
        // without creating one.
        val pack = buildRuntimePack(selection) ?: return
        if (!ensureEngine()) return

        // Without a host this returns early and leaves shaderView null; the pack is still
        // recorded, and a later attachHost builds the view and hands it the pack.
        recreateShaderView()
        shaderPackage = pack
        shaderView?.setShader(pack)
    }

    /**
     * Keeps the existing engine and view, clearing input before handing over the new pack; if
     * setShader throws, runGuarded turns it into a fatal that discards the old package as well.
     */
    private fun switchShader(selection: ShaderSelection) {
        val pack = buildRuntimePack(selection) ?: return
        if (!ensureEngine()) return

        ensureShaderViewAttached()
        shaderView?.onResumeInput()
        shaderView?.setShader(pack)
        shaderPackage = pack
    }

    /**
     * Needs both host and engine. The old view is stopped and detached before the new one is
     * added, so this manager keeps at most one view in a host.
     */
    private fun recreateShaderView() {
        val currentHost = host ?: return
        val currentEngine = engine ?: return
        ShaderLogger.debug(logTag, "recreateShaderViewForHost")

        shaderView?.let { oldView ->
            oldView.stopPlay()
            (oldView.parent as? ViewGroup)?.removeView(oldView)
        }

        val newView = ShaderView(currentHost.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Any view-level fatal tears down the whole session through onFatal.
            onFatalErrorHandler = { fatalInfo -> onViewFatal(fatalInfo) }
            bindExistingShaderState(shaderPackage)
            setEngine(currentEngine)
            setMetricsOverlay(metricsEnabled)
        }

        currentHost.addView(newView)
        shaderView = newView

        ShaderLogger.debug(
            logTag,
            "recreateShaderViewForHost: shader=${shaderPackage?.shaderId}, loaded=${currentEngine.matchesShader(shaderPackage)}, playbackRequested=$playbackRequested"
        )
        // Skips reloading when the engine already matches the package, as when only the host
        // changed; with a fresh engine the pack is handed over here.
        val shouldLoadShader = !currentEngine.matchesShader(shaderPackage)
        if (shouldLoadShader) {
            newView.setShader(shaderPackage)
        }
        if (playbackRequested) {
            newView.startPlay()
        }
    }

    private fun ensureShaderViewAttached() {
        val currentHost = host ?: return
        val currentView = shaderView
        // A view is reused only when its parent is the current host; a view left in an earlier
        // host is replaced.
        if (currentView != null && currentView.parent == currentHost) {
            return
        }
        recreateShaderView()
    }

    /**
     * Needs both a provider and an engine; ensureEngine calls this so a provider set before the
     * engine existed is applied once it is created.
     */
    private fun applyKeyboardProvider() {
        val provider = keyboardProvider ?: return
        val currentEngine = engine ?: return

        currentEngine.inputRouter.reset()
        currentEngine.setKeyboardProvider(provider)
    }

    private fun buildRuntimePack(selection: ShaderSelection): ShaderPackage? {
        val shaderId = selection.shaderId.trim()
        val shaderPath = selection.shaderPath.trim()
        // A blank id or path is fatal ("selection_invalid"), and onFatal then blocks that
        // selection until it changes.
        if (shaderId.isBlank() || shaderPath.isBlank()) {
            onFatal(
                FilamentFatalInfo(
                    reasonCode = "selection_invalid",
                    stageLabel = "buildRuntimePack.invalidSelection"
                )
            )
            return null
        }
        // A null result is fatal as "shader_load_failed", which likewise blocks the selection.
        val loadedPack = ShaderPackageLoader.loadPackage(shaderPath)
        if (loadedPack == null) {
            onFatal(
                FilamentFatalInfo(
                    reasonCode = "shader_load_failed",
                    stageLabel = "buildRuntimePack.loadFromLocalPath"
                )
            )
            return null
        }
        // Stores the trimmed id and path that later equality checks rely on.
        return loadedPack.copy(
            fileDir = shaderPath,
            shaderId = shaderId,
        )
    }

    /**
     * Lifts the block when the selection becomes null or differs after trimming from the blocked
     * one.
     */
    private fun clearBlockedIfChanged(nextSelection: ShaderSelection?) {
        val blocked = blockedSelection ?: return
        if (nextSelection == null) {
            ShaderLogger.info(
                logTag,
                "blocked cleared: 当前皮肤已清空，允许后续重新拉起 Filament 会话"
            )
            blockedSelection = null
            return
        }
        if (!blocked.matches(nextSelection)) {
            ShaderLogger.info(
                logTag,
                "blocked cleared: 检测到皮肤切换，允许重新拉起 Filament 会话: ${blocked.shaderId} -> ${nextSelection.shaderId}"
            )
            blockedSelection = null
        }
    }

    private fun isSelectionBlocked(nextSelection: ShaderSelection): Boolean {
        val blocked = blockedSelection ?: return false
        return blocked.matches(nextSelection)
    }

    private fun markBlockedSelection(nextSelection: ShaderSelection?) {
        // A null selection blocks nothing; re-marking the same id and path returns before logging
        // again.
        val normalized = nextSelection?.normalized() ?: return
        val existing = blockedSelection
        if (existing != null && existing.shaderId == normalized.shaderId && existing.shaderPath == normalized.shaderPath) {
            return
        }
        blockedSelection = BlockedSelection(
            shaderId = normalized.shaderId,
            shaderPath = normalized.shaderPath,
        )
        ShaderLogger.warn(
            logTag,
            "fatal: 当前 shader 进入会话级熔断，等待切换皮肤后重试: shaderId=${normalized.shaderId}, path=${normalized.shaderPath}"
        )
    }

    private fun isSelectionActive(): Boolean {
        val requested = selection?.normalized() ?: return false
        if (isSelectionBlocked(requested)) {
            return false
        }
        val loaded = shaderPackage ?: return false
        return engine != null &&
            loaded.shaderId == requested.shaderId &&
            loaded.fileDir == requested.shaderPath
    }

    private fun clearShaderAndReleaseAll() {
        // Fields are nulled before any teardown call, so a handler re-entering the manager sees an
        // empty session; each step has its own runCatching so one failure does not skip the later
        // ones, and the engine is destroyed last.
        if (clearing) return
        clearing = true
        ShaderLogger.debug(logTag, "clearShaderAndReleaseAll")

        val currentView = shaderView
        val currentEngine = engine

        shaderView = null
        engine = null
        shaderPackage = null
        playbackRequested = false

        try {
            currentView?.let {
                runCatching { it.onResumeInput() }
                    .onFailure { error ->
                        ShaderLogger.error(logTag, "fatal cleanup: clearKeyEventState 失败", error)
                        reportCleanupError("clearShaderAndReleaseAll.clearKeyEventState", error)
                    }
            }
            currentView?.let {
                runCatching { it.stopPlay() }
                    .onFailure { error ->
                        ShaderLogger.error(logTag, "fatal cleanup: stopPlay 失败", error)
                        reportCleanupError("clearShaderAndReleaseAll.stopPlay", error)
                    }
            }
            currentView?.let { oldView ->
                runCatching {
                    (oldView.parent as? ViewGroup)?.removeView(oldView)
                }.onFailure { error ->
                    ShaderLogger.error(logTag, "fatal cleanup: removeView 失败", error)
                    reportCleanupError("clearShaderAndReleaseAll.removeView", error)
                }
            }
            currentEngine?.let {
                runCatching { it.destroy() }
                    .onFailure { error ->
                        ShaderLogger.error(logTag, "fatal cleanup: engine.destroy 失败", error)
                        reportCleanupError("clearShaderAndReleaseAll.engineDestroy", error)
                    }
            }
        } finally {
            clearing = false
        }
    }

    private fun buildSessionFatalEvent(fatalInfo: FilamentFatalInfo): FilamentSessionFatalEvent {
        val normalized = selection?.normalized()
        // Prefers the requested selection, then the loaded package, then empty strings.
        val shaderId = normalized?.shaderId ?: shaderPackage?.shaderId ?: ""
        val shaderPath = normalized?.shaderPath ?: shaderPackage?.fileDir ?: ""
        return FilamentSessionFatalEvent(
            fatalInfo.reasonCode,
            fatalInfo.stageLabel,
            shaderId,
            shaderPath,
            fatalInfo.cause,
        )
    }

    private fun onViewFatal(fatalInfo: FilamentFatalInfo) {
        onFatal(fatalInfo)
    }

    /**
     * The handler is notified before the selection is blocked and the state cleared, so it runs
     * while the failed session still holds its references.
     */
    private fun onFatal(fatalInfo: FilamentFatalInfo) {
        val report = buildSessionFatalEvent(fatalInfo)
        ShaderLogger.error(
            logTag,
            "fatal: reason=${report.reasonCode}, stage=${report.stage}，销毁整个 Filament 会话",
            report.throwable
        )
        notifySessionFatal(report)
        markBlockedSelection(selection)
        clearShaderAndReleaseAll()
    }

    private fun notifySessionFatal(report: FilamentSessionFatalEvent) {
        runCatching {
            sessionFatalHandler?.invoke(report)
        }.onFailure { error ->
            ShaderLogger.error(logTag, "onSessionFatalHandler 回调失败", error)
        }
    }

    /**
     * The device policy is consulted only when no engine exists; a blocked device is reported as
     * "device_blocked" and blocks the selection.
     */
    private fun ensureEngine(): Boolean {
        if (engine != null) return true

        val decision = ShaderDevicePolicy.decide(appContext)
        if (decision.blocked) {
            onFatal(
                FilamentFatalInfo(
                    reasonCode = "device_blocked",
                    stageLabel = "ensureEngine"
                )
            )
            return false
        }

        ShaderLogger.info(
            logTag,
            "设备准入通过，离屏预算=${decision.offscreenBudgetBytes / (1024 * 1024)}MB"
        )

        engine = FilamentEngine(appContext)
        applyKeyboardProvider()
        return true
    }

    /**
     * Only notifies the handler; it neither blocks the selection nor calls onFatal, so cleanup
     * failures cannot restart teardown.
     */
    private fun reportCleanupError(stage: String, throwable: Throwable) {
        notifySessionFatal(
            buildSessionFatalEvent(
                FilamentFatalInfo(
                    reasonCode = "session_cleanup_exception",
                    stageLabel = stage,
                    cause = throwable
                )
            )
        )
    }

    /**
     * Turns any Throwable from a public call into a session fatal labelled with the stage name.
     */
    private fun runGuarded(stage: String, block: () -> Unit) {
        runCatching(block).onFailure { error ->
            onFatal(
                FilamentFatalInfo(
                    reasonCode = "session_exception",
                    stageLabel = stage,
                    cause = error
                )
            )
        }
    }

    /**
     * True while any of the view, engine or package remains, so a partly built session is still
     * cleared.
     */
    private fun hasActiveState(): Boolean {
        return shaderView != null || engine != null || shaderPackage != null
    }

    private inner class BlockedSelection(
        val shaderId: String,
        val shaderPath: String,
    ) {
        /**
         * Trims the incoming selection first, matching how blockedSelection was stored.
         */
        fun matches(selection: ShaderSelection): Boolean {
            val normalized = selection.normalized()
            return shaderId == normalized.shaderId && shaderPath == normalized.shaderPath
        }
    }

    private fun ShaderSelection.normalized(): ShaderSelection {
        return ShaderSelection(
            shaderId = shaderId.trim(),
            shaderPath = shaderPath.trim(),
        )
    }
}
