package com.lorrelix.api.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorrelix.softkeyboard.skin.Skin

/**
 * One row of the skin store list. Types: 1 skin, 2 category header, 3 special category header,
 * 4 divider, 5 category footer, 6 local skin, 7 list ad, 10 ad placeholder; spanSize is the
 * number of grid columns it takes (of 2).
 */
class SkinMultipleItem(private val itemType: Int, var spanSize: Int) : MultiItemEntity {
    var skin: Skin? = null
    var remark: String? = null
    var content: String? = null
    var id = 0
    var isShowMore = false
    var aiInfoBean: AiInfoBean? = null

    constructor(itemType: Int, spanSize: Int, skin: Skin?, remark: String?) : this(itemType, spanSize) {
        this.skin = skin
        this.remark = remark
    }

    constructor(itemType: Int, spanSize: Int, content: String?, id: Int, showMore: Boolean, remark: String?) :
            this(itemType, spanSize) {
        this.content = content
        this.id = id
        this.isShowMore = showMore
        this.remark = remark
    }

    override fun getItemType(): Int = itemType
}
