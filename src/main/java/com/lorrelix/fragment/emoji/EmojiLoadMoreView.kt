package com.lorrelix.fragment.emoji

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.lorrelix.softkeyboard.iraq.R

/** The sticker album list's load-more row: loading, failed (tap to retry) or the end of the list. */
class EmojiLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.normal_emoji_fragment_load

    override fun getLoadingViewId(): Int = R.id.load_loading_layout

    override fun getLoadFailViewId(): Int = R.id.load_fail_layout

    override fun getLoadEndViewId(): Int = R.id.load_end_layout
}
