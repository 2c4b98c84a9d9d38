/*
 * Optional channel lists for the main pass and passes a and b.
 */
package com.lorrelix.glsl.filament.config

data class ShaderChannelsConfig(
    val main: List<ChannelConfig>? = null,
    val a: List<ChannelConfig>? = null,
    val b: List<ChannelConfig>? = null,
)
