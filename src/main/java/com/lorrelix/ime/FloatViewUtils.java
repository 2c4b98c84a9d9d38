package com.lorrelix.ime;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.ime.view.KeyboardViewContainerView;
import com.lorrelix.keyboard.floating.FloatingKeyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating keyboard's controls: the move handle, the seven scale handles, the close and alpha
 * buttons and the alpha bar. The controls hide 3 s after the last touch unless held.
 */
public final class FloatViewUtils {
    private static final int MIN_WIDTH = 300;
    private static final List<View> controls = new ArrayList<>();
    private static SeekBar alphaBar;
    private static boolean held;
    private static final Runnable HIDE = FloatViewUtils::hideControls;

    private FloatViewUtils() {
    }

    public static void setControlViews(List<View> views) {
        controls.clear();
        controls.addAll(views);
    }

    public static void setAlphaBar(SeekBar bar) {
        alphaBar = bar;
    }

    public static Runnable getHideRunnable() {
        return HIDE;
    }

    public static void setControlsShown(boolean shown) {
        for (View view : controls) {
            view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void hideControls() {
        if (held) {
            return;
        }
        setControlsShown(false);
        if (alphaBar != null) {
            alphaBar.setVisibility(View.GONE);
        }
    }

    /** Keeps the controls shown while the user works them; with showBar the alpha bar too. */
    public static void holdControls(KeyboardViewContainerView container, boolean showBar) {
        held = true;
        container.removeCallbacks(HIDE);
        setControlsShown(true);
        if (showBar && alphaBar != null) {
            alphaBar.setVisibility(View.VISIBLE);
        }
    }

    public static void releaseControls(KeyboardViewContainerView container) {
        held = false;
        container.removeCallbacks(HIDE);
        container.postDelayed(HIDE, 3000);
    }

    public static void showGuide(ImageView guide) {
        guide.setVisibility(View.VISIBLE);
    }

    public static void hideGuide(ImageView guide) {
        guide.setVisibility(View.GONE);
    }

    private static boolean portrait(View view) {
        return view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private static void store(View view, ConstraintLayout.LayoutParams lp) {
        if (portrait(view)) {
            FloatingKeyboard.setPortraitLeft(lp.leftMargin);
            FloatingKeyboard.setPortraitBottom(lp.bottomMargin);
            FloatingKeyboard.setPortraitWidth(lp.width);
        } else {
            FloatingKeyboard.setLandscapeLeft(lp.leftMargin);
            FloatingKeyboard.setLandscapeBottom(lp.bottomMargin);
            FloatingKeyboard.setLandscapeWidth(lp.width);
        }
    }

    /** Dragging the handle moves the keyboard; the position is stored for the orientation. */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindMoveHandle(ViewGroup content, ImageView handle, KeyboardViewContainerView container) {
        final float[] last = new float[2];
        handle.setOnTouchListener((v, event) -> {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    holdControls(container, false);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    lp.leftMargin = Math.max(0, lp.leftMargin + (int) (event.getRawX() - last[0]));
                    lp.bottomMargin = Math.max(0, lp.bottomMargin - (int) (event.getRawY() - last[1]));
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    container.setLayoutParams(lp);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    store(container, lp);
                    releaseControls(container);
                    return true;
            }
            return false;
        });
    }

    /**
     * Dragging a scale handle resizes the keyboard from that side: 1 top-left, 2 top-right,
     * 3 bottom-left, 4 bottom-right, 5 top, 6 left, 7 right. Width changes apply on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindScaleHandle(SoftKeyboardBase ime, ViewGroup content, ImageView handle,
                                       KeyboardViewContainerView container, int which) {
        final float[] last = new float[2];
        handle.setOnTouchListener((v, event) -> {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    if (lp.width <= 0) {
                        lp.width = container.getWidth();
                    }
                    holdControls(container, false);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - last[0]);
                    int dy = (int) (event.getRawY() - last[1]);
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    boolean left = which == 1 || which == 3 || which == 6;
                    boolean right = which == 2 || which == 4 || which == 7;
                    if (left && lp.width - dx >= MIN_WIDTH) {
                        lp.leftMargin = Math.max(0, lp.leftMargin + dx);
                        lp.width -= dx;
                    } else if (right && lp.width + dx >= MIN_WIDTH) {
                        lp.width += dx;
                    }
                    if (which == 3 || which == 4) {
                        lp.bottomMargin = Math.max(0, lp.bottomMargin - dy);
                    }
                    container.setLayoutParams(lp);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    store(container, lp);
                    releaseControls(container);
                    ime.refreshKeyboard();
                    return true;
            }
            return false;
        });
    }
}
