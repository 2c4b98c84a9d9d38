/*
 * Binds a mixed list of TemplateInfo rows, where item type 1 is a title row and type 0 is a
 * template cell. Title rows only get their text. Template cells show either a fixed "none"
 * drawable or a preview loaded from its URL, then set the selection marks and the progress bar
 * from the item's flags.
 */
package com.lorrelix.customskin.template

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.TemplateInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R

class TemplateAdapter(data: List<TemplateInfo>) : BaseMultiItemQuickAdapter<TemplateInfo?, BaseViewHolder>(data) {
    init {
        // 1 为标题，0 为模板
        addItemType(1, R.layout.item_key_bkg_title)
        addItemType(0, R.layout.item_template)
    }

    override fun convert(helper: BaseViewHolder, item: TemplateInfo?) {
        // Null entries are skipped and leave the recycled row as it was.
        item ?: return
        if (item.getItemType() == 1) {
            helper.setText(R.id.key_bkg_title, item.getTitle())
            return
        }
        val imageView = helper.getView<View>(R.id.template_image) as ImageView?
        if (item.getNoneTemplate()) {
            imageView!!.setImageResource(R.drawable.template_none)
        } else {
            // Padding is cleared only for loaded previews; the "none" image keeps the layout's
            // padding.
            imageView!!.setPadding(0, 0, 0, 0)
            ImageLoader.loadImage(BaseApp.p, item.getPreviewUrl(), 0, imageView)
        }
        // setGone shows the view when the flag is true and sets it to GONE otherwise. Both
        // selection views follow isSelected, and they are set on every bind because rows are
        // recycled.
        helper.setGone(com.google.android.material.R.id.selected, item.isSelected())
        helper.setGone(R.id.selected_bkg, item.isSelected())
        helper.setGone(R.id.key_bkg_progress, item.getShowProgressBar())
    }
}
