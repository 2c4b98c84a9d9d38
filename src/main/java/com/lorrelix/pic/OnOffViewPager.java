/*
 * A ViewPager that only takes a horizontal drag away from its children when the inner content has
 * reported it is at the edge in the drag direction. The atStart and atEnd flags are pushed in from
 * outside through the setters, and onInterceptTouchEvent compares each move's x with the previous
 * one to find the direction.
 */
package com.lorrelix.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.util.Logger;

public class OnOffViewPager extends ViewPager {

    private float lastTouchX;
    private boolean atStart;
    private boolean atEnd;

    public OnOffViewPager(@NonNull Context context) {
        super(context);
    }

    public OnOffViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int currentItem = getCurrentItem();
        // On the first page with no child views there is nothing to page, so interception is
        // refused.
        if (currentItem == 0) {
            if (getChildCount() == 0) {
                return false;
            }
        }
        int direction = 0;
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float touchX = ev.getX();
            // A finger moving right gives 1, toward the previous page; any other move, including
            // no change, gives -1.
            if (touchX - lastTouchX > 0) {
                direction = 1;
            } else {
                direction = -1;
            }
            lastTouchX = touchX;
        } else if (action == MotionEvent.ACTION_UP) {
            lastTouchX = 0;
        }

        // Down and up events keep direction 0 and fall through to the superclass, so its gesture
        // tracking still sees them.
        if (direction < 0) {
            if (!atEnd) {
                return false;
            }
        } else if (direction > 0) {
            if (!atStart) {
                return false;
            }
        }

        Logger.log("swipeTest", "onintercept");
        return super.onInterceptTouchEvent(ev);
    }

    public void setAtEnd(boolean hasEnd) {
        this.atEnd = hasEnd;
    }

    public void setAtStart(boolean atStart) {
        this.atStart = atStart;
    }
}
