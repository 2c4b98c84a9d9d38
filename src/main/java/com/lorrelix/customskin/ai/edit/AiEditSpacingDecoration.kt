/*
 * Spaces the items of a horizontal row: when all items plus their gaps fit inside the parent, the
 * leftover width is split between the outer edges so the row sits centered; otherwise each item
 * gets a leading gap and the last item also gets a trailing gap. The layout is cached per parent
 * width and item count, and left and right are swapped for right-to-left locales.
 */
package com.lorrelix.customskin.ai.edit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.util.RtlUtils

class AiEditSpacingDecoration(
    private val spacing: Int,
    private val itemWidth: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Read once, when the decoration is built.
     */
    val rtl = RtlUtils.isRtl()
    var centered: Boolean = false

    /**
     * -1 means not measured yet. It is recomputed when the item count or parent width changes.
     */
    var contentWidth = -1
    private var lastWidth = -1
    private var lastCount = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val width = parent.width
        val p = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0

        // Items are centred when their total width fits inside the parent
        if (contentWidth == -1 || width != lastWidth || count != lastCount) {
            lastWidth = width
            lastCount = count
            // Example: itemWidth 100, spacing 10 and 3 items give 300 + 40 = 340; in a 400-wide
            // parent res is 60, so the first item gets 10 + 30 on its leading side and the last
            // item gets 10 + 30 on its trailing side, which fills exactly 400.
            contentWidth = (itemWidth * count) + (spacing * (count + 1))
            centered = (contentWidth < width)
        }
        if (centered) {
            val res = width - contentWidth
            if (rtl) {
                if (p == 0) {
                    outRect.right = spacing + res / 2
                } else {
                    outRect.right = spacing
                    if (p == count - 1) {
                        outRect.left = spacing + res / 2
                    }
                }
            } else {
                if (p == 0) {
                    outRect.left = spacing + res / 2
                } else {
                    outRect.left = spacing
                    if (p == count - 1) {
                        outRect.right = spacing + res / 2
                    }
                }
            }
        } else {
            if (rtl) {
                outRect.right = spacing
                if (p == count - 1) {
                    outRect.left = spacing
                }
            } else {
                outRect.left = spacing
                if (p == count - 1) {
                    outRect.right = spacing
                }
            }
        }
    }
}
