/*
 * Works like a cache-first RxJava observer, with two differences: a refresh flag that skips the
 * cache lookup, and errors that never reach onFailure. onStart opens the disk cache and, unless
 * refreshing, delivers an unexpired entry, closes the cache and disposes. Otherwise each emission
 * is stored under cacheKey and delivered. On error it delivers the entry read at start, or null,
 * so subclasses' onSuccess must accept null.
 */
package com.lorrelix.baselibrary.cache;

import android.content.Context;

import com.lorrelix.baseapp.AppConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RefreshCacheObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    private DiskCacheHelper cacheManager;

    private String cacheKey;

    /**
     * 60 in debug builds, otherwise 60*60*4 = 14400, in whatever unit getObjectByType applies.
     */
    private int cacheDuration = AppConfig.debug ? 60 : 60 * 60 * 4;

    private CacheEntry<T> cacheEntry;

    /**
     * False unless the three-argument constructor sets it; true skips the cache read entirely.
     */
    private boolean refresh;

    public RefreshCacheObserver(Context context, String cacheKey) {
        cacheManager = new DiskCacheHelper(CacheDirs.getCacheDir(context),
                16777216L);
        this.cacheKey = cacheKey;
    }

    public RefreshCacheObserver(Context context, String cacheKey, boolean refresh) {
        cacheManager = new DiskCacheHelper(CacheDirs.getCacheDir(context),
                16777216L);
        this.cacheKey = cacheKey;
        this.refresh = refresh;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable throwable);

    /**
     * Flush failures are ignored so that close still runs.
     */
    private boolean evictCache() {
        try {
            cacheManager.flush();
        } catch (Exception ignored) {}
        try {
            cacheManager.close();
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Requires the concrete class to extend RefreshCacheObserver directly with a fixed type
     * argument, as resolveType casts the direct generic superclass.
     */
    private Type resolveType() {
        ParameterizedType genericSuperclass = (ParameterizedType) getClass()
                .getGenericSuperclass();
        return genericSuperclass.getActualTypeArguments()[0];
    }

    private boolean clearAll() {
        try {
            cacheManager.open();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cache is opened even when refreshing, because onNext still writes to it.
        clearAll();
        if (refresh) {
            // With refresh set, cacheEntry stays null, so an error later delivers null rather than
            // stale data.
            return;
        }
        cacheEntry = cacheManager.getObjectByType(cacheKey, cacheDuration, resolveType(), false);
        if (cacheEntry != null && cacheEntry.getData() != null && !cacheEntry.isExpired()) {
            onSuccess(cacheEntry.getData());
            // Closes the cache for the early-exit case, since no upstream completion will be
            // delivered afterwards.
            onComplete();
            dispose();
        }
    }

    @Override
    public void onComplete() {
        evictCache();
    }

    @Override
    public void onError(Throwable e) {
        evictCache();
        if (cacheEntry != null && cacheEntry.getData() != null) {
            onSuccess(cacheEntry.getData());
        } else {
            // An error with no usable entry reaches subclasses as onSuccess(null), never as
            // onFailure.
            onSuccess(null);
        }
    }

    @Override
    public void onNext(T t) {
        // Each emission replaces the cached value, so the next non-refresh observer can find it.
        cacheManager.putObject(cacheKey, t);
        onSuccess(t);
    }
}
