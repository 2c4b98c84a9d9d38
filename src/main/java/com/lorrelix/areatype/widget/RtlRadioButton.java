package com.lorrelix.areatype.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

import config.AppVariant;

public class RtlRadioButton extends AppCompatRadioButton {
    /**
     * Instantiates a new Rtl radio button.
     *
     * @param context the context
     */
    public RtlRadioButton(Context context) {
        super(context);
        applyRtlGravity();
    }

    /**
     * Instantiates a new Rtl radio button.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public RtlRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRtlGravity();
    }

    /**
     * Instantiates a new Rtl radio button.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public RtlRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyRtlGravity();
    }

    /**
     * Applies gravity and places the compound drawable according to the app variant's text direction
     */
    public void applyRtlGravity() {
        int variant = AppVariant.getVariant();
        // Variants 5, 11 and 4 right-align the text and put the drawable in the left slot. All
        // others left-align it and put the drawable on the right.
        if (variant == 5 || variant == 11 || variant == 4) {
            // Replaces the horizontal bits of the existing gravity, so vertical bits are kept.
            setGravity((getGravity() & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) | Gravity.RIGHT);
            Drawable[] drawables = getCompoundDrawables();
            // getCompoundDrawables returns left, top, right, bottom. Only the first non-null
            // drawable is kept and the rest are dropped. Its existing bounds are reused, because
            // setCompoundDrawables does not measure.
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    setCompoundDrawables(drawables[i], null, null, null);
                    break;
                }
            }
        } else {
            setGravity(getGravity() | Gravity.LEFT);
            Drawable[] drawables = getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    setCompoundDrawables(null, null, drawables[i], null);
                    break;
                }
            }
        }
    }
}
