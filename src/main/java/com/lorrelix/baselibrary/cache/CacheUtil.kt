/*
 * Adds a disk cache in front of Retrofit Calls and RxJava Observables, keyed by
 * CacheInfo.cacheKey. Each path reads an entry through getEntry and returns it at once if it has
 * data and has not expired. Otherwise it runs the request and stores any non-null successful
 * result with writeEntry. Every cache read and write opens its own DiskCacheHelper, flushes and
 * closes it in finally, and swallows every exception, so cache faults never fail a request. On
 * failure the coroutine version throws or falls back to the cached entry, the synchronous version
 * returns null, and the Rx version completes with no items.
 */
@file:JvmName("CacheUtil")

package com.lorrelix.baselibrary.cache

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Invocation
import kotlin.KotlinNullPointerException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/*
 * 网络请求缓存工具。
 *
 * 流程：先查磁盘缓存 → 命中且未过期 → 直接返回缓存数据
 *                     → 未命中 → 发起网络请求 → 成功则写入缓存 → 返回
 */

// ==================== 协程缓存 API ====================

/**
 * 协程方式使用缓存请求，接收者为 Retrofit Call 实例
 * @param cacheInfo 缓存信息
 * @return 缓存或网络返回的数据；请求失败时抛出异常，若 fallbackOnError 且有缓存则返回缓存数据
 */
suspend fun <T : Any> Call<T>.fetchCached(cacheInfo: CacheInfo<T>): T {
    // The URL key is written back into cacheInfo, so a CacheInfo reused for another request keeps
    // the first URL as its key.
    if (cacheInfo.cacheKey.isEmpty()) {
        cacheInfo.cacheKey = this.request().url.toString()
    }

    // Kept outside the cache branch so deliverError can return it even when it has expired.
    var cachedEntry: CacheEntry<T>? = null

    // 先读缓存
    if (cacheInfo.cacheEnabled) {
        val entry = getEntry(cacheInfo)
        cachedEntry = entry

        // An expired entry is not returned here, but it can still serve as the error fallback.
        if (entry != null && entry.data != null) {
            if (!entry.isExpired) {
                return entry.data
            }
        }
    }

    // 缓存未命中，走网络
    return suspendCancellableCoroutine { continuation ->

        continuation.invokeOnCancellation {
            // Cancelling the coroutine also cancels the HTTP call.
            this@fetchCached.cancel()
        }

        this@fetchCached.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                try {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            // The cache is written before resuming, so the caller continues only
                            // after the entry is stored.
                            writeEntry(cacheInfo, body)
                            continuation.resume(body)
                        } else {
                            // A 2xx response with a null body becomes an exception that names the
                            // service method, taken from the request's Invocation tag.
                            deliverError(
                                KotlinNullPointerException(
                                    "Response from " +
                                            call.request().tag(Invocation::class.java)!!.method().let {
                                                "${it.declaringClass.name}.${it.name}"
                                            } +
                                            " was null but response body type was declared as non-null"
                                )
                            )
                        }
                    } else {
                        deliverError(HttpException(response))
                    }
                } catch (t: Exception) {
                    // Also catches throws from building that message, so the continuation still
                    // gets resumed.
                    deliverError(t)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                deliverError(t)
            }

            private fun deliverError(t: Throwable) {
                val entry = cachedEntry
                // The fallback also needs cacheEnabled, because otherwise cachedEntry stays null.
                if (cacheInfo.fallbackOnError && entry != null && entry.data != null) {
                    continuation.resume(entry.data)
                } else {
                    continuation.resumeWithException(t)
                }
            }
        })
    }
}


/**
 * 同步方式执行网络请求，接收者为 Retrofit Call 实例
 * @param cacheInfo 缓存信息
 * @return 缓存或网络返回的数据，失败返回null
 */
fun <T> Call<T>.executeCached(cacheInfo: CacheInfo<T>): T? {
    if (cacheInfo.cacheKey.isEmpty()) {
        cacheInfo.cacheKey = this.request().url.toString()
    }

    // 先读缓存
    if (cacheInfo.cacheEnabled) {
        val entry = getEntry(cacheInfo)

        if (entry != null && entry.data != null) {
            if (!entry.isExpired) {
                return entry.data
            }
        }
    }

    // 缓存未命中，走网络
    try {
        // Blocks the calling thread until the response arrives.
        val response = this.execute()
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                writeEntry(cacheInfo, body)
                return body
            }
        }
    } catch (t: Exception) {
    }
    // A non-2xx response, a null body and any exception all end here; an expired cache entry is
    // not used as a fallback on this path.
    return null
}

// ==================== RxJava 缓存 API ====================

/**
 * 给指定 [Observable] 套上磁盘缓存。
 *
 * 命中缓存且未过期 → 直接返回缓存；
 * 未命中或已过期 → 走网络请求，并将结果写入缓存。
 */
fun <T> Observable<T>.withCache(cacheInfo: CacheInfo<T>): Observable<T> {
    // defer reads the cache at each subscription instead of when withCache is called.
    return Observable.defer { createSource(cacheInfo, this) }
}

private fun <T> createSource(
    cacheInfo: CacheInfo<T>,
    observable: Observable<T>
): ObservableSource<T> {
    val entry = if (cacheInfo.cacheEnabled) getEntry(cacheInfo) else null
    if (entry != null && entry.data != null) {
        if (!entry.isExpired) {
            println("AAAAA:usecace")
            return Observable.just(entry.data)
        }
    }
    // Network errors end the stream with onComplete and no items, so subscribers never see the
    // error.
    return observable
        .doOnNext { saveIfNotNull(cacheInfo, it) }
        .onErrorResumeNext(Observable.empty<T>())
}

private fun <T> saveIfNotNull(cacheInfo: CacheInfo<T>, data: T?) {
    if (data != null) {
        writeEntry(cacheInfo, data)
    }
}

// ==================== 磁盘操作辅助 ====================

private fun commitQuietly(helper: DiskCacheHelper) {
    // Flush and close are guarded separately, so a failed flush still lets close run.
    try {
        helper.flush()
    } catch (e: Exception) {
    }
    try {
        helper.close()
    } catch (e: Exception) {
    }
}

/**
 * 读取缓存条目。失败返回 null，不抛异常。
 */
fun <T> getEntry(cacheInfo: CacheInfo<T>): CacheEntry<T>? {
    var helper: DiskCacheHelper? = null
    return try {
        helper = DiskCacheHelper(
            cacheInfo.cacheDir,
            cacheInfo.maxSizeBytes
        )
        // If opening fails, this returns null, and finally still closes the helper.
        if (!tryOpen(helper)) return null
        helper.getObjectByType(
            cacheInfo.cacheKey,
            cacheInfo.expirySeconds,
            cacheInfo.dataType,
            cacheInfo.allowStale
        )
    } catch (e: Exception) {
        null
    } finally {
        helper?.let { commitQuietly(it) }
    }
}

/** 打开 helper，成功返回 true，失败返回 false */
private fun tryOpen(helper: DiskCacheHelper): Boolean {
    return try {
        helper.open()
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * 写入缓存条目。失败不抛异常。
 */
fun <T> writeEntry(cacheInfo: CacheInfo<T>, data: T) {
    var helper: DiskCacheHelper? = null
    try {
        helper = DiskCacheHelper(
            cacheInfo.cacheDir,
            cacheInfo.maxSizeBytes
        )
        if (!tryOpen(helper)) return
        // Stored under the current key; any failure here is dropped, and the request result is
        // still returned.
        helper.putObject(cacheInfo.cacheKey, data)
    } catch (e: Exception) {
        // 写入失败，静默忽略
    } finally {
        helper?.let { commitQuietly(it) }
    }
}
