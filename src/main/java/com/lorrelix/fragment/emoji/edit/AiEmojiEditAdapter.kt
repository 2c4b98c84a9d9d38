package com.lorrelix.fragment.emoji.edit

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.ProgressImageLoader

@Suppress("unused", "CanBeParameter")
class AiEmojiEditAdapter(
        data: List<AiResultBean.AiResultInfo>
) : BaseQuickAdapter<AiResultBean.AiResultInfo, BaseViewHolder>(R.layout.ai_emoji_edit_item, data) {

    private fun onDownloadChanged(info: AiResultBean.AiResultInfo, adapter: AiEmojiEditAdapter, helper: BaseViewHolder, boolean: Boolean) {
        // Only act on a real change. notifyItemChanged rebinds the row and convert starts a new
        // loader, so reporting an unchanged state would rebind again.
        if (info.isDownloaded != boolean) {
            info.isDownloaded = boolean
            adapter.notifyItemChanged(helper.bindingAdapterPosition)
            // The position is read from the holder when the callback fires, not when it was bound.
            adapter.downloadListener?.invoke(helper.bindingAdapterPosition, boolean)
        }
    }

    var downloadListener: ((adapterPosition: Int, isDownloaded: Boolean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, info: AiResultBean.AiResultInfo?) {
        if (info == null) return
        val imageView = helper.getView<ImageView>(R.id.ai_image)
        val selectView = helper.getView<View>(com.google.android.material.R.id.selected)
        val progressView = helper.getView<View>(R.id.ai_progress)

        // The check mark shows only for items that are both selected and downloaded.
        selectView.isSelected = info.isSelected && info.isDownloaded

        val loader = ProgressImageLoader(
                info.url,
                progressView, imageView
        )
        loader.setOnDownloadChanged { onDownloadChanged(info, this, helper, it) }

        loader.load()

    }

}
