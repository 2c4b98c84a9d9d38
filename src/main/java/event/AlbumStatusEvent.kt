package event

/**
 * Posted when a sticker album or a local album (emoji_maker, face_emoji) changed: status 1 an album was
 * downloaded (or picked), 2 a local album's images changed. name is the album's name where the sender knows it.
 */
class AlbumStatusEvent @JvmOverloads constructor(val status: Int, val name: String? = null)
