package com.lorrelix.api.model

/** The legacy list of sticker-board ads (topic asia_ime_expression). */
class ExpressionItem {
    var result = -1
    var data = DataBean()

    class DataBean {
        var items: List<Item> = ArrayList()
    }

    class Item {
        var image_url: String? = null
        var package_name: String? = null
        var open_type = 0
        /** Comma-separated sticker group names. */
        var group = ""
        var ad_id: String? = null
        var install_action = false
        var is_install_show = false
        var open_url: String? = null
        var is_open = false
    }
}
