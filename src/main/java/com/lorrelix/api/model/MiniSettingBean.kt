package com.lorrelix.api.model

/** The legacy list of quick-settings panel ads (topic mini_setting_ad_asia). */
class MiniSettingBean {
    var result = -1
    var data = DataBean()

    class DataBean {
        var items: List<MiniSettingDetailItem> = ArrayList()

        class MiniSettingDetailItem {
            var _id = ""
            var package_name: String? = null
            var report_name: String? = null
            var open_url: String? = null
            var installed_image = ""
            var not_install_image = ""
            var installed_text: String? = null
            var not_install_text: String? = null
            /** Hours between two fetches of the list. */
            var duration = 24
            var isAd_enable = true
        }
    }
}
