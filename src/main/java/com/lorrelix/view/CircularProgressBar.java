package com.lorrelix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round progress bar: an arc that grows with the progress and the percentage in its middle.
 * While indeterminate it draws as a plain spinning ProgressBar.
 */
public class CircularProgressBar extends ProgressBar {
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.parseColor("#FF965DFF"));
        arc.setStrokeWidth(10);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(arc.getColor());
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        setIndeterminate(false);
    }

    public void setProgressColor(int color) {
        arc.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setProgressWidth(int width) {
        arc.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (isIndeterminate()) {
            super.onDraw(canvas);
            return;
        }
        float half = arc.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(half, half, size - half, size - half);
        int max = Math.max(1, getMax());
        canvas.drawArc(bounds, -90, 360f * getProgress() / max, false, arc);
        float y = size / 2 - (text.descent() + text.ascent()) / 2;
        canvas.drawText(getProgress() * 100 / max + "%", size / 2, y, text);
    }
}
