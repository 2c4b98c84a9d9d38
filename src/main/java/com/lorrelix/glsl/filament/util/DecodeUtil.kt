/*
 * Reads a single-file shader bundle into memory, checks its header, decrypts its JSON manifest
 * with AES-GCM and serves individual entries by relative path. loadBundle reads the whole file and
 * passes the bytes to parseBundle. parseBundle validates a fixed 24-byte header, decrypts the
 * manifest with an empty AAD and builds a PackedBundle keyed by normalized path.
 * PackedBundle.readEntry then slices an entry from that same array and, if it is flagged
 * encrypted, decrypts it with the entry's hex IV and an AAD built from its path. Parse and decrypt
 * failures are caught, logged and returned as null.
 */
package com.lorrelix.glsl.filament.util

import com.google.gson.JsonParser
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object DecodeUtil {
    private const val TAG = "Shader.DecodeUtil"

    private const val EMPTY = ""
    /**
     * Only this header version is accepted; parseBundle logs any other value and rejects the
     * bundle.
     */
    private const val VERSION = 1
    /**
     * GCMParameterSpec takes the tag length in bits, so 128 means the last 16 bytes of each
     * ciphertext are the authentication tag.
     */
    private const val GCM_TAG_BITS = 128

    /**
     * 单包内单条 shader 条目。
     *
     */
    data class PackedEntry(
        val path: String = "",
        val offset: Int = 0,
        val length: Int = 0,
        val iv: String = "",
        val encrypted: Boolean = false
    )

    /**
     * 单包 bundle 级运行态。
     */
    class PackedBundle(
        private val data: ByteArray,
        private val baseOffset: Int,
        private val entries: Map<String, PackedEntry>
    ) {

        /**
         * 读取指定相对路径的 shader 内容。
         */
        fun readEntry(relativePath: String): ByteArray? {
            // Keys were built with the same normalization, so "a\\b.vert" and "/a/b.vert" both
            // find the entry "a/b.vert".
            val normalizedPath = normalizeRelativePath(relativePath)
            val entry = entries[normalizedPath] ?: return null
            // Entry offsets are relative to the header's baseOffset; baseOffset 100, offset 20 and
            // length 50 give the slice [120, 170).
            val start = baseOffset + entry.offset
            val end = start + entry.length
            if (entry.offset < 0 || entry.length < 0 || start < baseOffset || end > data.size) {
                ShaderLogger.error(TAG, "$normalizedPath")
                return null
            }

            // The slice is copied so that decryption and callers never write into the buffer the
            // bundle keeps.
            val payload = data.copyOfRange(start, end)
            // Unencrypted entries come back as raw bytes without any IV check.
            if (!entry.encrypted) return payload

            val iv = parseHex(entry.iv)
            // An odd-length or non-hex IV parses to an empty array, which counts as a failed read.
            if (iv.isEmpty()) return null
            // The AAD includes the normalized path, so ciphertext stored under a different path
            // fails GCM authentication.
            return decryptAesGcm(payload, iv, buildEntryAad(normalizedPath))
        }
    }

    /**
     * 解析单包 bundle。
     */
    private fun parseBundle(bytes: ByteArray): PackedBundle? {
        // The 24 header bytes are a 4-byte magic, a 4-byte version, two 4-byte lengths and an
        // 8-byte base offset, read big-endian below.
        if (bytes.size < 24) return null

        val buf = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)
        val magic = ByteArray(4)
        buf.get(magic)
        if (String(magic, StandardCharsets.US_ASCII) != EMPTY) return null

        val version = buf.int
        if (version != VERSION) {
            ShaderLogger.error(TAG, "不支持的单包版本: $version")
            return null
        }

        val nonceLength = buf.int
        val manifestLength = buf.int
        val baseOffset = buf.long
        // baseOffset is read as a Long but is narrowed to Int later; bounding it by bytes.size,
        // which is an Int, keeps that narrowing in range.
        if (nonceLength <= 0 || manifestLength <= 0 || baseOffset < 0 || baseOffset > bytes.size) {
            ShaderLogger.error(TAG, "")
            return null
        }

        // The nonce and manifest follow the header directly; a 12-byte nonce and a 300-byte
        // manifest need at least 24 + 12 + 300 = 336 bytes.
        if (buf.position() + nonceLength + manifestLength > bytes.size) {
            ShaderLogger.error(TAG, "")
            return null
        }

        val nonce = ByteArray(nonceLength).also { buf.get(it) }
        val manifest = ByteArray(manifestLength).also { buf.get(it) }
        // A wrong tag or nonce makes decryptAesGcm return null, and the whole bundle is then
        // rejected.
        val manifestPlain = decryptAesGcm(manifest, nonce, emptyAad()) ?: return null

        // Gson throws on malformed JSON or wrongly typed fields, so those errors become a null
        // bundle here.
        val entries = try {
            parseEntries(String(manifestPlain, StandardCharsets.UTF_8))
        } catch (t: Throwable) {
            ShaderLogger.error(TAG, "${t.message}")
            return null
        }

        return PackedBundle(
            data = bytes,
            baseOffset = baseOffset.toInt(),
            entries = entries.associateBy { normalizeRelativePath(it.path) }
        )
    }

    /**
     * 判断文件是否为当前协议的单包。
     */
    fun isPackedFile(file: File): Boolean = runCatching {
        // runCatching is inline, so this return exits isPackedFile with false for directories,
        // missing files and files under 4 bytes.
        if (!file.isFile || file.length() < 4L) return false
        // Any I/O exception while opening or reading becomes false through getOrDefault.
        file.inputStream().use { input ->
            val head = ByteArray(4)
            // A single read that returns fewer than 4 bytes makes the file count as not packed.
            input.read(head) == 4 && String(head, StandardCharsets.US_ASCII) == EMPTY
        }
    }.getOrDefault(false)

    /**
     * 加载单包 bundle。
     *
     * 说明：
     * - 采用整包读入内存。
     */
    fun loadBundle(file: File): PackedBundle? {
        return try {
            // The whole file is loaded, and the returned PackedBundle holds this array for as long
            // as it lives.
            val bytes = file.readBytes()
            parseBundle(bytes)
        } catch (t: Throwable) {
            ShaderLogger.error(TAG, "打开单包 shader 失败: ${file.path}, err=${t.message}")
            null
        }
    }

    /**
     * 规范化相对路径：
     * 1. 统一分隔符为 `/`；
     * 2. 去除两端斜杠。
     */
    private fun normalizeRelativePath(path: String): String {
        // Only the outer slashes are trimmed; doubled inner slashes and "." or ".." segments are
        // left as they are.
        return path.replace('\\', '/').trim('/')
    }

    /**
     * 解析 manifest 中的 entry 列表。
     */
    private fun parseEntries(manifestJson: String): List<PackedEntry> {
        val manifest = JsonParser.parseString(manifestJson).asJsonObject
        // A manifest without an "entries" array gives an empty list, and every readEntry then
        // returns null.
        val array = manifest.getAsJsonArray("entries") ?: return emptyList()
        return array.map { item ->
            val obj = item.asJsonObject
            // Missing fields fall back to an empty path, offset 0, length 0 and not encrypted.
            PackedEntry(
                path = obj.get("path")?.asString ?: EMPTY,
                offset = obj.get("offset")?.asInt ?: 0,
                length = obj.get("length")?.asInt ?: 0,
                iv = obj.get("")?.asString ?: EMPTY,
                encrypted = obj.get("encrypted")?.asBoolean ?: false
            )
        }
    }

    /**
     * 解析 hex 字符串到 byte[]。
     */
    private fun parseHex(hex: String): ByteArray {
        if (hex.length % 2 != 0) return ByteArray(0)
        return ByteArray(hex.length / 2) { index ->
            val high = hex[index * 2].digitToIntOrNull(16) ?: return ByteArray(0)
            val low = hex[index * 2 + 1].digitToIntOrNull(16) ?: return ByteArray(0)
            ((high shl 4) or low).toByte()
        }
    }

    /**
     * 构建 entry AAD。
     *
     */
    private fun buildEntryAad(normalizedPath: String): ByteArray {
        // The path is normalized again, so the AAD matches what readEntry uses even when the input
        // is not yet normalized.
        return "ZSP1:entry:${normalizeRelativePath(normalizedPath)}".toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * manifest 使用空 AAD。
     *
     */
    private fun emptyAad(): ByteArray = ByteArray(0)

    /**
     * AES-GCM 解密。
     */
    private fun decryptAesGcm(payload: ByteArray, iv: ByteArray, aad: ByteArray): ByteArray? {
        return try {
            // A new Cipher is created on each call, so concurrent reads share no cipher state.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val key = SecretKeySpec(deriveKey(), "AES")
            val spec = GCMParameterSpec(GCM_TAG_BITS, iv)
            cipher.init(Cipher.DECRYPT_MODE, key, spec)
            // The AAD has to be supplied before doFinal, which checks the tag and throws on a
            // mismatch; the catch turns that into null.
            cipher.updateAAD(aad)
            cipher.doFinal(payload)
        } catch (t: Throwable) {
            ShaderLogger.error(TAG, "${t.message}")
            null
        }
    }
    /**
     * 由固定参数经 SHA-256 派生 AES-256 密钥。
     *
     */
    private fun deriveKey(): ByteArray {
        // The key is derived again on every decrypt; a SHA-256 digest is 32 bytes, which is the
        // AES-256 key size.
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(ByteArray(0))
        digest.update(ByteArray(0))
        digest.update(ByteArray(0))
        digest.update(EMPTY.toByteArray(StandardCharsets.UTF_8))
        return digest.digest()
    }
}
