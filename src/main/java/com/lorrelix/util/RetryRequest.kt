package com.lorrelix.util

/**
 * Runs a request up to [times] times, until one returns without throwing; the last failure is
 * thrown.
 */
suspend fun <T> retryRequest(times: Int = 3, block: suspend () -> T): T {
    var failure: Exception? = null
    repeat(times) {
        try {
            return block()
        } catch (e: Exception) {
            failure = e
        }
    }
    throw failure!!
}
