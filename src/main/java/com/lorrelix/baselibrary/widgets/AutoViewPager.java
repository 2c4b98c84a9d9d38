package com.lorrelix.baselibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A banner pager that plays its pages in turn (start/stop auto scroll, also named auto play).
 * With loop on it scrolls on from the last page to the first; with loop off it jumps back. While
 * the user drags it, the related pull-to-refresh layout is held off; setScrollable(false) keeps
 * the user from swiping it at all.
 */
public class AutoViewPager extends SafeViewPager {
    private boolean loopEnabled = true;
    private boolean scrollable = true;
    private SwipeRefreshLayout relateSwipe;

    public AutoViewPager(@NonNull Context context) {
        super(context);
    }

    public AutoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    public void addPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setRelateSwipe(SwipeRefreshLayout swipe) {
        relateSwipe = swipe;
    }

    public void startAutoScroll() {
        setAutoPlay(true);
    }

    public void stopAutoScroll() {
        setAutoPlay(false);
    }

    public void startAutoPlay() {
        startAutoScroll();
    }

    public void stopAutoPlay() {
        stopAutoScroll();
    }

    @Override
    void showNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next);
        } else {
            setCurrentItem(0, loopEnabled);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        if (relateSwipe != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                relateSwipe.setEnabled(false);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                relateSwipe.setEnabled(true);
            }
        }
        return super.onTouchEvent(ev);
    }
}
