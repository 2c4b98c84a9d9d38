package com.lorrelix.api.model

/** The account server's configuration of coins, sharing and subscriptions (api/common/config/). */
class TaskConfig {
    var interval = 24 * 3600
    var share_link: String? = null
    var sharelink: String? = null
    var shareList: String? = null
    var shareDetail: String? = null
    var shareInterval = 0
    var subsImg: String? = null
    var subsText: String? = null
    var shareContent: String? = null
    var inapp = Prices()
    var subscription = Prices()

    class Prices {
        var price: Map<String, String>? = null
        var price2: Map<String, String>? = null
    }

    /** The share text for each app. */
    class ShareDetailBean {
        var facebook: String? = null
        var whatsapp: String? = null
        var snapchat: String? = null
        var tiktok: String? = null
        var instagram: String? = null
        var telegram: String? = null
        var messenger: String? = null
        var system: String? = null
    }
}
