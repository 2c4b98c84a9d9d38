/*
 * Forwards messages to Android Log, filtered by a shared minimum level. Each method logs only when
 * its own priority is at least that level's priority, and it passes the throwable only when e is
 * non-null.
 */
package com.lorrelix.glsl.filament.util

import android.util.Log

internal object ShaderLogger {

    @Volatile
    var level: Level = Level.NONE

    fun verbose(tag: String, msg: String, e: Throwable? = null) {
        if (isLoggable(Level.VERBOSE)) {
            if (e != null) Log.v(tag, msg, e) else Log.v(tag, msg)
        }
    }

    fun debug(tag: String, msg: String, e: Throwable? = null) {
        if (isLoggable(Level.DEBUG)) {
            if (e != null) Log.d(tag, msg, e) else Log.d(tag, msg)
        }
    }

    fun info(tag: String, msg: String, e: Throwable? = null) {
        if (isLoggable(Level.INFO)) {
            if (e != null) Log.i(tag, msg, e) else Log.i(tag, msg)
        }
    }

    fun warn(tag: String, msg: String, e: Throwable? = null) {
        if (isLoggable(Level.WARN)) {
            if (e != null) Log.w(tag, msg, e) else Log.w(tag, msg)
        }
    }

    fun error(tag: String, msg: String, e: Throwable? = null) {
        if (isLoggable(Level.ERROR)) {
            if (e != null) Log.e(tag, msg, e) else Log.e(tag, msg)
        }
    }

    private fun isLoggable(target: Level): Boolean {
        // With level WARN (3), warn (3) and error (4) pass, while debug (1) is dropped.
        return target.priority >= level.priority
    }

    enum class Level(val priority: Int) {
        VERBOSE(0),
        DEBUG(1),
        INFO(2),
        WARN(3),
        ERROR(4),
        NONE(5)
    }
}
