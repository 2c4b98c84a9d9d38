package com.lorrelix.hand;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The status line of the handwriting screen's layout (activity_digital_ink_main). */
public class StatusTextView extends AppCompatTextView {

    public StatusTextView(Context context) {
        super(context);
    }

    public StatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
