package com.lorrelix.softkeyboard.skin;

import android.animation.ValueAnimator;

import java.util.List;

/** A frame animation loaded from a skin's animator folder: its animator and the frames' bytes. */
public class AnimatorBundle {
    public ValueAnimator animator;
    public List<byte[]> frames;
    /** Milliseconds per frame, when known. */
    public List<Integer> durations;
}
