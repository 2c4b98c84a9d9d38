/*
 * Describes a fatal session failure: reason code, stage, shader identity, optional cause.
 */
package com.lorrelix.glsl.filament

data class FilamentSessionFatalEvent(
    val reasonCode: String,
    val stage: String,
    val shaderId: String,
    val shaderPath: String,
    val throwable: Throwable? = null,
)
