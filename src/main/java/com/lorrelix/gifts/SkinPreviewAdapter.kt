package com.lorrelix.gifts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.VipSkinPreviewItemBinding
import com.bumptech.glide.Glide
import com.lorrelix.api.model.VipSkinPreview

/**
 * The pages of a VIP skin's preview dialog: pictures and GIFs as images; a video page shows the
 * video's picture over its video view.
 */
class SkinPreviewAdapter(private val context: Context, private val items: List<VipSkinPreview>) : PagerAdapter() {

    private var previewMode = false

    fun setPreviewMode(previewMode: Boolean) {
        this.previewMode = previewMode
    }

    fun hasVideo() = items.any { it.isVideo }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = VipSkinPreviewItemBinding.inflate(LayoutInflater.from(context), container, false)
        val item = items[position]
        binding.indicator.text = if (items.size > 1) "${position + 1}/${items.size}" else ""
        if (item.isVideo) {
            binding.skinImage.visibility = View.GONE
            binding.videoFrame.visibility = View.VISIBLE
            Glide.with(context).load(item.thumb).into(binding.videoPreview)
        } else {
            binding.videoFrame.visibility = View.GONE
            binding.skinImage.visibility = View.VISIBLE
            Glide.with(context).load(item.url).into(binding.skinImage)
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
