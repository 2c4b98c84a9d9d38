package com.lorrelix.baselibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorrelix.util.RtlUtils;

/**
 * A grid that runs right to left when the app's language is written right to left, also where
 * the view's own layout direction is not set (as in the keyboard's window), or when setRtl(true) asks for it.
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
    public boolean isLayoutRTL() {
        return rtl || RtlUtils.isRtl();
    }
}
