/*
 * Binds each AI result to a grid cell: it shows the progress view, loads the result URL into the
 * image with Glide, and shows the selection mark and its background only for the selected result.
 */
package com.lorrelix.customskin.ai.edit

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.ProgressListener

class AiEditAdapter(data: List<AiResultBean.AiResultInfo>) :
    BaseQuickAdapter<AiResultBean.AiResultInfo, BaseViewHolder>(R.layout.ai_edit_item, data) {

    override fun convert(helper: BaseViewHolder, info: AiResultBean.AiResultInfo?) {
        if (info == null) {
            return
        }
        val image = helper.getView<ImageView>(R.id.ai_image)
        val progress = helper.getView<View>(R.id.ai_progress)
        // Reset to visible on each bind because view holders are recycled; the Glide listener
        // below is handed this same view.
        progress.visibility = View.VISIBLE
        image.setPadding(0, 0, 0, 0)
        Glide.with(BaseApp.appContext)
            .load(info.url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(ProgressListener(progress))
            .into(image)
        // setGone shows the view when the flag is true and hides it with GONE otherwise.
        helper.setGone(com.google.android.material.R.id.selected, info.isSelected)
        helper.setGone(R.id.selected_bkg, info.isSelected)
    }
}
