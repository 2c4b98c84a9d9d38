package com.lorrelix.baselibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that lays out right to left when setRtl(true) is called, whatever the view's own layout
 * direction; otherwise it follows the view.
 */
public class RtlGridLayoutManager extends GridLayoutManager {
    private boolean rtl;

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
        requestLayout();
    }

    @Override
    protected boolean isLayoutRTL() {
        return rtl || super.isLayoutRTL();
    }
}
