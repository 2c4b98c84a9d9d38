/*
 * Binds each AI result to an image cell whose picture a ProgressImageLoader fetches, and keeps the
 * item's isDownloaded flag in step with what that loader reports. On a change, the item's row is
 * redrawn and downloadListener gets its adapter position and new state.
 */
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
        // Only a real change goes on, so a repeat report of the same state neither redraws the row
        // nor calls the listener.
        if (info.isDownloaded != boolean) {
            info.isDownloaded = boolean
            // Identity search finds this exact object; if the list no longer holds it, nothing is
            // notified.
            val index = adapter.data.indexOfFirst { it === info }
            if (index < 0) return
            // Header views shift adapter positions: data index 2 with one header becomes position
            // 3.
            val position = index + adapter.headerLayoutCount
            adapter.notifyItemChanged(position)
            // The position is looked up from the item when the callback fires, not from the holder.
            adapter.downloadListener?.invoke(position, boolean)
        }
    }

    var downloadListener: ((adapterPosition: Int, isDownloaded: Boolean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, info: AiResultBean.AiResultInfo?) {
        if (info == null) return
        val imageView = helper.getView<ImageView>(R.id.ai_image)
        val selectView = helper.getView<View>(com.google.android.material.R.id.selected)
        val progressView = helper.getView<View>(R.id.ai_progress)

        // An item shows as selected only once it is also downloaded.
        selectView.isSelected = info.isSelected && info.isDownloaded

        val loader = ProgressImageLoader(
                info.url,
                progressView, imageView
        )
        loader.setOnDownloadChanged { onDownloadChanged(info, this, helper, it) }

        loader.load()

    }

}
