package com.lorrelix.baselibrary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The application-wide coroutine scope: work launched here outlives screens and view models. */
object AppScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {
    @JvmStatic
    val scope: CoroutineScope
        get() = this
}
