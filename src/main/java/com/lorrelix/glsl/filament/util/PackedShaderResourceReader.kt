package com.lorrelix.glsl.filament.util

import java.io.File

/**
 * 单文件资源包读取器。
 *
 * 1. 统一“按逻辑相对路径读取 shader”语义，屏蔽包内结构细节；
 * 2. 不缓存解密结果。
 */
internal class PackedShaderResourceReader(
    packedFile: File
) : FolderReader {
    private val bundle: DecodeUtil.PackedBundle? = DecodeUtil.loadBundle(packedFile)

    /**
     * 读取指定逻辑相对路径的 shader 内容。
     *
     * 说明：
     * 1. 路径会先做规范化（`\\` -> `/`，去除首尾 `/`）；
     * 2. 已加密条目会自动完成 AES-GCM 解密。
     */
    override fun readBytes(relativePath: String): ByteArray? {
        return bundle?.readEntry(relativePath)
    }
}
