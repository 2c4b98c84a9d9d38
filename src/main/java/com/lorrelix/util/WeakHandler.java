package com.lorrelix.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A main-thread handler that holds its owner weakly, so pending messages don't keep it alive. */
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    /** The owner, or null once it is gone. */
    public T getOwner() {
        return owner.get();
    }
}
