/*
 * An RxJava observer that serves a disk-cached value for cacheKey before the upstream result and
 * writes every new emission back. onStart opens the cache and looks up an unexpired entry. If one
 * exists, onStart delivers it, closes the cache and disposes, so later emissions are not
 * delivered. Otherwise each onNext stores and delivers the item. onError falls back to any entry
 * that was read, even an expired one, and calls onFailure only if there is none.
 */
package com.lorrelix.baselibrary.cache;

import android.content.Context;

import com.lorrelix.baseapp.AppConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CacheObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    private DiskCacheHelper cacheManager;

    private String cacheKey;

    /**
     * 60 in debug builds, otherwise 60*60*24 = 86400, in whatever unit getObjectByType applies.
     */
    private int cacheDuration = AppConfig.debug ? 60 : 60 * 60 * 24;

    private CacheEntry<T> cacheEntry;

    public CacheObserver(Context context, String cacheKey) {
        cacheManager = new DiskCacheHelper(CacheDirs.getCacheDir(context),
                16777216L);
        this.cacheKey = cacheKey;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable throwable);

    /**
     * Flush failures are ignored so that close still runs; the result is unused by callers here.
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
     * Reads T from the direct superclass, so the concrete class must extend CacheObserver with a
     * fixed type, e.g. an anonymous CacheObserver<User> gives User; a raw or non-parameterized
     * direct superclass fails the cast.
     */
    private Type resolveType() {
        ParameterizedType genericSuperclass = (ParameterizedType) getClass()
                .getGenericSuperclass();
        return genericSuperclass.getActualTypeArguments()[0];
    }

    private boolean clearAll() {
        try {
            // The cache must be opened before getObjectByType and putObject use it.
            cacheManager.open();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        clearAll();
        cacheEntry = cacheManager.getObjectByType(cacheKey, cacheDuration, resolveType(), false);
        if (cacheEntry != null && cacheEntry.getData() != null && !cacheEntry.isExpired()) {
            onSuccess(cacheEntry.getData());
            // Closes the cache for the early-exit case, since the upstream result will no longer
            // arrive to do so.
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
        // cacheEntry is whatever onStart read, possibly expired; expiry is checked only on the
        // early-exit path.
        if (cacheEntry != null && cacheEntry.getData() != null) {
            onSuccess(cacheEntry.getData());
        } else {
            onFailure(e);
        }
    }

    @Override
    public void onNext(T t) {
        // Stored before delivery, so each emission overwrites the entry under cacheKey.
        cacheManager.putObject(cacheKey, t);
        onSuccess(t);
    }
}
