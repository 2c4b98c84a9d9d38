package com.lorrelix.expressmaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.lorrelix.expressmaker.R;
import com.lorrelix.expressmaker.util.EmojiSizeStore;

import java.io.File;

/**
 * The emoji maker's canvas. Each page of the maker is a layer (page 0 the face, drawn over the whole
 * square; the other parts at their point from EmojiSizeStore on a 512 grid, else centred), and a text line
 * under the face. A tap on a part selects it (a border) and reports its page.
 */
public class ExpressMakerView extends View {
    private static final float GRID = 512f;

    public interface OnLayerClickListener {
        void onLayerClick(int page);
    }

    private final SparseArray<Bitmap> layers = new SparseArray<>();
    private final SparseArray<String> names = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLayerClickListener listener;
    private int selected = -1;
    private boolean showBorders = true;
    private int textVisibility = VISIBLE;
    private String text;

    public ExpressMakerView(Context context) {
        this(context, null);
    }

    public ExpressMakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = context.getString(R.string.click_add_text);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        borderPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public void setListener(OnLayerClickListener listener) {
        this.listener = listener;
    }

    /** Puts the image at path on the page's layer; a "delete" item empties the layer. */
    public void setLayer(int page, String path) {
        if (path == null || path.contains("delete")) {
            layers.remove(page);
            names.remove(page);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            layers.put(page, bitmap);
            names.put(page, new File(path).getName());
        }
        showBorders = true;
        invalidate();
    }

    public void reset() {
        layers.clear();
        names.clear();
        selected = -1;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextVisible(int visibility) {
        textVisibility = visibility;
        invalidate();
    }

    public int getTextVisibility() {
        return textVisibility;
    }

    public String getText() {
        return text;
    }

    public void clearSelection() {
        selected = -1;
        invalidate();
    }

    public void hideBorders() {
        showBorders = false;
        invalidate();
    }

    private float side() {
        return Math.min(getWidth(), getHeight());
    }

    private RectF bounds(int page) {
        Bitmap bitmap = layers.get(page);
        float side = side();
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        if (page == 0) {
            return new RectF(left, top, left + side, top + side);
        }
        float scale = side / GRID;
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        Point point = EmojiSizeStore.getSize(names.get(page));
        float x = point != null ? left + point.x * scale : left + (side - w) / 2;
        float y = point != null ? top + point.y * scale : top + (side - h) / 2;
        return new RectF(x, y, x + w, y + h);
    }

    private float textBaseline() {
        return (getHeight() + side()) / 2 - side() / 16;
    }

    /** The part of the view that holds something: the layers and the text, or the whole view when empty. */
    public Rect getSize() {
        RectF all = null;
        for (int i = 0; i < layers.size(); i++) {
            RectF r = bounds(layers.keyAt(i));
            if (all == null) {
                all = r;
            } else {
                all.union(r);
            }
        }
        if (textVisibility == VISIBLE) {
            textPaint.setTextSize(side() / 8);
            float half = textPaint.measureText(text) / 2;
            RectF r = new RectF(getWidth() / 2f - half, textBaseline() - textPaint.getTextSize(), getWidth() / 2f + half, textBaseline());
            if (all == null) {
                all = r;
            } else {
                all.union(r);
            }
        }
        if (all == null) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        Rect rect = new Rect();
        all.roundOut(rect);
        rect.intersect(0, 0, getWidth(), getHeight());
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < layers.size(); i++) {
            int page = layers.keyAt(i);
            RectF r = bounds(page);
            canvas.drawBitmap(layers.valueAt(i), null, r, paint);
            if (showBorders && page == selected) {
                canvas.drawRect(r, borderPaint);
            }
        }
        if (textVisibility == VISIBLE) {
            textPaint.setTextSize(side() / 8);
            canvas.drawText(text, getWidth() / 2f, textBaseline(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (int i = layers.size() - 1; i >= 0; i--) {
            int page = layers.keyAt(i);
            if (bounds(page).contains(event.getX(), event.getY())) {
                selected = page;
                showBorders = true;
                invalidate();
                if (listener != null) {
                    listener.onLayerClick(page);
                }
                return true;
            }
        }
        return true;
    }
}
