package com.lorrelix.api.model

import com.lorrelix.softkeyboard.skin.Skin

/** The skin store's home page (api/skin/get_categories/): banners, ads and categories of skins. */
class NewSkinListEntity {
    var result = 0
    var data = DataBean()

    class DataBean {
        var name: String? = null
        var total = 0
        var banners: MutableList<Skin> = ArrayList()
        var ads: MutableList<Skin> = ArrayList()
        var special_categories: MutableList<CategoriesBean> = ArrayList()
        var categories: MutableList<CategoriesBean> = ArrayList()

        class CategoriesBean {
            var id = 0
            var name: String? = null
            var remark: String? = null
            var top_skins: MutableList<Skin> = ArrayList()
        }
    }
}
