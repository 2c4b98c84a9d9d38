/*
 * Adds vertical spacing around RecyclerView items. The first item gets the full spacing on top and
 * the last item gets it at the bottom. Every inner edge gets half, so two neighbours add up to the
 * full gap. For example, with spacing 20 there is 20 at each end and 10+10 between items. A single
 * item matches the first branch.
 */
package com.lorrelix.fragment.emoji.ai

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val totalItemCount = state.itemCount

        // Views that are being removed have no adapter position and get no extra offset.
        if (position == RecyclerView.NO_POSITION) return

        when (position) {
            0 -> {
                outRect.top = spacing
                outRect.bottom = spacing / 2
            }

            totalItemCount - 1 -> {
                outRect.top = spacing / 2
                outRect.bottom = spacing
            }

            else -> {
                outRect.top = spacing / 2
                outRect.bottom = spacing / 2
            }
        }
    }
}
