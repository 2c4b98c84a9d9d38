package com.lorrelix.ime.shader

import android.content.Context
import android.widget.FrameLayout
import com.lorrelix.glsl.filament.FilamentSessionManager
import com.lorrelix.glsl.filament.LayoutDataProvider
import com.lorrelix.glsl.filament.guard.ShaderRuntimeProbe
import com.lorrelix.softkeyboard.skin.Skin

/**
 * The keyboard's shader session: a skin's shader plays in the keyboard's shader host once this
 * device has passed the probe for it.
 */
object ImeShaderManager {
    private var session: FilamentSessionManager? = null

    /** Shows the render metrics over the keyboard's shader. */
    var debugEnabled = false
        set(value) {
            field = value
            session?.setMetricsEnabled(value)
        }

    /** Puts the shader layer into the keyboard's host, fed with the keyboard's key layout. */
    fun attach(host: FrameLayout, layout: LayoutDataProvider) {
        val s = session ?: FilamentSessionManager(host.context).also { session = it }
        s.setMetricsEnabled(debugEnabled)
        s.attachHost(host)
        s.setKeyboardProvider(layout)
    }

    /** Plays the skin's shader if the probe passed it here, else clears it; true when it plays. */
    fun applySkin(context: Context, skin: Skin?): Boolean {
        val s = session ?: return false
        val pair = resolveProbePair(context, skin)
        val passed = pair != null && ShaderRuntimeProbe.isProbePassed(context, pair.first, pair.second)
        val active = s.updateSelection(if (passed) FilamentSessionManager.ShaderSelection(pair!!.first, pair.second) else null)
        if (active) s.startPlayback() else s.stopPlayback()
        return active
    }

    fun release() {
        session?.destroy()
        session = null
    }
}
