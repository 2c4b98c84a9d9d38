package com.lorrelix.softkeyboard.skin;

/** One state of a state list drawable: the state set, the skin image name and the default resource. */
public class StateDrawableSpec<S, N, R> {
    public final S stateSet;
    public final N drawableName;
    public final R drawableRes;

    public StateDrawableSpec(S stateSet, N drawableName, R drawableRes) {
        this.stateSet = stateSet;
        this.drawableName = drawableName;
        this.drawableRes = drawableRes;
    }
}
