/*
 * Sampling settings for one shader input channel: uniform, source, wrap, filter and density
 * scaling.
 */
package com.lorrelix.glsl.filament.config

data class ChannelConfig(
    val uniform: String = "",
    val source: String = "",
    val wrap: String = "clamp",
    val filter: String = "linear",
    val densityScale: Boolean = true,
)
