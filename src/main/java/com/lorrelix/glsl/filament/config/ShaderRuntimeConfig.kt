/*
 * Holds ShaderManifest's pass, channel and render fields, each defaulting to null.
 */
package com.lorrelix.glsl.filament.config

data class ShaderRuntimeConfig(
    val passAConfig: PassConfig? = null,
    val passBConfig: PassConfig? = null,
    val channels: ShaderChannelsConfig? = null,
    val render: RenderConfig? = null
)
