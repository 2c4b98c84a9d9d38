/*
 * Computes a grid item's height and padding from its column width and applies both to the given
 * view, leaving the width as it was.
 */
@file:JvmName("GifItemSizeHelper")

package com.lorrelix.pic.adapter

import android.view.View
import com.lorrelix.baselibrary.R
import com.lorrelix.baselibrary.utils.DimenUtils

private val maxSize = DimenUtils.getDimension(R.dimen.d_80)
private val minSize = DimenUtils.getDimension(com.lorrelix.softkeyboard.iraq.R.dimen.d_50)


// Item size is a fifth of the column width, kept between minSize and maxSize.
fun applyAdaptiveSize(view: View, columnWidth: Int) {
    // Zero or negative widths leave the view untouched.
    if (columnWidth <= 0){
        return
    }
    var imgSize = (columnWidth / 5.0f)
    if (imgSize > maxSize){
        imgSize = maxSize.toFloat()
    }
    if (imgSize < minSize){
        imgSize = minSize.toFloat()
    }
    // With minSize ≤ 120 ≤ maxSize, a 600 px column gives height 120 and padding 10 on each side.
    val padding = (imgSize / 12).toInt()
    view.setPadding(padding, padding, padding, padding)
    view.layoutParams.apply {
        height = imgSize.toInt()
    }
}
