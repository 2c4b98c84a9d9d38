package com.lorrelix.util;

import android.view.animation.RotateAnimation;

/** A turn of a view from one angle to another around a pivot given in pixels. */
public class SpinAnimation extends RotateAnimation {

    public SpinAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
        super(fromDegrees, toDegrees, pivotX, pivotY);
    }
}
