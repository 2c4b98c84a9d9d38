package com.lorrelix.baselibrary.utils

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** An [EventTracker] that also hands a caught error to the crash reporter. */
class EventReporter(context: Context) : EventTracker(context) {
    fun reportError(context: Context, e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
