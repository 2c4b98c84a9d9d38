/*
 * Binds each AiInfoBean into an item_ai_rect cell: Glide loads the preview image, the name is set,
 * and two selection views are shown or hidden according to the bean's isSelected flag.
 */
package com.lorrelix.customskin.ai

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.AiInfoBean
import com.lorrelix.softkeyboard.iraq.R

class AiAdapter(data: MutableList<AiInfoBean>) :
    BaseQuickAdapter<AiInfoBean, BaseViewHolder>(R.layout.item_ai_rect, data) {
    override fun convert(helper: BaseViewHolder, bean: AiInfoBean?) {
        if (bean == null) return
        val ivPreview = helper.getView<ImageView>(R.id.ai_image)
        ivPreview.setPadding(0, 0, 0, 0)
        if (bean.isSelected) {
            // The selected style is loaded normally, so an animated preview can play.
            Glide.with(ivPreview).load(bean.preview_img).into(ivPreview)
        } else {
            // Unselected styles are forced to a Bitmap, so only a still frame is shown.
            Glide.with(ivPreview).asBitmap().load(bean.preview_img).into(ivPreview)
        }
        helper.setText(R.id.ai_name, bean.name)
        helper.setGone(com.google.android.material.R.id.selected, bean.isSelected)
        helper.setGone(R.id.selected_bkg, bean.isSelected)
    }
}
