package com.lorrelix.softkeyboard.boomtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a boom text style: drawn with an outline of the given width and colour under the
 * filled text.
 */
public class BoomStrokeTextView extends AppCompatTextView {

    private float strokeWidth;
    private int strokeColor;

    public BoomStrokeTextView(Context context) {
        super(context);
    }

    public BoomStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoomStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (strokeWidth > 0 && layout != null) {
            Paint paint = getPaint();
            int fill = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
        }
        super.onDraw(canvas);
    }
}
