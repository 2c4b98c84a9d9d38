package com.lorrelix.glsl.filament.util

import java.io.File
import java.io.InputStream

/** Reads the files of a shader package, from a plain folder or from a packed single file. */
interface FolderReader {
    fun readBytes(relativePath: String): ByteArray?

    fun openStream(relativePath: String): InputStream? = readBytes(relativePath)?.inputStream()

    companion object {
        fun open(folderPath: String): FolderReader {
            val file = File(folderPath)
            return if (file.isFile && DecodeUtil.isPackedFile(file)) PackedShaderResourceReader(file)
            else DirectoryShaderResourceReader(file)
        }
    }
}
