package com.lorrelix.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * A horizontal bar of colours to pick from: dragging the thumb along it picks the colour under the
 * thumb, blended between the colour seeds, and reports it with the bar position and the alpha.
 */
public class ColorSeekBar extends View {
    private static final int[] DEFAULT_SEEDS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};

    public interface OnColorChangeListener {
        void onColorChanged(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] seeds = DEFAULT_SEEDS;
    private int maxPosition;
    private int colorBarPosition;
    private int alphaBarPosition = 255;
    private final float barHeight;
    private final float thumbRadius;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorSeekBar);
        maxPosition = a.getInteger(R.styleable.ColorSeekBar_maxPosition, 100);
        colorBarPosition = a.getInteger(R.styleable.ColorSeekBar_colorBarPosition, 0);
        barHeight = a.getDimension(R.styleable.ColorSeekBar_barHeight, 4 * density);
        thumbRadius = a.getDimension(R.styleable.ColorSeekBar_thumbHeight, 20 * density) / 2;
        int seedsId = a.getResourceId(R.styleable.ColorSeekBar_colorSeeds, 0);
        a.recycle();
        if (seedsId != 0) {
            seeds = context.getResources().getIntArray(seedsId);
        }
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return colorAt(colorBarPosition);
    }

    /** Moves the thumb to the bar position whose colour is nearest to this one. */
    public void setColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int position = 0; position <= maxPosition; position++) {
            int c = colorAt(position);
            long dr = Color.red(c) - Color.red(color);
            long dg = Color.green(c) - Color.green(color);
            long db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        colorBarPosition = best;
        alphaBarPosition = Color.alpha(color);
        invalidate();
        notifyListener();
    }

    private int colorAt(int position) {
        float unit = maxPosition <= 0 ? 0 : (float) position / maxPosition * (seeds.length - 1);
        int i = Math.min((int) unit, seeds.length - 2);
        float f = unit - i;
        int from = seeds[i];
        int to = seeds[i + 1];
        return Color.argb(alphaBarPosition,
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onColorChanged(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float cy = h / 2f;
        bar.set(getPaddingLeft() + thumbRadius, cy - barHeight / 2, w - getPaddingRight() - thumbRadius, cy + barHeight / 2);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, seeds, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, barHeight / 2, barHeight / 2, barPaint);
        float x = bar.left + (maxPosition <= 0 ? 0 : bar.width() * colorBarPosition / maxPosition);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(getColor() | 0xFF000000);
        canvas.drawCircle(x, bar.centerY(), thumbRadius - thumbPaint.getStrokeWidth(), fill);
        canvas.drawCircle(x, bar.centerY(), thumbRadius - thumbPaint.getStrokeWidth(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = bar.width() <= 0 ? 0 : (event.getX() - bar.left) / bar.width();
                colorBarPosition = Math.round(Math.max(0f, Math.min(1f, fraction)) * maxPosition);
                invalidate();
                notifyListener();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
