package com.lorrelix.baselibrary

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide coroutine scope: lives as long as the process; a failed job does not cancel the others. */
object AppScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main +
        CoroutineExceptionHandler { _, e -> android.util.Log.e("AppScope", "job failed", e) }

    @JvmStatic
    val scope: CoroutineScope get() = this
}
