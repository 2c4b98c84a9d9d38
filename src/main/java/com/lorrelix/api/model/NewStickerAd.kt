package com.lorrelix.api.model

/** One sticker-board ad of the own ad server: the sticker groups it shows in, its picture and where a tap leads. */
class NewStickerAd {
    var id: Int? = null
    var ad_app: String? = null
    var event_name: String? = null
    var pic_url: String? = null
    var url: String? = null
    var app_pkg: String? = null
    /** 1 opens the url, 2 the app, 3 the store. */
    var action_type = 0
    /** Comma-separated sticker group names. */
    var sticker_group = ""
    var install_action = 0
    var is_install_show = 0
}
