package com.lorrelix.baselibrary.widgets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Mirrors each page back when the pager itself is mirrored for right-to-left paging. */
public class RtlPageTransformer implements ViewPager.PageTransformer {
    private final boolean rtl;

    public RtlPageTransformer(boolean rtl) {
        this.rtl = rtl;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setRotationY(rtl ? 180f : 0f);
    }
}
