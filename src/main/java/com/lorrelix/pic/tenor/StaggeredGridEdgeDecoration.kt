/*
 * Gives each item of a StaggeredGridLayoutManager grid its insets. Left and right come from the
 * item's span index, and top and bottom come from its adapter position and the includeEdge flag.
 */
package com.lorrelix.pic.tenor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 瀑布流等距装饰，包含边缘，分割线宽度，即可分割宫格row间距和column间距
 */
class StaggeredGridEdgeDecoration : RecyclerView.ItemDecoration {
    private val edgeLeft: Int

    private val spacing: Int

    private val edgeTop: Int
    private val edgeBottom: Int
    /**
     * Exposed through isIncludeEdge, so it can change after construction and affects offsets
     * computed afterwards.
     */
    private var includeEdge = false
    var isIncludeEdge: Boolean
        get() = includeEdge
        set(includeEdge) {
            this.includeEdge = includeEdge
        }

    @JvmOverloads
    constructor(spacing: Int, includeEdge: Boolean = false) : this(
        spacing,
        spacing,
        spacing,
        spacing,
        includeEdge
    ) {
    }

    constructor(
        edgeLeft: Int,
        edgeTop: Int,
        spacing: Int,
        edgeBottom: Int,
        includeEdge: Boolean = false
    ) {
        this.edgeLeft = edgeLeft
        this.edgeTop = edgeTop
        this.spacing = spacing
        this.edgeBottom = edgeBottom
        this.includeEdge = includeEdge
    }

    /**
     * Passes row as edgeLeft and spacing, and column as edgeTop and edgeBottom, with includeEdge
     * false.
     */
    constructor(row: Int, column: Int) : this(row, column, row, column, false) {}

    override fun getItemOffsets( //装饰区域
        outRect: Rect, view: View,  //整个分割线区域
        parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.left = 0
        outRect.top = 0
        outRect.right = 0
        outRect.bottom = 0
        val position: Int = (view.getLayoutParams() as RecyclerView.LayoutParams).viewAdapterPosition
        val index: Int =
            (view.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams).spanIndex
        // Span 0 gets edgeLeft and half the spacing on its right. Every other span gets half on
        // its left and the full spacing on its right. For example, spacing 10 and edgeLeft 12 give
        // 12/5 for span 0 and 5/10 otherwise.
        if (index == 0) {
            outRect.left = edgeLeft
            outRect.right = spacing / 2
        } else {
            outRect.left = spacing / 2
            outRect.right = spacing
        }
        // With includeEdge false, only positions 0 and 1 get the top edge. With it true, no item
        // gets a top inset, and position 0 gets no bottom inset either.
        if (position < 2 && !includeEdge) {
            outRect.top = edgeTop
        }
        if (!includeEdge || position != 0) {
            outRect.bottom = edgeBottom
        }
    }
}
