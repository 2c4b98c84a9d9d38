/*
 * Adds spacing around items in a grid but leaves adapter position 0 with zero offsets, and lays
 * out the following items in columns counted from position 1. Only a GridLayoutManager gets these
 * offsets; with any other layout manager, the offsets set by super are kept.
 */
package com.lorrelix.customskin.ai

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.util.RtlUtils

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val lm = parent.getLayoutManager()
        // 当前只用到 网格布局
        val spanCount = if (lm is GridLayoutManager) lm.getSpanCount() else null
        spanCount ?: return
        val rtl = RtlUtils.isRtl()
        // 第一项不留间距
        if (position == 0) {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
            return
        }
        // For example, with spanCount 3 and spacing 12, positions 1, 4, 7 get 12 on the start edge
        // and 6 on the end edge, and positions 3, 6 get 6 on the start edge and 12 on the end
        // edge; in RTL these two sides are swapped so the outer column edge still gets the full
        // spacing.
        val offset = (position - 1) % spanCount
        if (rtl) {
            outRect.right = if (offset == 0) spacing else (spacing / 2)
            outRect.left = if (offset == spanCount - 1) spacing else (spacing / 2)
        } else {
            outRect.left = if (offset == 0) spacing else (spacing / 2)
            outRect.right = if (offset == spanCount - 1) spacing else (spacing / 2)
        }
        // Vertical spacing is full on both sides, so the gap between rows is twice the spacing.
        outRect.top = spacing
        outRect.bottom = spacing
    }
}
