package com.lorrelix.puick.paste

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.PasteLockViewBinding
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.puick.lock.PasteLockSettings

/**
 * The clipboard tab of the quick text panel: the clipboard list, covered by a number pad while the
 * clipboard password is in use and the clipboard is locked. The right password uncovers it; with
 * the "every time" strategy the panel locks it again when it closes.
 */
class PasteContainer(context: Context) : FrameLayout(context) {
    private val pasteView = PasteView(context)
    private val lock = PasteLockViewBinding.inflate(LayoutInflater.from(context), this, false)
    private val typed = StringBuilder()
    private var close: (() -> Unit)? = null
    private var lockListener: (() -> Unit)? = null

    init {
        addView(pasteView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(lock.root)
        listOf(lock.key0, lock.key1, lock.key2, lock.key3, lock.key4, lock.key5, lock.key6, lock.key7,
            lock.key8, lock.key9).forEachIndexed { digit, key -> key.setOnClickListener { onDigit(digit) } }
        lock.delete.setOnClickListener {
            if (typed.isNotEmpty()) typed.setLength(typed.length - 1)
            showTyped()
        }
        lock.root.visibility = View.GONE
    }

    /**
     * The lock covers the list each time the tab comes in while the clipboard is locked. It is posted, so the panel
     * has set its listener (after adding the tab) and hides its buttons.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post { if (PasteLockSettings.used && PasteLockSettings.needLock) showLock() }
    }

    fun bindKeyboard(keyboard: LorrelixSoftKeyboard?) = pasteView.bindKeyboard(keyboard)

    fun setClose(listener: () -> Unit) {
        close = listener
    }

    fun setLockViewShowingListener(listener: () -> Unit) {
        lockListener = listener
    }

    fun isLockShowing() = lock.root.visibility == View.VISIBLE

    fun showLock() {
        typed.setLength(0)
        showTyped()
        lock.root.visibility = View.VISIBLE
        lockListener?.invoke()
    }

    /** Deletes every clipboard entry that is not pinned. */
    fun clearAll() = pasteView.deleteUnlockedPastes()

    private fun onDigit(digit: Int) {
        if (typed.length >= 4) return
        typed.append(digit)
        showTyped()
        if (typed.length < 4) return
        if (typed.toString() == PasteLockSettings.password) {
            PasteLockSettings.needLock = false
            lock.root.visibility = View.GONE
            lockListener?.invoke()
            if (PasteLockSettings.strategy == PasteLockSettings.STRATEGY_THREE) close?.invoke()
        }
        typed.setLength(0)
        showTyped()
    }

    private fun showTyped() {
        listOf(lock.pwd1, lock.pwd2, lock.pwd3, lock.pwd4).forEachIndexed { i, box ->
            box.text = if (i < typed.length) "•" else ""
        }
    }
}
