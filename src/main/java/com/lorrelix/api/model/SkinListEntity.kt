package com.lorrelix.api.model

import com.lorrelix.softkeyboard.skin.Skin

/** Every skin of the app, one page (api/app_skin/list/): the developer tools' skin list. */
class SkinListEntity {
    var result = 0
    var data = DataBean()

    class DataBean {
        var list: MutableList<Skin> = ArrayList()
    }
}
