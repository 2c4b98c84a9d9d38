/*
 * Draws an image view's drawable centred at its natural size times a scale factor read from a
 * ValueAnimator, and restarts that animator on each click or touch. The animator is created lazily
 * inside the wrapped click or touch listener, and each animation frame calls invalidate so onDraw
 * reads the new value; until it exists, onDraw uses a factor of 1. Animation only runs when
 * AnimatorHelper.enabled is true and a listener has been installed through these overrides, even a
 * null one.
 */
package com.lorrelix.keyboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * imageview点击动画
 */

public class AnimatorImageView extends ImageView {

    /**
     * Shared by onDraw and both listener wrappers; stays null until the first click or touch while
     * AnimatorHelper.enabled is true, so onDraw treats null as no animation.
     */
    private ValueAnimator animator;

    public AnimatorImageView(Context context) {
        super(context);
    }

    public AnimatorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces ImageView drawing entirely: super.onDraw is not called, so scale type and image
     * matrix have no effect and the drawable is placed centred at its intrinsic size times the
     * animated factor.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable background = getBackground();
        if (background != null) {
            background.draw(canvas);
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float progress;
        if (this.animator != null) {
            // The cast expects the animator to produce Float values.
            progress = (float) this.animator.getAnimatedValue();
        } else {
            progress = 1.0f;
        }
        Rect rect = new Rect();
        int widthSize = getWidth();
        int heightSize = getHeight();
        // Example: a 120 by 80 view with a 40 by 40 drawable at factor 0.5 gives a 20 by 20 box,
        // so left 50, right 70, top 30, bottom 50.
        float intrinsicWidth = drawable.getIntrinsicWidth() * progress;
        float intrinsicHeight = drawable.getIntrinsicHeight() * progress;
        rect.left = (int) ((widthSize - intrinsicWidth) / 2.0f);
        rect.right = (int) ((widthSize + intrinsicWidth) / 2.0f);
        rect.top = (int) ((heightSize - intrinsicHeight) / 2.0f);
        rect.bottom = (int) ((heightSize + intrinsicHeight) / 2.0f);
        drawable.setBounds(rect);
        drawable.draw(canvas);

    }

    /**
     * Wraps the caller's listener so each click first restarts the press animation and then
     * forwards the click; passing null still installs the wrapper and so still enables the
     * animation.
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener clickListener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnimatorHelper.enabled) {
                    // Built once and reused; its update listener redraws the view on every frame.
                    if (animator == null) {
                        animator = com.lorrelix.keyboard.AnimatorHelper.createAnimator(null);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                invalidate();
                            }
                        });
                    } else if(animator.isRunning()) {
                        // Ending a running animation jumps it to its final value, so start can
                        // begin again from the first frame on rapid taps.
                        animator.end();
                    }
                    animator.start();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Same animation as the click wrapper, but it restarts on every touch event delivered, moves
     * included, and returns the caller's result, or false when there is no listener.
     */
    @Override
    public void setOnTouchListener(final OnTouchListener touchListener) {
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AnimatorHelper.enabled) {
                    if (animator == null) {
                        animator = AnimatorHelper.createAnimator(null);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                invalidate();
                            }
                        });
                    } else if (animator.isRunning()){
                        animator.end();
                    }
                    animator.start();
                }
                if (touchListener != null) {
                    return touchListener.onTouch(v, event);
                }
                return false;
            }
        });

    }
}
