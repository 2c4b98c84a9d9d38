package com.lorrelix.baselibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image of the keyboard's curved-screen adjust panel. */
public class NightImageView extends AppCompatImageView {

    public NightImageView(Context context) {
        super(context);
    }

    public NightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
