package com.lorrelix.data

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The context database and file work runs in. */
object DispatcherProvider {
    @JvmStatic
    fun io(): CoroutineContext = Dispatchers.IO
}
