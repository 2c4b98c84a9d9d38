/*
 * Binds GifInfo items into cells. Each cell gets the shared background color, an aspect ratio from
 * the item, an optional delete button, and an image loaded asynchronously.
 */
package com.lorrelix.pic.tenor

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.GifInfo
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.view.RatioImageView
import java.lang.ref.WeakReference

/**
 * 解读：一种图片适配器，用于显示图片
 */
class ShowAdapter(layoutResId: Int) : BaseQuickAdapter<GifInfo, BaseViewHolder>(layoutResId) {

    var backgroundColor: Int = Color.parseColor("#bdbdbd")

    var deleteVisible = false

    override fun convert(helper: BaseViewHolder, info: GifInfo?) {
        if (info == null) {
            return
        }
        helper.itemView.setBackgroundColor(backgroundColor)
        val imageView = helper.getView<RatioImageView>(R.id.gif_image)
        // The ratio is set before loading, so the cell is sized before the image arrives.
        imageView.setAspectRatio(info.whRatio())
        helper.itemView.isClickable = false
        helper.setVisible(R.id.gif_delete, deleteVisible)
        // The callback holds the item view only weakly, so a pending load does not keep a detached
        // view alive.
        val itemViewRef = WeakReference(helper.itemView)
        val imageCallback = ImageCallback(itemViewRef)
        val context = imageView.context
        ImageLoader.loadImage(
            context, info.url, imageView,
            imageCallback
        )
        // Lets the adapter's child-click listener receive delete taps.
        helper.addOnClickListener(R.id.gif_delete)
    }
}
