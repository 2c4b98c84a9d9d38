package com.lorrelix.util

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * The libraries that must be set up once a process before the app's stores are used (MMKV);
 * the app start and the screens that may open first call it, and only the first call works.
 */
object AppInitializer {
    private var initialized = false

    @JvmStatic
    @Synchronized
    fun init(application: Application) {
        if (initialized) return
        initialized = true
        MMKV.initialize(application)
    }
}
