package com.lorrelix.fragment.emoji

import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.baselibrary.utils.EventTracker

/** The album label strip's scroll listener: counts each time the user drags the strip. */
class GroupScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            EventTracker(recyclerView.context).category("emoji_label").put("scroll", 1).send()
        }
    }
}
