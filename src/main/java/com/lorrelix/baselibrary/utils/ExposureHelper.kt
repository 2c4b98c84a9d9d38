package com.lorrelix.baselibrary.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the valid exposure of list items: an item that isAd accepts is reported once, when at
 * least half of it shows, after a scroll or a check; reset lets every item be reported again.
 */
class ExposureHelper(
    private val recyclerView: RecyclerView,
    private val isAd: (Int) -> Boolean,
    private val report: (Int, View) -> Unit
) {
    private val reported = HashSet<Int>()
    private var paused = false
    private val rect = Rect()

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!paused) check()
            }
        })
    }

    fun check() {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val pos = recyclerView.getChildAdapterPosition(child)
            if (pos == RecyclerView.NO_POSITION || pos in reported || !isAd(pos)) continue
            if (child.height > 0 && child.getLocalVisibleRect(rect) && rect.height() * 2 >= child.height) {
                reported.add(pos)
                report(pos, child)
            }
        }
    }

    fun track() {
        paused = false
        check()
    }

    fun pause() {
        paused = true
    }

    fun reset() {
        reported.clear()
    }
}
