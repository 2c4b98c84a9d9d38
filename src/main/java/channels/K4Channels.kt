package channels

/** Names the files a shader package's channels read; the passes' own channels name no file. */
object K4Channels {
    private val INTERNAL = setOf("iChannelA", "iChannelB", "iChannelKeyboard")

    /** The source as a path inside the package, or null when it names no file. */
    fun normalizeKey(source: String?): String? {
        val key = source?.trim()?.replace('\\', '/')?.removePrefix("./")?.trim('/') ?: return null
        return if (key.isEmpty() || key in INTERNAL) null else key
    }
}
