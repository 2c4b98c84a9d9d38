/*
 * Describes a session failure by reason code and stage, with an optional cause.
 */
package com.lorrelix.glsl.filament

data class FilamentFatalInfo(
    val reasonCode: String,
    val stageLabel: String,
    val cause: Throwable? = null,
)
