/*
 * Holds an encoded layout texture's size, pixel data and version number.
 */
package com.lorrelix.glsl.filament.input

import java.nio.ByteBuffer

data class KeyboardLayoutSnapshot(
    val width: Int,
    val height: Int,
    val data: ByteBuffer,
    val version: Int
)
