/*
 * Owns one lazily created FilamentEngine for a wallpaper surface and feeds it the selected shader
 * package, frames, touches and visibility. Both renderFrame and selectShader go through
 * ensureEngine, which consults ShaderDevicePolicy, builds the engine once and pushes the current
 * selection through applyPackage. The visible flag and the selection are kept even while no engine
 * exists, so they take effect once one is built. Load or device failures go through reportFatal,
 * which fires at most once until release clears every field.
 */
package com.lorrelix.glsl.filament

import android.content.Context
import android.view.Display
import android.view.MotionEvent
import android.view.Surface
import android.view.WindowManager
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.guard.ShaderDevicePolicy
import com.lorrelix.glsl.filament.util.ShaderLogger
import com.lorrelix.glsl.filament.util.ShaderPackageLoader

class FilamentWallpaperHost(
    context: Context
) {
    private val appContext = context.applicationContext
    private val tag = "Shader.FilamentWallpaper"
    private var engine: FilamentEngine? = null
    private var visible: Boolean = false
    private var selection: ShaderSelection? = null
    /**
     * Latched by reportFatal and reset only in release, so fatalListener hears at most one event
     * per engine lifetime.
     */
    private var fatalReported: Boolean = false

    var fatalListener: ((FilamentSessionFatalEvent) -> Unit)? = null

    /**
     * Rebinds the native window on every call, then resumes only if setVisible last said visible.
     */
    fun renderFrame(surface: Surface, widthPx: Int, heightPx: Int) {
        if (!ensureEngine()) return
        val eng = engine ?: return
        eng.onNativeWindowChanged(surface, widthPx, heightPx, 0L, getDisplay())
        if (visible) {
            eng.resume()
        }
    }

    /**
     * Only signals that the surface is gone; the engine and selection survive for the next
     * renderFrame.
     */
    fun pause() {
        engine?.onSurfaceTextureDestroyed()
    }

    fun dispatchTouch(event: MotionEvent) {
        val eng = engine ?: return
        eng.inputRouter.onTouch(event)
    }

    fun setVisible(visible: Boolean) {
        // Stored before the engine check so a later renderFrame can honour it.
        this.visible = visible
        val eng = engine ?: return
        if (visible) {
            eng.resume()
        } else {
            eng.pause()
        }
    }

    fun selectShader(shaderId: String?, shaderPath: String?) {
        val normalizedId = shaderId?.trim().orEmpty()
        val normalizedPath = shaderPath?.trim().orEmpty()
        // Either part null or blank clears the selection, e.g. ("  a ", "") gives null, and the
        // engine then loads no shader.
        selection = if (normalizedId.isBlank() || normalizedPath.isBlank()) {
            null
        } else {
            ShaderSelection(shaderId = normalizedId, shaderPath = normalizedPath)
        }
        // When the device is blocked no engine exists, so the selection is only remembered.
        if (!ensureEngine()) return
        applyPackage()
    }

    fun release() {
        engine?.destroy()
        engine = null
        selection = null
        fatalReported = false
        visible = false
    }

    private fun applyPackage() {
        val eng = engine ?: return
        val current = selection
        if (current == null) {
            eng.loadShader(null)
            return
        }
        // A null pack means the loader failed and a fatal was already reported; the engine is then
        // cleared with null.
        val pack = buildRuntimePack(current)
        if (pack == null) {
            eng.loadShader(null)
            return
        }
        eng.loadShader(pack)
    }

    private fun buildRuntimePack(current: ShaderSelection): ShaderPackage? {
        val pack = ShaderPackageLoader.loadPackage(current.shaderPath)
        if (pack == null) {
            reportFatal(
                FilamentSessionFatalEvent(
                    reasonCode = "shader_load_failed",
                    stage = "FilamentWallpaperHost.buildRuntimePack",
                    shaderId = current.shaderId,
                    shaderPath = current.shaderPath
                )
            )
            return null
        }
        // The selection's id and path override whatever the loaded package declared.
        return pack.copy(
            shaderId = current.shaderId,
            fileDir = current.shaderPath
        )
    }

    private fun ensureEngine(): Boolean {
        // The device policy is asked only while no engine exists; a blocked device returns false
        // on each call but reports just once.
        if (engine != null) return true
        val decision = ShaderDevicePolicy.decide(appContext)
        if (decision.blocked) {
            reportFatal(
                FilamentSessionFatalEvent(
                    reasonCode = "device_blocked",
                    stage = "FilamentWallpaperHost.ensureEngine",
                    shaderId = selection?.shaderId.orEmpty(),
                    shaderPath = selection?.shaderPath.orEmpty()
                )
            )
            return false
        }
        val matEngine = FilamentEngine(appContext)
        matEngine.setLogEnabled(false)
        matEngine.attachMonitor(NoOpSink)
        // Assigned before applyPackage, which returns early while engine is null.
        engine = matEngine
        applyPackage()
        return true
    }

    private fun getDisplay(): Display? {
        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        return windowManager?.defaultDisplay
    }

    private fun reportFatal(event: FilamentSessionFatalEvent) {
        if (fatalReported) return
        fatalReported = true
        ShaderLogger.error(
            tag,
            "fatal: reason=${event.reasonCode}, stage=${event.stage}, shaderId=${event.shaderId}, shaderPath=${event.shaderPath}",
            event.throwable
        )
        fatalListener?.invoke(event)
    }

    private data class ShaderSelection(
        val shaderId: String,
        val shaderPath: String
    )

    /**
     * Discards every engine callback, since failures surface only through reportFatal here.
     */
    private object NoOpSink : FilamentCallback {
        override fun onError(msg: String) = Unit

        override fun onSessionChanged(fatalInfo: FilamentFatalInfo) = Unit

        override fun setMetricsVisible(visible: Boolean) = Unit
    }
}
