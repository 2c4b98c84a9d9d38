/*
 * Mutable render limits: scale range, frame rate cap and dynamic resolution toggle.
 */
package com.lorrelix.glsl.filament.config

data class RenderConfig(
    var minScale: Float = 0.25f,
    var maxScale: Float = 0.5f,
    var maxFps: Int = 60,
    var dynamicResolution: Boolean = true
)
