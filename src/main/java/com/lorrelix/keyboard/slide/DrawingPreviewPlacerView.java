package com.lorrelix.keyboard.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A transparent layer over the keyboard's window content on which the slide trail is drawn, in
 * the keyboard view's coordinates.
 */
public class DrawingPreviewPlacerView extends RelativeLayout {
    private final int[] origin = new int[2];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trail = new Path();

    public DrawingPreviewPlacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void updateLocation(int[] windowOrigin, int width, int height) {
        origin[0] = windowOrigin[0];
        origin[1] = windowOrigin[1];
    }

    void setTrail(BatchPointers pointers, int color, float width) {
        trail.reset();
        for (int i = 0; i < pointers.size(); i++) {
            float x = pointers.getX(i) + origin[0];
            float y = pointers.getY(i) + origin[1];
            if (i == 0) {
                trail.moveTo(x, y);
            } else {
                trail.lineTo(x, y);
            }
        }
        paint.setColor(color);
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void hide() {
        trail.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(trail, paint);
    }
}
