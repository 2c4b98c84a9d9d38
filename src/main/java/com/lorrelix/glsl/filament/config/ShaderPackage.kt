/*
 * Bundles a runtime config with the image buffer, optional pass buffers and resource reader a
 * shader uses, plus its directory, id, front flag and cover color.
 */
package com.lorrelix.glsl.filament.config

import com.lorrelix.glsl.filament.util.FolderReader
import java.nio.ByteBuffer

/**
 * Only config and passImageBuffer must be given; other buffers and the reader default to null,
 * strings to empty.
 */
data class ShaderPackage(
    val config: ShaderRuntimeConfig,
    val passImageBuffer: ByteBuffer,
    val passABuffer: ByteBuffer? = null,
    val passBBuffer: ByteBuffer? = null,
    val resourceReader: FolderReader? = null,
    val fileDir: String = "",
    val shaderId: String = "",
    /** 配置包的 isFront 标记。 */
    val isFront: Boolean = false,
    /** 封面黑边填充色，ARGB 打包 Int，默认 0x00020103。 */
    val coverBkgColor: Int = 0x00020103
)
