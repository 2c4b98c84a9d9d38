/*
 * Binds record rows of two kinds: type 0 loads the record's image file into a grid cell, and type
 * 1 shows a title and time with a delete button registered for child clicks.
 */
package com.lorrelix.customskin.ai.record

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R

class AiRecordAdapter(
    data: MutableList<AiRecordInfo>
) : BaseMultiItemQuickAdapter<AiRecordInfo, BaseViewHolder>(data) {
    /**
     * Set by the activity from delete mode; rows pick it up only when rebound, so each change
     * needs a refresh.
     */
    var deleteVisible = false

    init {
        addItemType(0, R.layout.ai_record_item)
        addItemType(1, R.layout.ai_record_item_title)
    }

    override fun convert(helper: BaseViewHolder, info: AiRecordInfo?) {
        if (info == null) {
            return
        }
        if (info.itemType == 1) {
            helper.setText(R.id.ai_record_title, info.title)
            helper.setText(R.id.ai_record_time, info.time)
            helper.addOnClickListener(R.id.delete)
            helper.setGone(R.id.delete, deleteVisible)
        } else {
            val image = helper.getView<ImageView>(R.id.ai_image)
            ImageLoader.loadImage(BaseApp.appContext, info.imagePath, 0, image)
        }
    }
}
