package com.lorrelix.api.model

import com.lorrelix.softkeyboard.skin.Skin

/** One page of skins: a category's skins or the results of a search. */
class SkinSingleResp {
    var result = 0
    var data = DataBean()

    class DataBean {
        var total = 0
        var skins: MutableList<Skin> = ArrayList()
    }
}
