package com.lorrelix.keyboard;

import android.animation.ValueAnimator;
import android.view.animation.OvershootInterpolator;

/**
 * The press animation of the keyboard's small buttons: a Float progress from 0 to 1 and back,
 * which the views turn into a scale. On unless the user switched key animations off.
 */
public final class AnimatorHelper {
    /** Whether buttons animate when tapped. */
    public static boolean enabled = true;

    private AnimatorHelper() {
    }

    /**
     * @param keyName the button's name; the function keys ("delete", "enter", "shift") bounce
     *                less than the others
     */
    public static ValueAnimator createAnimator(String keyName) {
        float peak = keyName != null && ("delete".equals(keyName) || "enter".equals(keyName) || "shift".equals(keyName)) ? 0.5f : 1f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, peak, 0f);
        animator.setDuration(150);
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }
}
