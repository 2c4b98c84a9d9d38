package com.lorrelix.view.bubbledialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A rounded bubble around its content with a triangular arrow ("look") on one side, at
 * lookPosition pixels from the start of that side.
 */
public class BubbleLayout extends FrameLayout {

    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final int lookWidth;
    private final int lookLength;
    private final int radius;
    private Look look = Look.BOTTOM;
    private int lookPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        lookWidth = DisplayUtils.dp2px(context, 16);
        lookLength = DisplayUtils.dp2px(context, 8);
        radius = DisplayUtils.dp2px(context, 8);
        paint.setColor(0xFF965DFF);
        setLook(look);
    }

    public void setLook(Look look) {
        this.look = look;
        int pad = DisplayUtils.dp2px(getContext(), 8);
        setPadding(pad + (look == Look.LEFT ? lookLength : 0), pad + (look == Look.TOP ? lookLength : 0),
                pad + (look == Look.RIGHT ? lookLength : 0), pad + (look == Look.BOTTOM ? lookLength : 0));
        invalidate();
    }

    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    public int getLookWidth() {
        return lookWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        box.set(look == Look.LEFT ? lookLength : 0, look == Look.TOP ? lookLength : 0,
                w - (look == Look.RIGHT ? lookLength : 0), h - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float along = Math.max(radius, Math.min(lookPosition, (look == Look.TOP || look == Look.BOTTOM ? w : h) - lookWidth - radius));
        Path arrow = new Path();
        switch (look) {
            case TOP:
                arrow.moveTo(along, box.top);
                arrow.lineTo(along + lookWidth / 2f, 0);
                arrow.lineTo(along + lookWidth, box.top);
                break;
            case BOTTOM:
                arrow.moveTo(along, box.bottom);
                arrow.lineTo(along + lookWidth / 2f, h);
                arrow.lineTo(along + lookWidth, box.bottom);
                break;
            case LEFT:
                arrow.moveTo(box.left, along);
                arrow.lineTo(0, along + lookWidth / 2f);
                arrow.lineTo(box.left, along + lookWidth);
                break;
            default:
                arrow.moveTo(box.right, along);
                arrow.lineTo(w, along + lookWidth / 2f);
                arrow.lineTo(box.right, along + lookWidth);
                break;
        }
        arrow.close();
        canvas.drawPath(path, paint);
        canvas.drawPath(arrow, paint);
        super.onDraw(canvas);
    }
}
