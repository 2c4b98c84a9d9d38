package com.lorrelix.baselibrary.base;

import com.lorrelix.util.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Rx observer that overrides only what it needs; errors are logged, the rest is ignored unless overridden. */
public abstract class BaseObserver<T> implements Observer<T> {

    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("BaseObserver", String.valueOf(e), e);
    }

    @Override
    public void onComplete() {
    }
}
