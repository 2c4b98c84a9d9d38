package com.lorrelix.softkeyboard.skin;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;

import java.io.Serializable;

/**
 * The key press animation a skin gives (keyAnimator of info.json): type 0 animates the key
 * background colour, other types a value (e.g. the font scale) from initValue to targetValue.
 */
public class KeyAnimator implements Serializable {
    public int type;
    public int duration = 300;
    public int repeatCount;
    public int repeatMode = ValueAnimator.RESTART;
    public String initColor;
    /** 0 draws the colour over the key, 1 adds it. */
    public int tintType;
    /** 0 one colour, 1 the colours in turn, 2 a random one. */
    public int colorType;
    public boolean synParticle;
    public String[] clickColors;
    public float initValue;
    public float targetValue = 1f;
    private transient int colorIndex;

    /** A new animator for one key; an animator is never shared between keys. */
    public ValueAnimator getAnimator() {
        ValueAnimator animator;
        if (type == 0 && clickColors != null && clickColors.length > 0) {
            int from = parse(initColor, Color.TRANSPARENT);
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, nextColor(), from);
        } else {
            animator = ValueAnimator.ofFloat(initValue, targetValue);
        }
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode == ValueAnimator.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return animator;
    }

    private int nextColor() {
        int index;
        if (colorType == 1) {
            index = colorIndex++ % clickColors.length;
        } else if (colorType == 2) {
            index = (int) (Math.random() * clickColors.length);
        } else {
            index = 0;
        }
        return parse(clickColors[index], Color.WHITE);
    }

    /** Forgets the colour sequence, so that the next key starts again from the first colour. */
    public void clearData() {
        colorIndex = 0;
    }

    private static int parse(String color, int def) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return def;
        }
    }
}
