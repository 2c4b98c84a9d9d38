/*
 * Stand-in for TapTargetView (relocated to package taptargetview; see TapTarget). A working overlay:
 * the screen is dimmed, a circle is drawn around the target with the title beside it, and a tap
 * dismisses it (on the target: onTargetClick; elsewhere, when cancelable: onTargetCancel).
 */
package taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class TapTargetView extends View {
    private final TapTarget target;
    private final Listener listener;
    private final ViewGroup parent;
    private final Paint dim = new Paint();
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private boolean dismissed;

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private TapTargetView(Context context, ViewGroup parent, TapTarget target, Listener listener) {
        super(context);
        this.parent = parent;
        this.target = target;
        this.listener = listener != null ? listener : new Listener();
        dim.setColor(target.dimColorRes != 0 ? (ContextCompat.getColor(context, target.dimColorRes) & 0x00FFFFFF) | 0x99000000 : 0x99000000);
        circle.setColor(target.outerCircleColorRes != 0 ? ContextCompat.getColor(context, target.outerCircleColorRes) : 0xFF965DFF);
        text.setColor(target.textColorRes != 0 ? ContextCompat.getColor(context, target.textColorRes) : Color.WHITE);
        text.setTextSize(target.titleTextSize * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private float[] targetCircle() {
        View v = target.view;
        getLocationInWindow(location);
        int ox = location[0];
        int oy = location[1];
        v.getLocationInWindow(location);
        float cx = location[0] - ox + v.getWidth() / 2f;
        float cy = location[1] - oy + v.getHeight() / 2f;
        return new float[] {cx, cy, Math.max(v.getWidth(), v.getHeight()) / 2f + 16 * getResources().getDisplayMetrics().density};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
        if (target.view == null) {
            return;
        }
        float[] c = targetCircle();
        canvas.drawCircle(c[0], c[1], c[2] * 2.5f, circle);
        if (target.title != null) {
            float x = Math.max(16, Math.min(c[0] - text.measureText(target.title.toString()) / 2, getWidth() - text.measureText(target.title.toString()) - 16));
            canvas.drawText(target.title.toString(), x, c[1] + c[2] + text.getTextSize() * 1.5f, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        boolean onTarget = false;
        if (target.view != null) {
            float[] c = targetCircle();
            float dx = event.getX() - c[0];
            float dy = event.getY() - c[1];
            onTarget = dx * dx + dy * dy <= c[2] * c[2];
        }
        if (onTarget) {
            listener.onTargetClick(this);
        } else if (target.cancelable) {
            listener.onTargetCancel(this);
        }
        return true;
    }

    /** Takes the overlay off the screen and tells the listener. */
    public void dismiss(boolean tappedTarget) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        parent.removeView(this);
        listener.onTargetDismissed(this, tappedTarget);
    }
}
