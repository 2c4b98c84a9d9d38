package com.lorrelix.keyboard;

import android.animation.ValueAnimator;
import android.view.animation.OvershootInterpolator;

/**
 * The press animation of the keyboard's small buttons: a Float scale that dips below 1 and comes
 * back to 1, where it rests. On unless the user switched key animations off.
 */
public final class AnimatorHelper {
    /** Whether buttons animate when tapped. */
    public static boolean enabled = true;

    private AnimatorHelper() {
    }

    /**
     * @param keyName the button's name; the function keys ("delete", "enter", "shift") dip less
     *                than the others
     */
    public static ValueAnimator createAnimator(String keyName) {
        float dip = keyName != null && ("delete".equals(keyName) || "enter".equals(keyName) || "shift".equals(keyName)) ? 0.9f : 0.8f;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, dip, 1f);
        animator.setDuration(150);
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }
}
