package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The calculator's result line: a {@link CommaTextView} that shrinks its text, down to half of
 * the size it was given, so that a long result stays on one line.
 */
public class ResultCommaTextView extends CommaTextView {

    private float maxTextSize;

    public ResultCommaTextView(Context context) {
        super(context);
    }

    public ResultCommaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultCommaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    private void fitText() {
        if (maxTextSize == 0) {
            maxTextSize = getTextSize();
        }
        int avail = getWidth() - getPaddingLeft() - getPaddingRight();
        if (avail <= 0 || maxTextSize == 0) {
            return;
        }
        float current = getTextSize();
        float size = maxTextSize;
        getPaint().setTextSize(size);
        float width = getPaint().measureText(getText().toString());
        getPaint().setTextSize(current);
        if (width > avail) {
            size = Math.max(maxTextSize / 2, size * avail / width);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
