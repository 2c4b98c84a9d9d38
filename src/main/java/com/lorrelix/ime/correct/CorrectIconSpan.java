/*
 * Replacement span that draws its text plus a skin-tinted correction icon. For left-to-right text
 * the icon sits at the trailing right edge; for right-to-left text it sits at the left, with the
 * text shifted past it.
 */
package com.lorrelix.ime.correct;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

/**
 * 以icon修饰的span；
 *
 */
public class CorrectIconSpan extends ReplacementSpan {

    /**
     * Set by getSize and read by draw, so draw relies on measurement having run first.
     */
    private int spanWidth;
    private final Drawable icon;
    private boolean rtl;//从右往左

    public CorrectIconSpan(int color, boolean rtl) {
        icon = SkinManager.tintDrawable(BaseApp.context.getResources().getDrawable(R.drawable.correct), color);
        this.rtl = rtl;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!rtl) {
            // For example, text 40 px wide and an icon 12 px wide give spanWidth 52, so the icon
            // spans x+40 to x+52, top-aligned at its minimum height.
            icon.setBounds((int) (x + spanWidth - icon.getMinimumWidth()), top, (int) (x + spanWidth), top + icon.getMinimumHeight());
            canvas.drawText(text, start, end, x, y, paint);
        } else {
            icon.setBounds((int) (x), top, (int) (x + icon.getMinimumWidth()), top + icon.getMinimumHeight());
            canvas.drawText(text, start, end, x + icon.getMinimumWidth(), y, paint);
        }
        icon.draw(canvas);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        spanWidth = ((int) paint.measureText(text, start, end)) + icon.getMinimumWidth();
        // Copying the paint's metrics keeps the line height the same as for unmarked text.
        if (fm != null) {
            Paint.FontMetrics origMetrics = paint.getFontMetrics();
            fm.ascent = (int) origMetrics.ascent;
            fm.descent = (int) origMetrics.descent;
            fm.top = (int) origMetrics.top;
            fm.bottom = (int) origMetrics.bottom;
            fm.leading = (int) origMetrics.leading;
        }
        return spanWidth;
    }
}
