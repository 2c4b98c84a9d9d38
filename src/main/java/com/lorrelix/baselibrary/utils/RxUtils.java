package com.lorrelix.baselibrary.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Running Rx subscriptions kept in one place, so that screens can dispose of them together. */
public final class RxUtils {

    private static CompositeDisposable disposables = new CompositeDisposable();

    private RxUtils() {
    }

    public static synchronized void add(Disposable disposable) {
        if (disposable != null) {
            if (disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            disposables.add(disposable);
        }
    }

    public static void addDisposable(Disposable disposable) {
        add(disposable);
    }

    public static void track(Disposable disposable) {
        add(disposable);
    }

    /** Disposes of one subscription and forgets it. */
    public static synchronized void dispose(Disposable disposable) {
        if (disposable != null) {
            disposables.delete(disposable);
            disposable.dispose();
        }
    }

    /** Disposes of every kept subscription. */
    public static synchronized void clear() {
        disposables.clear();
    }

    public static void disposeAll() {
        clear();
    }
}
