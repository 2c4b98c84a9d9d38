package com.lorrelix.util

import android.util.Log
import android.widget.Toast
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a database or file [block] on the IO dispatcher and returns its result. When it fails, the
 * error is logged (and shown in a toast when [showErrorToast]) and the calling coroutine ends
 * quietly, so the steps after the call are skipped.
 */
suspend fun <T> runIo(showErrorToast: Boolean = false, block: suspend () -> T): T = withContext(Dispatchers.IO) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("runIo", "database call failed", e)
        if (showErrorToast) {
            withContext(Dispatchers.Main) {
                Toast.makeText(BaseApp.appContext, R.string.db_operation_failed, Toast.LENGTH_SHORT).show()
            }
        }
        throw CancellationException(e.toString()).apply { initCause(e) }
    }
}
