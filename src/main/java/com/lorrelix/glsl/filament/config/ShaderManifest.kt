/*
 * Holds a shader's settings, each with a default: material file name, front flag, cover fill
 * color, two pass configs, channels and render options.
 */
package com.lorrelix.glsl.filament.config

/**
 * Every field has a default, so ShaderManifest() builds with no arguments.
 */
data class ShaderManifest(
    val materialFile: String = "material.filamat",
    val isFront: Boolean = false,
    /** 封面黑边填充色，ARGB 打包 Int，默认 0x00020103。 */
    val coverBkgColor: Int = 0x00020103,
    val passAConfig: PassConfig? = null,
    val passBConfig: PassConfig? = null,
    val channels: ShaderChannelsConfig? = null,
    val render: RenderConfig? = null
)
