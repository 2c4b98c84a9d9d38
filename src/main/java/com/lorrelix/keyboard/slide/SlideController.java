package com.lorrelix.keyboard.slide;

import android.content.res.TypedArray;

import com.lorrelix.keyboard.PointerTracker;
import com.lorrelix.keyboard.R;

/** Draws the trail of a slide on the preview layer, in the style of SlideKeyboardView. */
public class SlideController {
    private DrawingPreviewPlacerView view;
    private int color;
    private final float width;

    public SlideController(TypedArray style) {
        color = style.getColor(R.styleable.MainKeyboardView_gestureTrailColor, SlideManager.DEFAULT_COLOR);
        width = style.getDimension(R.styleable.MainKeyboardView_gestureTrailStartWidth, 12f);
        style.recycle();
    }

    public void attachView(DrawingPreviewPlacerView view) {
        this.view = view;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void onSlideUpdate(PointerTracker tracker) {
        if (view != null && SlideManager.getInstance().getSlideAnimation() == 0) {
            view.setTrail(tracker.getBatchPointers(), color, width);
        }
    }

    public void reset() {
        color = SlideManager.getInstance().getColor();
        release();
    }

    public void release() {
        if (view != null) {
            view.hide();
        }
    }
}
