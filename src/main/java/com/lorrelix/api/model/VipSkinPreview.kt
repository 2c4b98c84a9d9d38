package com.lorrelix.api.model

/**
 * One page of a VIP skin's preview: a picture, GIF or video address; a video carries the picture
 * shown before it plays.
 */
class VipSkinPreview(val url: String, val thumb: String?, val isVideo: Boolean) {
    var isDebug = false
        private set

    constructor(url: String, thumb: String?) : this(url, thumb, true)

    constructor(url: String, isVideo: Boolean) : this(url, null, isVideo)

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }
}
