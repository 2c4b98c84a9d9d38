package com.lorrelix.glsl.filament

/**
 * Sent to the monitor when the renderer fails fatally during a frame.
 */
data class FilamentFatalInfo(
    val reasonCode: String,
    val stage: String,
    val throwable: Throwable? = null,
)
