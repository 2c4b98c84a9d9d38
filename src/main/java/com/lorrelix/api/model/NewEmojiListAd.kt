package com.lorrelix.api.model

/** One ad of the own ad server shown in the sticker album list. */
class NewEmojiListAd {
    var id: Int? = null
    var event_name: String? = null
    var app_pkg: String? = null
    var ad_app: String? = null
    var url: String? = null
    var pic_url: String? = null
    var action_type = 0
    var position = 0
}
