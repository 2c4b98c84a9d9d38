/*
 * Grid layout manager whose smooth scrolls run at an adjustable speed and can report once when
 * they end. smoothScrollToPosition starts a SpeedScroller, which scales the base time per pixel by
 * speedFactor, and adds a scroll listener that calls finishCallback at the first idle state, then
 * clears it.
 */
package android.view.emojicon;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.RtlGridLayoutManager;

public class SpeedGridLayoutManager extends RtlGridLayoutManager {

    /**
     * One-shot: cleared after it fires, so it must be set again before each scroll that needs it.
     */
    private Handler.Callback finishCallback;
    /**
     * Multiplies the time per pixel: 2 halves the scroll speed, 0.5 doubles it.
     */
    private float speedFactor = 1f;

    public SpeedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SpeedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SpeedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setFinishCallback(Handler.Callback callback) {
        this.finishCallback = callback;
    }

    public void setSpeedFactor(float factor) {
        this.speedFactor = factor;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SpeedScroller speedScroller = new SpeedScroller(recyclerView.getContext());
        speedScroller.setTargetPosition(position);
        startSmoothScroll(speedScroller);

        // Fires the finish callback once, when the scroll comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (finishCallback != null) {
                        finishCallback.handleMessage(Message.obtain());
                        finishCallback = null;
                        recyclerView.removeOnScrollListener(this);
                    }
                }
            }
        });
    }

    class SpeedScroller extends LinearSmoothScroller {

        public SpeedScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SpeedGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Example: a base of 0.1 ms per pixel with factor 3 gives 0.3 ms per pixel, so 1000 px
            // takes about 300 ms.
            return super.calculateSpeedPerPixel(displayMetrics) * speedFactor;
        }
    }
}
