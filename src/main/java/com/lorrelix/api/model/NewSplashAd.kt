package com.lorrelix.api.model

/** One splash screen ad of the own ad server: its picture, where a tap leads, and its ids. */
class NewSplashAd : java.io.Serializable {
    var id: Int? = null
    var ad_app: String? = null
    var event_name = ""
    var pic_url: String? = null
    var url: String? = null
    var app_pkg: String? = null
    var action_type = 0
    var show_time = 3
}
