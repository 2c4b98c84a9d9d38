/*
 * Supplies the footer layout and the child view ids that the adapter library's load-more footer
 * switches between for its loading, failed and end states; all three ids must exist inside
 * view_skin_load_more.
 */
package com.lorrelix.skin.home;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lorrelix.softkeyboard.iraq.R;

public class SkinLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_skin_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
