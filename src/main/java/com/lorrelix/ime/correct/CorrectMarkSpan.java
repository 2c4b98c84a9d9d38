/*
 * Replacement span for exactly two characters. getSize measures both characters and caches the x
 * offsets of a ^ mark centred on their boundary. draw then strokes that mark with its own paint
 * and draws the text with the caller's paint.
 */
package com.lorrelix.ime.correct;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.Logger;

/**
 * 在两个字符交界处的下方，绘制一个^形标识。
 *
 */
public class CorrectMarkSpan extends ReplacementSpan {

    private static final String TAG = "com.lorrelix.ime.correct.c";

    private final Paint paint;

    /**
     * These are offsets from the span's x. They are set only for two-character spans and otherwise
     * keep their previous values.
     */
    private int leftX;
    private int rightX;
    private int midX;
    private int textWidth;

    public CorrectMarkSpan(int color) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // The stroke width from d_2 sets the mark's thickness, and anti-aliasing smooths the two
        // diagonals.
        paint.setStrokeWidth(DimenUtils.getDimension(R.dimen.d_2));
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //在两个字符交界处的下方，从底部到基线再回到底部，画出标记。
        float midBottom = bottom;

        // The apex sits on the baseline y and both feet sit on the line bottom.
        canvas.drawLine(x+leftX, midBottom, x+midX, y, this.paint);
        canvas.drawLine(x+midX, y, x+rightX, midBottom, this.paint);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        textWidth = (int) paint.measureText(text, start, end);

        if (end - start == 2) {
            float leftWidth = paint.measureText(text, start, end - 1);
            float rightWidth = paint.measureText(text, end - 1, end);
            midX = (int) leftWidth;

            // Each arm reaches half the narrower character's width. With widths 20 and 10, midX is
            // 20, the half-width is 5, leftX is 15 and rightX is 25.
            float crossWidth = Math.min(leftWidth, rightWidth);
            float crossWidthHalf = crossWidth / 2;

            leftX = (int) (leftWidth - crossWidthHalf);
            rightX = (int) (leftWidth + crossWidthHalf);

            if (fm != null) {
                Paint.FontMetrics origMetrics = paint.getFontMetrics();
                fm.ascent = (int) origMetrics.ascent;
                fm.descent = (int) origMetrics.descent;
                fm.top = (int) origMetrics.top;
                fm.bottom = (int) origMetrics.bottom;
                fm.leading = (int) origMetrics.leading;
            }
        } else {
            // Other lengths still return the text width but leave the mark offsets unchanged.
            Logger.log(TAG, "仅支持2个字符长度的。");
        }

        return this.textWidth;
    }
}
