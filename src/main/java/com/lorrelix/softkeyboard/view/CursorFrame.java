package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The root view of the cursor tools panel (cursor_view). */
public class CursorFrame extends ConstraintLayout {

    public CursorFrame(Context context) {
        super(context);
    }

    public CursorFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
