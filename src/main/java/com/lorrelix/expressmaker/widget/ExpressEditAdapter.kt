package com.lorrelix.expressmaker.widget

import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.expressmaker.EmojiStore
import com.lorrelix.expressmaker.R

/** A page of the part editor: the parts of one category, which can be dragged into a new order. */
class ExpressEditAdapter(layoutResId: Int, data: List<String>) : BaseItemDraggableAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        EmojiStore.imageLoader.load(mContext, item, helper.getView<ImageView>(R.id.express_edit_image))
    }
}
