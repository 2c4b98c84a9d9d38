package com.lorrelix.api.model

/** The ad of the try-keyboard screen: a legacy one (oldAd) or one of the own ad server (newAd). */
class InputTestAdWrapper(val oldAd: OldAd?, val newAd: NewInputPreviewAd?) {

    class OldAd {
        var ad_id: String? = null
        var image_url: String? = null
        var package_name: String? = null
        var open_url: String? = null
        /** 1 opens the app, 2 the store, 3 the url. */
        var open_type = 0
        var installAction = false
    }
}
