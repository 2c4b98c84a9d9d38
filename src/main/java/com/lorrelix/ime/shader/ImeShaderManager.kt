package com.lorrelix.ime.shader

import com.lorrelix.glsl.filament.FilamentSessionManager

/** The keyboard's shader session. */
object ImeShaderManager {
    private var session: FilamentSessionManager? = null

    /** Shows the render metrics over the keyboard's shader. */
    var debugEnabled = false
        set(value) {
            field = value
            session?.setMetricsEnabled(value)
        }
}
