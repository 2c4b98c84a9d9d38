package com.lorrelix.baselibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A banner pager: touch events that the ViewPager can't handle (a pointer index out of range on
 * multi-touch) are dropped instead of crashing, and with auto play on it moves to the next page
 * every few seconds, wrapping to the first, while its lifecycle owner is resumed.
 */
public class SafeViewPager extends RtlViewPager implements DefaultLifecycleObserver {
    static final long AUTO_PLAY_INTERVAL = 3000;
    private boolean autoPlay;
    private boolean resumed = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            schedule();
        }
    };

    /** Auto play's step: the next page, or the first after the last. */
    void showNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
        }
    }

    public SafeViewPager(@NonNull Context context) {
        super(context);
    }

    public SafeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        if (autoPlay && resumed && isAttachedToWindow()) {
            postDelayed(next, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;
        schedule();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(next);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                schedule();
            }
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
