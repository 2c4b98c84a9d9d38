package com.lorrelix.ime.correct;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Marks an auto-corrected word in the candidate bar: drawn in the correction colour and underlined
 * at the descent line (the bar draws these spans itself; this draw is for other text views).
 */
public class CorrectUnderlineSpan extends ReplacementSpan {
    private final int color;

    public CorrectUnderlineSpan(int color) {
        this.color = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        canvas.drawText(text, start, end, x, y, paint);
        float descent = y + paint.descent();
        canvas.drawLine(x, descent, x + paint.measureText(text, start, end), descent, paint);
        paint.setColor(oldColor);
    }
}
