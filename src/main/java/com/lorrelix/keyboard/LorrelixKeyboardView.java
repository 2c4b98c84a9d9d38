package com.lorrelix.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * The keyboard view with swipe gestures: a fast horizontal fling reports swipeLeft/Right, a fast
 * vertical fling a gesture on the key; the touches of a fling send no key. A long press goes to
 * onKey, which asks the listener.
 */
public class LorrelixKeyboardView extends KeyboardView {
    protected int mSwipeThreshold;
    protected KeyboardActionListener mKeyboardActionListener;
    private final GestureDetector gestureDetector;

    public LorrelixKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorrelixKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSwipeThreshold = swipeThreshold;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, @NonNull MotionEvent up, float velocityX, float velocityY) {
                if (down == null || getKeyboard() == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                float dy = up.getY() - down.getY();
                float minDistance = getWidth() / 3f;
                if (Math.abs(velocityX) > mSwipeThreshold && Math.abs(dx) > minDistance && Math.abs(dx) > Math.abs(dy) * 2) {
                    cancelTouches();
                    if (dx > 0) {
                        onSwipeRight(down, up);
                    } else {
                        onSwipeLeft(down, up);
                    }
                    return true;
                }
                if (Math.abs(velocityY) > mSwipeThreshold && Math.abs(dy) > getHeight() / 3f && Math.abs(dy) > Math.abs(dx) * 2) {
                    cancelTouches();
                    if (dy < 0) {
                        onSwipeUpInternal(down, up);
                    } else {
                        onSwipeDownInternal(down, up);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        super.setOnKeyboardActionListener(listener);
        mKeyboardActionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }
        return super.onTouchEvent(me);
    }

    protected void onSwipeLeft(MotionEvent motionDown, MotionEvent motionUp) {
        if (mKeyboardActionListener != null) {
            mKeyboardActionListener.swipeLeft();
        }
    }

    protected void onSwipeRight(MotionEvent motionDown, MotionEvent motionUp) {
        if (mKeyboardActionListener != null) {
            mKeyboardActionListener.swipeRight();
        }
    }

    @Override
    protected boolean onLongPressKey(KeyboardLayout2.Key key, boolean withSlideKey, @NonNull PointerTracker tracker) {
        return onKey(key, withSlideKey, tracker);
    }

    /** A held key: the listener's long press; when it takes it, lifting the finger sends nothing. */
    protected boolean onKey(KeyboardLayout2.Key key, boolean shouldLongPress, @NonNull PointerTracker tracker) {
        if (mKeyboardActionListener != null && mKeyboardActionListener.onLongPress(key)) {
            tracker.resetTracking();
            return true;
        }
        return false;
    }

    /** Drops the keys' pressed states, e.g. after the keyboard's layout changed. */
    public void resetKeys() {
        resetKeyStates();
    }

    public void invalidateAllKeys() {
        invalidateAll();
    }
}
