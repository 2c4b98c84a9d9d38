package com.lorrelix.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a view's touches into drag callbacks: the start, every move (the total distance from the
 * touch-down point and the distance since the last move) and the end.
 */
public abstract class DragListener implements View.OnTouchListener {
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public abstract void onDragStart();

    public abstract void onDrag(float totalMoveX, float totalMoveY, float currentMoveX, float currentMoveY);

    public abstract void onDragEnd();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                onDragStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                onDrag(x - downX, y - downY, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onDragEnd();
                return true;
            default:
                return false;
        }
    }
}
