package com.lorrelix.view.bubbledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/** A dialog whose content sits in a speech bubble (BubbleLayout) with a see-through window around it. */
public class BubbleDialog extends Dialog {
    private final BubbleLayout bubbleLayout;

    public BubbleDialog(Context context) {
        super(context);
        bubbleLayout = new BubbleLayout(context);
    }

    /** A window without title, dim or background, so only the bubble shows. */
    protected void initBubbleStyle() {
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    public void setBubbleContentView(View view) {
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(view);
        setContentView(bubbleLayout);
    }
}
