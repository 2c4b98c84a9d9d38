/*
 * Shows suggestion words as list items, shortening long words and coloring their text with a
 * settable color.
 */
package com.lorrelix.pic.tenor

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.softkeyboard.iraq.R

/**
 * 解读：gif搜索词适配
 */
class TitleAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    /** 文字颜色 */
    var textColor: Int = Color.BLACK

    /**
     * 将超过20个字符的字符串截到20个字符并加上"..."
     * @param str 需要处理的字符串
     */
    private fun abbreviate(str: String): String {
        // A 25-character word becomes its first 20 characters plus "..." (23 characters), while
        // exactly 20 characters stay unchanged.
        if (str.length > 20) {
            val newStr = str.substring(0, 20)
            return newStr + "..."
        }
        return str
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null item leaves the row unbound.
        if (item == null) {
            return
        }
        helper.setText(R.id.search_word, abbreviate(item))
        helper.setTextColor(R.id.search_word, textColor)
    }
}
