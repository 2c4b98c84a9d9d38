package com.lorrelix.api.model

import com.lorrelix.customskin.image.NetImageBean

/** A page of Unsplash photos, as the app's server relays it (the JSON text in UnsplashResp.data.data). */
class UnsplashJson {
    var total = 0
    var item_list: List<Photo> = ArrayList()

    class Photo {
        var width = 0
        var height = 0
        var urls: Urls? = null
        var links: Links? = null
        var user: User? = null

        fun toNetImageBean() = NetImageBean(
            urls?.small ?: "", urls?.regular ?: "", links?.download_location, width, height, user?.name
        )
    }

    class Urls {
        var regular: String? = null
        var small: String? = null
    }

    class Links {
        var download_location: String? = null
    }

    class User {
        var name: String? = null
    }
}

/** The app's server's answer to a relayed Unsplash request. */
class UnsplashResp {
    var result = -1
    var data: Data? = null

    class Data {
        /** The Unsplash answer as JSON text. */
        var data: String? = null
    }
}
