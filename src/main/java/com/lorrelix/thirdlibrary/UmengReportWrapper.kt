/*
 * Sends soft-keyboard visibility changes and custom events to MobclickAgent off the caller's
 * thread. Page calls share one serial dispatcher, but report uses GlobalScope's default
 * dispatcher, so events carry no ordering guarantee against each other or against page calls.
 */
package com.lorrelix.thirdlibrary

import android.content.Context
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

private val pageDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

fun onWindowHidden(context: Context) {
    // Hide and show share one single-threaded dispatcher, so they reach the agent in call order.
    GlobalScope.launch(pageDispatcher) {
        MobclickAgent.onPageEnd("softkeyboard")
        MobclickAgent.onPause(context)
    }
}

fun onWindowShow(context: Context) {
    GlobalScope.launch(pageDispatcher) {
        // Show starts the page before resuming, mirroring hide's end-then-pause order.
        MobclickAgent.onPageStart("softkeyboard")
        MobclickAgent.onResume(context)
    }
}

fun report(context: Context, event: String, label: String?, args: Map<String, String>?) {
    GlobalScope.launch {
        // A non-null label wins even when args are also given, and an empty args map falls through
        // to the plain event.
        if (label != null) {
            MobclickAgent.onEvent(context, event, label)
        } else if (args != null && args.isNotEmpty()) {
            MobclickAgent.onEvent(context, event, args)
        } else {
            MobclickAgent.onEvent(context, event)
        }
    }
}
