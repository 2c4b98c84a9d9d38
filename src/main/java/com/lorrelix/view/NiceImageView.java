package com.lorrelix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * An image clipped to a circle or to a rectangle with its own radius at each corner, with an
 * optional outer border, inner border and colour mask over the picture (styleable NiceImageView).
 * is_cover_src draws the inner border over the picture instead of inside the outer border.
 */
public class NiceImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] radii = new float[8];
    private boolean isCircle;
    private boolean isCoverSrc;
    private int borderWidth;
    private int borderColor;
    private int innerBorderWidth;
    private int innerBorderColor;
    private int maskColor;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        isCircle = a.getBoolean(R.styleable.NiceImageView_is_circle, false);
        isCoverSrc = a.getBoolean(R.styleable.NiceImageView_is_cover_src, false);
        borderWidth = a.getDimensionPixelSize(R.styleable.NiceImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.NiceImageView_border_color, 0xFFFFFFFF);
        innerBorderWidth = a.getDimensionPixelSize(R.styleable.NiceImageView_inner_border_width, 0);
        innerBorderColor = a.getColor(R.styleable.NiceImageView_inner_border_color, 0xFFFFFFFF);
        maskColor = a.getColor(R.styleable.NiceImageView_mask_color, 0);
        float corner = a.getDimension(R.styleable.NiceImageView_corner_radius, 0);
        float tl = a.getDimension(R.styleable.NiceImageView_corner_top_left_radius, corner);
        float tr = a.getDimension(R.styleable.NiceImageView_corner_top_right_radius, corner);
        float br = a.getDimension(R.styleable.NiceImageView_corner_bottom_right_radius, corner);
        float bl = a.getDimension(R.styleable.NiceImageView_corner_bottom_left_radius, corner);
        a.recycle();
        radii[0] = radii[1] = tl;
        radii[2] = radii[3] = tr;
        radii[4] = radii[5] = br;
        radii[6] = radii[7] = bl;
    }

    private void outline(float inset) {
        path.reset();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (isCircle) {
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = isCoverSrc ? 0 : borderWidth + innerBorderWidth;
        outline(inset);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        if (maskColor != 0) {
            canvas.drawColor(maskColor);
        }
        canvas.restoreToCount(save);
        paint.setStyle(Paint.Style.STROKE);
        if (innerBorderWidth > 0) {
            paint.setStrokeWidth(innerBorderWidth);
            paint.setColor(innerBorderColor);
            outline(isCoverSrc ? innerBorderWidth / 2f : borderWidth + innerBorderWidth / 2f);
            canvas.drawPath(path, paint);
        }
        if (borderWidth > 0) {
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            outline(borderWidth / 2f);
            canvas.drawPath(path, paint);
        }
    }
}
