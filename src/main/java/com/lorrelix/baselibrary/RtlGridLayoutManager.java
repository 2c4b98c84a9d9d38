package com.lorrelix.baselibrary;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorrelix.util.RtlUtils;

/**
 * A grid that runs right to left when the app's language is written right to left, also where
 * the view's own layout direction is not set (as in the keyboard's window).
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return RtlUtils.isRtl();
    }
}
