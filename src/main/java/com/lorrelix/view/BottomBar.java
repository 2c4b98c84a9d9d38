package com.lorrelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The horizontal bar of buttons at the bottom of the keyboard's main screen. */
public class BottomBar extends LinearLayout {

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
