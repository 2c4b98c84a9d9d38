package com.lorrelix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar with its percentage written in the middle. */
public class ProgressWithTextView extends ProgressBar {
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressWithTextView(Context context) {
        this(context, null);
    }

    public ProgressWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        float y = getHeight() / 2f - (text.descent() + text.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2f, y, text);
    }
}
