/*
 * Shows each AiInfoBean as one ai_emoji_frag_item cell, with Glide loading its preview_img into
 * the ai_frag_image view.
 */
package com.lorrelix.fragment.emoji.ai

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.AiInfoBean
import com.lorrelix.softkeyboard.iraq.R

class AiEmojiFragAdapter(data: List<AiInfoBean>) :
    BaseQuickAdapter<AiInfoBean, BaseViewHolder>(R.layout.ai_emoji_frag_item, data) {
    override fun convert(helper: BaseViewHolder, bean: AiInfoBean?) {
        // A null item returns early, so nothing is loaded into that cell.
        if (bean == null)
            return
        // glide 加载 preview_img 图片
        val imageView = helper.getView<ImageView>(R.id.ai_frag_image)
        Glide.with(imageView).load(bean.preview_img).into(imageView)

    }
}
