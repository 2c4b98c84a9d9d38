package com.lorrelix.softkeyboard.toolbar;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A touch listener for a key that repeats while held: on press it gives feedback and acts once,
 * then, held past the first delay, acts again at each interval until the finger lifts.
 */
public abstract class TouchFeedbackListener implements View.OnTouchListener {
    private final long firstDelay;
    private final long interval;
    private View pressedView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (pressedView != null) {
                onAction(pressedView);
                pressedView.postDelayed(this, interval);
            }
        }
    };

    public TouchFeedbackListener(long firstDelay, long interval) {
        this.firstDelay = firstDelay;
        this.interval = interval;
    }

    public abstract void onPressed();

    public abstract void onAction(@NonNull View view);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedView = view;
                onPressed();
                onAction(view);
                view.postDelayed(repeat, firstDelay);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedView = null;
                view.removeCallbacks(repeat);
                return true;
            default:
                return true;
        }
    }
}
