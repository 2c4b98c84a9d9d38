/*
 * Optionally throws when a method runs off the Android main thread; checks run only while enabled
 * is true.
 */
package com.lorrelix.glsl.filament.util

import android.os.Looper

internal object MainThreadGuard {

    /**
     * 是否开启主线程校验，默认关闭。
     */
    @Volatile
    var enabled: Boolean = false

    /**
     * 开启校验时，若当前不在主线程则记录错误并抛出 IllegalStateException。
     */
    fun assertMainThread(tag: String, method: String) {
        if (!enabled) return
        // A background thread with no Looper has a null myLooper, so it fails this check too.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val msg = "$method 必须在主线程调用"
            ShaderLogger.error(tag, msg)
            throw IllegalStateException(msg)
        }
    }
}
