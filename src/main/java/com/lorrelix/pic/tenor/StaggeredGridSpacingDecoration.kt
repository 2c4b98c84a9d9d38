/*
 * Works like StaggeredGridEdgeDecoration but with a fixed includeEdge and three span cases. Span 1
 * is padded evenly, and the top inset reaches the first three positions.
 */
package com.lorrelix.pic.tenor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 瀑布流等距装饰，包含边缘，分割线宽度，即可分割宫格row间距和column间距
 */
class StaggeredGridSpacingDecoration(
    private val edgeLeft: Int, //边缘左距离
    private val edgeTop: Int, //边缘顶距离
    private val spacing: Int, //分割线宽度，即可分割宫格row间距和column间距
    private val edgeBottom: Int, //边缘底距离
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {
    /**
     * The single-value form uses spacing for edgeLeft, edgeTop, spacing and edgeBottom alike.
     */
    @JvmOverloads
    constructor(spacing: Int, includeEdge: Boolean = false) : this(
        spacing,
        spacing,
        spacing,
        spacing,
        includeEdge
    )

    /**
     * @param row    行距
     * @param column 列距
     */
    constructor(row: Int, column: Int) : this(row, column, row, column, false)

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
        // For spacing 10 and edgeLeft 12, span 0 gets left 12 and right 5. Span 1 gets 5 and 5.
        // Span 2 or higher gets left 5 and right 10.
        when (index) {
            0 -> {
                outRect.left = edgeLeft
                outRect.right = spacing / 2
            }
            1 -> {
                outRect.right = spacing / 2
                outRect.left = spacing / 2
            }
            else -> {
                outRect.left = spacing / 2
                outRect.right = spacing
            }
        }
        // With includeEdge true, no item gets a top inset, and position 0 gets no bottom inset
        // either.
        if (position < 3 && !includeEdge) {
            outRect.top = edgeTop
        }
        if (!includeEdge || position != 0) {
            outRect.bottom = edgeBottom
        }
    }
}
