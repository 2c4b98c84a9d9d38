package com.lorrelix.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Feeds a view's touch events to a GestureDetector that reports taps, long presses and scrolls. */
public class GestureHelper {

    /** Override the gestures of interest; the others do nothing. */
    public static class GestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    private final GestureDetector detector;

    public GestureHelper(Context context, GestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
