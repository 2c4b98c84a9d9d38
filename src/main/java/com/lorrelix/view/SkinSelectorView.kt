/*
 * A FrameLayout that inflates a skin selector item and switches between two styles that are never
 * shown together: a top text style, which is shown when the view is built, and a bottom bar whose
 * background callers can set.
 */
package com.lorrelix.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.SkinItemSelectorBinding

class SkinSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null as AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Attached to this view during inflation, so the layout's children sit directly under it.
     */
    private val binding: SkinItemSelectorBinding =
        SkinItemSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        showDefault()
    }

    private fun hideAll() {
        binding.skinSelTopStyle.visibility = View.GONE
        binding.skinSelBottomStyle.visibility = View.GONE
    }

    private fun showDefault() {
        showSkinText()
    }

    private fun showBottomBar() {
        binding.skinSelTopStyle.visibility = View.GONE
        binding.skinSelBottomStyle.visibility = View.VISIBLE
    }

    private fun showSkinText() {
        binding.skinSelTopStyle.visibility = View.VISIBLE
        binding.skinSelBottomStyle.visibility = View.GONE
    }

    /**
     * Writes the same text to the top style and to the selected-item label.
     */
    private fun setSkinText(text: String) {
        binding.skinSelTopStyle.text = text
        binding.itemSelectedTv.text = text
    }

    fun setBottomStyleBkg(resId: Int) {
        binding.skinSelBottomStyle.setBackgroundResource(resId)
    }


}
