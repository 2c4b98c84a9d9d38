/*
 * Gates a caller's Runnable on this keyboard being enabled. showGuide resets the singleton, stores
 * a weak context and the callback, and registers it on the default EventBus. It then either runs
 * the callback at once, if the input method already counts as enabled, or opens ImeGuideActivity.
 * When an ImeGuideFinishEvent arrives on the main thread, the callback runs only if the keyboard
 * is enabled by then. State is always cleared and unsubscribed afterwards, so each showGuide call
 * replaces any callback still pending.
 */
package com.lorrelix.ime.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.lorrelix.setting.ImeGuideActivity
import com.lorrelix.util.ImeUtils
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ✅ instanceLazy 使用 SYNCHRONIZED，确保跨线程调用安全。
 */
class ImeGuideManager private constructor() {

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImeGuideManager() }
        fun getInstance(): ImeGuideManager = instanceLazy.value

        /* -------------------- Java 入口 -------------------- */

        /** 直接检查输入法是否已启用（检查出错时视为已启用） */
        @JvmStatic
        fun isImeEnabled(context: Context): Boolean {
            return try {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard counts as enabled if it is either in the enabled list or currently
                // selected.
                ImeUtils.isImeEnabled(context, imm) || ImeUtils.isImeSelected(context)
            } catch (e: Exception) {
                // Any failure while querying counts as enabled, so the caller's action runs
                // instead of being blocked behind the guide.
                true
            }
        }

        /** Runs callback now if the keyboard is enabled, else after the setup guide (the same as showGuide). */
        @JvmStatic
        fun checkThenRun(context: Context?, callback: Runnable?) = showGuide(context, callback)

        /**
         * Behaves the same as showGuide and checkThenRun.
         */
        @JvmStatic
        fun runWithGuide(context: Context?, callback: Runnable?) = showGuide(context, callback)

        /**
         * 显示输入法引导界面
         * @param context       Activity、Service、或 Application 上下文
         * @param callback      引导完成后的回调（可为 null）
         */
        @JvmStatic
        fun showGuide(context: Context?, callback: Runnable?) {
            if (context == null) return
            val mgr = getInstance().apply {
                clearReferences()                // 避免“旧事件”误回调
                contextRef = WeakReference(context)
                this.callback = callback
                // clearReferences has just unregistered, so this subscribes afresh for the next
                // finish event.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            }

            // 直接检测输入法是否已启用，如果已启用则直接执行回调
            if (isImeEnabled(context)) {
                callback?.run()
                // 清理引用避免内存泄露
                mgr.clearReferences()
                return
            }

            // 未启用则打开引导 Activity，回调在引导结束事件中执行
            val intent = Intent(context, ImeGuideActivity::class.java).apply {
                // Starting an activity from a non-Activity context, such as a Service or
                // Application, requires FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /* -------------------- 内部状态 -------------------- */

    private var contextRef: WeakReference<Context>? = null
    private var callback: Runnable? = null

    fun clearReferences() {
        contextRef?.clear()
        contextRef = null
        callback = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImeGuideFinish(event: ImeGuideFinishEvent) {
        // The weak reference may already be cleared if the context was collected, and then the
        // callback is skipped.
        val ctx = contextRef?.get()

        // ✅ 仅当输入法已启用时才回调
        if (ctx != null && isImeEnabled(ctx)) {
            callback?.run()
        }
        // 一次性使用，完成即释放
        clearReferences()
    }

}
