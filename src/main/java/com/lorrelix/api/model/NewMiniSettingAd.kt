package com.lorrelix.api.model

/** One quick-settings panel ad of the own ad server. */
class NewMiniSettingAd {
    var id: Int? = null
    var ad_app: String? = null
    var event_name: String? = null
    var url: String? = null
    var app_pkg: String? = null
    /** 1 opens the url, 2 the app, 3 the store. */
    var action_type = 0
    var installed_image: String? = null
    var not_installed_image: String? = null
    var installed_text: String? = null
    var not_installed_text: String? = null
}
