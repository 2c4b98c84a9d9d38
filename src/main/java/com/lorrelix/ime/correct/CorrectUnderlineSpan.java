package com.lorrelix.ime.correct;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/** Underlines an auto-corrected word in the candidate bar, in the correction colour. */
public class CorrectUnderlineSpan extends UnderlineSpan {
    private final int color;

    public CorrectUnderlineSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
