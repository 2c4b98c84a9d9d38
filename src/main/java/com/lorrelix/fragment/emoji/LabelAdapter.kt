package com.lorrelix.fragment.emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.LabelData
import com.lorrelix.softkeyboard.iraq.R

/** The sticker albums' label strip: one label a cell, the selected one highlighted. */
class LabelAdapter : BaseQuickAdapter<LabelData, BaseViewHolder>(R.layout.express_label_item) {

    override fun convert(helper: BaseViewHolder, item: LabelData) {
        helper.setText(R.id.tv, item.tag_name)
        helper.getView<android.view.View>(R.id.tv).isSelected = item.isSelect
    }
}
