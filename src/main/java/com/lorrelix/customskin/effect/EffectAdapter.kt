package com.lorrelix.customskin.effect

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.EffectBean
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R

/** The key effects: group titles (type 1) and effects of the default (0) and other groups (2). */
class EffectAdapter(data: List<EffectBean>) : BaseMultiItemQuickAdapter<EffectBean, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_key_bkg_title)
        addItemType(0, R.layout.item_effect)
        addItemType(2, R.layout.item_effect)
    }

    override fun convert(helper: BaseViewHolder, item: EffectBean) {
        if (item.itemType == 1) {
            helper.setText(R.id.key_bkg_title, item.title)
            return
        }
        val image = helper.getView<ImageView>(R.id.img_src)
        if (item.noneEffect) {
            image.setImageResource(R.drawable.template_none)
        } else {
            ImageLoader.loadImage(mContext, item.previewUrl, 0, image)
        }
        helper.setGone(R.id.img_src_select, item.isSelected)
        helper.setGone(R.id.progress_bar, item.showProgressBar)
    }
}
