package com.lorrelix.api.model

/** One try-keyboard screen ad of the own ad server. */
class NewInputPreviewAd {
    var id: Int? = null
    var ad_app: String? = null
    var event_name: String? = null
    var pic_url: String? = null
    var url: String? = null
    var app_pkg: String? = null
    /** 1 opens the url, 2 the app, 3 the store. */
    var action_type = 0
    var install_action = 0
}
