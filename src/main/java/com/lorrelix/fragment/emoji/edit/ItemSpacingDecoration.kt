/*
 * Adds horizontal gaps between list items. When all items fit inside the list, it also centres the
 * row by giving the spare width to the outer sides of the first and last items. The fit test and
 * content width are cached in fields across calls, and left and right are swapped for
 * right-to-left layouts.
 */
package com.lorrelix.fragment.emoji.edit

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorrelix.util.RtlUtils

class ItemSpacingDecoration(private val spacing:Int, private val itemWidth:Int): RecyclerView.ItemDecoration() {

    var fitsInRow: Boolean = false
    var contentWidth: Int = -1
    val rtl: Boolean = RtlUtils.isRtl()
    private var lastListWidth: Int = -1
    private var lastItemCount: Int = -1

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val listWidth = parent.width
        val index = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount?:0

        // The content width and the fit decision are computed on the first call and kept until
        // the list width or the item count changes.
        if (contentWidth == -1 || listWidth != lastListWidth || itemCount != lastItemCount) {
            lastListWidth = listWidth
            lastItemCount = itemCount
            // Example: 3 items 100 wide with spacing 10 give 3*100 + 4*10 = 340, so in a 400-wide
            // list fitsInRow is true.
            contentWidth = itemCount * itemWidth + (itemCount + 1) * spacing
            fitsInRow = contentWidth < listWidth
        }
        if (fitsInRow) {
            // The spare width is split between the first item's leading side and the last item's
            // trailing side; with 340 in 400, frontMargin is 60 and each outer gap is 10 + 30.
            val frontMargin = listWidth - contentWidth
            if (rtl) {
                // In RTL the first item sits at the right edge, so its outer gap goes on the
                // right.
                if (index == 0) {
                    outRect.right = spacing + frontMargin / 2
                } else {
                    outRect.right = spacing
                    if (index == itemCount - 1) {
                        outRect.left = spacing + frontMargin / 2
                    }
                }
            } else {
                if (index == 0) {
                    outRect.left = spacing + frontMargin / 2
                } else {
                    outRect.left = spacing
                    if (index == itemCount - 1) {
                        outRect.right = spacing + frontMargin / 2
                    }
                }
            }
        } else {
            // When the items overflow, nothing is centred: each item gets one leading spacing and
            // the last also gets a trailing one.
            if (rtl) {
                outRect.right = spacing
                if (index == itemCount - 1) {
                    outRect.left = spacing
                }
            } else {
                outRect.left = spacing
                if (index == itemCount - 1) {
                    outRect.right = spacing
                }
            }
        }
    }

}
