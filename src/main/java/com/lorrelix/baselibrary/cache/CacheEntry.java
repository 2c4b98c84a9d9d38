package com.lorrelix.baselibrary.cache;

/** A value read from the disk cache, and whether it was older than the age asked for. */
public class CacheEntry<T> {

    private final T data;
    private final boolean expired;

    public CacheEntry(T data, boolean expired) {
        this.data = data;
        this.expired = expired;
    }

    public T getData() {
        return data;
    }

    public boolean isExpired() {
        return expired;
    }
}
