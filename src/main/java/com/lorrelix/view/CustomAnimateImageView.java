package com.lorrelix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image of a GIF text item; it shows what the adapter loads into it. */
public class CustomAnimateImageView extends AppCompatImageView {

    public CustomAnimateImageView(Context context) {
        super(context);
    }

    public CustomAnimateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
