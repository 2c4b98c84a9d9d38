package com.lorrelix.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A button drawn by the candidate bar itself (not a View): an id, bounds in the bar, a background,
 * a pressed, checked and enabled state, and a margin inside the bounds.
 */
public class BaseButton {
    public static final int VISIBLE = View.VISIBLE;
    public static final int GONE = View.GONE;

    protected final Context context;
    private final int id;
    protected final Rect bounds = new Rect();
    private Drawable background;
    private int visibility = VISIBLE;
    private boolean enabled = true;
    private boolean checked;
    private boolean pressed;
    protected int margin;

    public BaseButton(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    public Rect getBounds() {
        return bounds;
    }

    public void offsetX(int dx) {
        bounds.offset(dx, 0);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setPadding(int padding) {
        this.margin = padding;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isPressed() {
        return pressed;
    }

    /** Visible, enabled and the point inside the bounds. */
    public boolean containsPoint(float x, float y) {
        return visibility == VISIBLE && enabled && bounds.contains((int) x, (int) y);
    }

    /** Follows a touch: pressed while it is down inside; true when the button takes the event. */
    public boolean handleTouch(MotionEvent event) {
        boolean inside = containsPoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = inside;
                return inside;
            case MotionEvent.ACTION_MOVE:
                return pressed;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasPressed = pressed;
                pressed = false;
                return wasPressed && inside;
            default:
                return false;
        }
    }

    protected int[] drawableState() {
        if (pressed) {
            return new int[]{android.R.attr.state_pressed};
        }
        if (checked) {
            return new int[]{android.R.attr.state_selected};
        }
        return new int[0];
    }

    public void draw(Canvas canvas) {
        if (visibility != VISIBLE || background == null) {
            return;
        }
        background.setState(drawableState());
        background.setBounds(bounds);
        background.draw(canvas);
    }
}
