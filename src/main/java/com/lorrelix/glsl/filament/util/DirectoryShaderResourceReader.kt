/*
 * Reads shader resources as files, either by absolute path or under a root directory, for
 * FolderReader callers. resolveFile chooses the file, and openStream and readBytes each log and
 * return null when opening or reading fails.
 */
package com.lorrelix.glsl.filament.util

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * 目录读取器。
 *
 * 职责：
 * 1. 支持绝对路径读取。
 * 2. 支持相对路径（相对于当前材料根目录）读取。
 *
 * 相对路径解析规则：
 * - 若路径以 `/` 开头，按绝对路径处理；
 * - 否则拼接在 `rootDir` 下。
 */
internal class DirectoryShaderResourceReader(
    private val rootDir: File
) : FolderReader {
    /**
     * 解析资源路径对应的文件对象。
     */
    private fun resolveFile(relativePath: String): File {
        // Only a leading "/" counts as absolute; any other path, including one that starts with a
        // backslash, is joined under rootDir.
        return if (relativePath.startsWith("/")) {
            File(relativePath)
        } else {
            File(rootDir, relativePath)
        }
    }

    /**
     * 以流形式打开指定资源。
     */
    override fun openStream(relativePath: String): InputStream? {
        val file = resolveFile(relativePath)
        return try {
            // The caller owns the returned stream and must close it.
            FileInputStream(file)
        } catch (e: Exception) {
            ShaderLogger.error(
                "Shader.ResourceReader",
                "打开资源失败: ${file.path}, err=${e.message}"
            )
            null
        }
    }

    /**
     * 以字节数组形式读取指定资源。
     */
    override fun readBytes(relativePath: String): ByteArray? {
        val file = resolveFile(relativePath)
        return try {
            // use closes the stream even when the read throws.
            FileInputStream(file).use { it.readBytes() }
        } catch (e: Exception) {
            ShaderLogger.error(
                "Shader.ResourceReader",
                "${file.path}, err=${e.message}"
            )
            null
        }
    }

}
