package com.lorrelix.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The root view of the quick-settings panel (mini_setting_view). */
public class MiniView extends ConstraintLayout {

    public MiniView(Context context) {
        super(context);
    }

    public MiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
