package com.lorrelix.thirdlibrary

import android.content.Context
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun onWindowHidden(context: Context) {
    // Each call is launched separately, so hide and show may reach the agent out of order.
    GlobalScope.launch {
        MobclickAgent.onPageEnd("softkeyboard")
        MobclickAgent.onPause(context)
    }
}

fun onWindowShow(context: Context) {
    GlobalScope.launch {
        MobclickAgent.onPageStart("softkeyboard")
        MobclickAgent.onResume(context)
    }
}

fun report(context: Context, event: String, label: String?, args: Map<String, String>?) {
    GlobalScope.launch {
        // A non-null label wins, so args are ignored whenever a label is given.
        if (label != null) {
            MobclickAgent.onEvent(context, event, label)
        } else if (args != null && args.isNotEmpty()) {
            MobclickAgent.onEvent(context, event, args)
        } else {
            MobclickAgent.onEvent(context, event)
        }
    }
}
