package com.lorrelix.baselibrary.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Pages beside the current one of a preview pager are shown smaller and fainter. */
public class PreviewPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private final boolean fade;

    public PreviewPageTransformer(boolean fade) {
        this.fade = fade;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (fade) {
            page.setAlpha(1f - 0.5f * offset);
        }
    }
}
