package com.lorrelix.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A drawn button that shows a short text (such as an arrow) centred in its bounds. */
public class ExpandButton extends CandidateItem {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpandButton(Context context, int id, String text) {
        super(context, id);
        this.text = text;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (getVisibility() != VISIBLE) {
            return;
        }
        paint.setTextSize(bounds.height() * 0.4f);
        float baseline = bounds.centerY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), baseline, paint);
    }
}
