package com.lorrelix.util;

import java.util.ArrayDeque;
import java.util.Queue;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * A valve for a stream: while open, items pass; while closed, they wait in order and are let
 * through when it opens again.
 */
public class RxValve<T> implements ObservableTransformer<T, T> {
    private final Queue<T> held = new ArrayDeque<>();
    private PublishSubject<T> out = PublishSubject.create();
    private boolean open;
    private boolean completePending;

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        out = PublishSubject.create();
        completePending = false;
        Disposable d = upstream.subscribe(this::offer, out::onError, this::complete);
        return out.doOnDispose(d::dispose);
    }

    private synchronized void complete() {
        if (held.isEmpty()) {
            out.onComplete();
        } else {
            completePending = true;
        }
    }

    private synchronized void offer(T item) {
        if (open) {
            out.onNext(item);
        } else {
            held.add(item);
        }
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void open() {
        open = true;
        while (!held.isEmpty()) {
            out.onNext(held.poll());
        }
        if (completePending) {
            completePending = false;
            out.onComplete();
        }
    }

    public synchronized void close() {
        open = false;
    }
}
