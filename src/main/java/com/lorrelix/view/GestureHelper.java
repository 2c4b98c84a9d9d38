package com.lorrelix.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds a view's touch events to a GestureDetector that reports taps, long presses and scrolls.
 * After a long press the finger's moves go on to onScroll, as a drag of what was pressed.
 */
public class GestureHelper {

    /** Override the gestures of interest; the others do nothing. */
    public static class GestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    private final GestureDetector detector;
    private final GestureListener listener;
    private boolean inLongPress;
    private MotionEvent down;
    private float lastX, lastY;

    public GestureHelper(Context context, GestureListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                listener.onShowPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return listener.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                inLongPress = true;
                listener.onLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return listener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            inLongPress = false;
            if (down != null) {
                down.recycle();
            }
            down = MotionEvent.obtain(event);
        }
        boolean handled = detector.onTouchEvent(event);
        // GestureDetector reports no moves once a long press fired.
        if (action == MotionEvent.ACTION_MOVE && inLongPress) {
            handled = listener.onScroll(down, event, lastX - event.getX(), lastY - event.getY());
        }
        lastX = event.getX();
        lastY = event.getY();
        return handled;
    }
}
