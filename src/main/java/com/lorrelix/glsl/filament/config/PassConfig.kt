/*
 * Size and state format of one render pass read from passFile.
 */
package com.lorrelix.glsl.filament.config

data class PassConfig(
    val passFile: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val sizeRatio: Float = 0f,
    val stateFormat: String = "rgba16f",
)
