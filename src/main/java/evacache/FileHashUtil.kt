package evacache

import java.io.File
import java.security.MessageDigest

object FileHashUtil {
    /** MD5 of the file's content in hex, or null when it can't be read. */
    @JvmStatic
    fun hashOf(file: File): String? = try {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
