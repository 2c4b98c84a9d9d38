/*
 * Lays out toolbar buttons in columnCount equal-width slots, placing each child by the index in
 * its CandidateLayoutParams. In left-to-right mode index 0 is the rightmost slot; in RTL it is the
 * leftmost. bindToolbarInfos fills the slots from enabled toolbar infos. During a drag,
 * handleDragRelease puts pendingLabel in the slot under the pointer, and shiftLabels pushes the
 * child already in that slot aside. dropSettingItem then swaps the placeholder for a real button,
 * and reorderChildren renumbers the indexes and offsets the items.
 */
package com.lorrelix.view.candidate

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.lorrelix.api.model.ToolbarInfo
import com.lorrelix.ime.tool.ToolbarSetting
import com.lorrelix.softkeyboard.model.MiniSettingItem
import com.lorrelix.util.RtlUtils
import com.lorrelix.view.common.ButtonGroup
import com.lorrelix.view.common.ButtonView
import com.lorrelix.view.common.CandidateItem
import com.lorrelix.view.common.LinearGroup

class CandidateLabel : ButtonGroup {


    init {
        isRtl = RtlUtils.isRtl()
    }

    /**
     * Padding applied to buttons created by dropSettingItem.
     */
    var itemSpacing: Int = 0

    var columnCount: Int = 0

    /**
     * Slots taken off ToolbarSetting.maxCount when the minimum column count is computed in
     * bindToolbarInfos.
     */
    var reservedCount: Int = 0

    /**
     * Pool of buttons that bindToolbarInfos matches against toolbar info ids; when null, no
     * buttons are added.
     */
    var borderedViews: Array<ButtonView>? = null

    /**
     * Placeholder that marks the drop slot while an item is dragged over the label.
     */
    val pendingLabel: ButtonView = ButtonView(context)

    /**
     *  按index排序后，依据在children中的新位置偏移各item并更新其index
     */
    private fun reorderChildren() {
        if (children.size > 1) {
            children.sortWith(compareBy { (it.groupParams as CandidateLayoutParams).index })
        }
        var i = 0
        for (item in children) {
            val params = item.groupParams as CandidateLayoutParams
            // Shifts each item by the slot distance between its old index and its new position,
            // with the sign flipped in RTL. For example, in LTR an item that had index 3 and now
            // sits at position 1 moves by (1 - 3) * width.
            item.offsetX((if (isRtl) params.index - i else i - params.index) * item.width)
            params.index = i
            i++
        }
    }

    private fun layoutChildren(bounds: Rect) {
        val itemWidth = bounds.width().toFloat() / columnCount
        for (item in children) {
            // Hidden items are skipped but keep their index, so their slot stays empty.
            if (item.visibility == View.GONE) {
                continue
            }
            if (item.groupParams.height == 0) {
                item.groupParams.height = bounds.height()
            }
            val params = item.groupParams as CandidateLayoutParams
            var left: Float

            if (isRtl) {
                left = bounds.left + params.index * itemWidth
            } else {
                // Index 0 maps to the rightmost slot. With 4 columns of 100 px, index 0 starts at
                // 300 and index 3 starts at 0.
                left = bounds.left + (columnCount - 1 - params.index) * itemWidth
            }
            val start = left.toInt()
            item.setBounds(start, bounds.top, (start + itemWidth).toInt(), bounds.bottom)
        }
    }

    private fun shiftLabels(pendingItem: CandidateItem?) {
        var currentPendingItem = pendingItem
        var becomePendingItem: CandidateItem? = null
        for (item in children) {
            // The item that must not share a slot; on each recursion it is replaced by the item
            // that was pushed up.
            if (item === currentPendingItem) {
                continue
            }
            val pendingIndex = (currentPendingItem!!.groupParams as CandidateLayoutParams).index
            val currentIndex = (item.groupParams as CandidateLayoutParams).index
            if (currentIndex == pendingIndex) {
                // A colliding item moves up when it is at index 0 or when another child holds
                // index - 1. Otherwise it moves down and the cascade stops. Example: pending at 2,
                // A at 1, B at 2, C at 3. B moves to 3 because A holds 1. C then moves to 4
                // because the pending label holds 2.
                var needMoveLeft: Boolean = currentIndex == 0
                // 这里需要检查左侧的位置是否已被占用
                // index为0或index-1已被占用时index加1，否则减1
                if (!needMoveLeft) {
                    for (beforeItem in children) {
                        if (beforeItem === item) {
                            continue
                        }
                        if ((beforeItem.groupParams as CandidateLayoutParams).index == currentIndex - 1) {
                            needMoveLeft = true
                        }
                    }
                }
                if (needMoveLeft) {
                    (item.groupParams as CandidateLayoutParams).index = currentIndex + 1
                    if (isRtl) {
                        item.offsetX(-item.width)
                    } else {
                        item.offsetX(item.width)
                    }
                    becomePendingItem = item
                } else {
                    (item.groupParams as CandidateLayoutParams).index = currentIndex - 1
                    if (isRtl) {
                        item.offsetX(item.width)
                    } else {
                        item.offsetX(-item.width)
                    }
                }
                // Only the first collision is resolved per call; the recursion below handles the
                // next one.
                break
            }
        }
        if (becomePendingItem != null) {
            currentPendingItem = becomePendingItem
            shiftLabels(currentPendingItem)
        }
    }


    override fun findTouchedChild(event: MotionEvent?): CandidateItem? {
        val item = super.findTouchedChild(event)
        // A touch that lands on the group itself rather than on a button counts as no child.
        return if (item == this) null else item
    }

    override fun layoutItems() {
        val bounds = Rect()
        val bnd = this.bounds
        bounds.left = bnd.left + paddingLeft
        bounds.right = bnd.right - paddingRight
        bounds.top = bnd.top + paddingTop
        bounds.bottom = bnd.bottom - paddingBottom
        layoutChildren(bounds)
    }

    fun indexAt(x: Int, y: Int, location: IntArray): Int {
        val locX = x - location[0]
        val itemWidth = bounds.width().toFloat() / columnCount
        // Only the x position is used. Example in LTR with 4 columns of 100 px: locX 150 gives 4 -
        // 1 - 1 = 2, which matches the slot layoutChildren gives index 2 (100 to 200).
        return if (isRtl) {
            (locX / itemWidth).toInt()
        } else {
            (columnCount - (locX / itemWidth).toInt()) - 1
        }
    }

    fun bindToolbarInfos(infos: List<ToolbarInfo>) {
        clearItems()
        val availableInfos = ArrayList<ToolbarInfo>()
        for (info in infos) {
            if (info.enable) {
                availableInfos.add(info)
            }
        }
        // layoutParams must be a LinearLayoutParams, or this cast throws.
        val toolbarParams = (layoutParams as LinearGroup.LinearLayoutParams)
        var maxCount = ToolbarSetting.maxCount
        maxCount -= reservedCount
        columnCount = availableInfos.size
        // columnCount becomes the larger of the enabled count and maxCount - reservedCount. For
        // example, with maxCount 6 and reserved 1, three enabled infos give 5 columns and seven
        // give 7.
        if (columnCount <= maxCount) {
            columnCount = maxCount
        }
        toolbarParams.count = columnCount
        var index = 0
        for (info in availableInfos) {
            borderedViews?.forEach {
                if (it.id == info.id) {
                    addItem(it, CandidateLayoutParams(index))
                }
            }
            // The index advances for every enabled info even if no bordered view matches it, which
            // leaves that slot empty.
            index++
        }
    }

    fun handleDragRelease(x: Int, y: Int, location: IntArray) {
        // The caller's location array is changed in place so that it holds the label's on-screen
        // origin.
        location[0] += bounds.left
        location[1] += bounds.top
        if (!(x > location[0] && x < location[0] + bounds.width() && y > location[1] && y < location[1] + bounds.height())) {
            // When the pointer leaves the label, the placeholder is removed and the remaining
            // items are renumbered to close the gap.
            if (children.contains(pendingLabel)) {
                removeItem(pendingLabel)
                reorderChildren()
            }
            return
        }
        val labelIndex = indexAt(x, y, location)
        if (!getAttachedItems().contains(pendingLabel)) {
            addItem(pendingLabel, CandidateLayoutParams(labelIndex))
        } else {
            (pendingLabel.groupParams as CandidateLayoutParams).index = labelIndex
        }
        shiftLabels(pendingLabel)
    }

    fun dropSettingItem(x: Int, y: Int, location: IntArray, item: MiniSettingItem): Boolean {
        location[0] += bounds.left
        location[1] += bounds.top
        if (!(x > location[0] && x < location[0] + bounds.width() && y > location[1] && y < location[1] + bounds.height())) {
            removeItem(pendingLabel)
            reorderChildren()
            return false
        }
        // A drop counts only if handleDragRelease has already placed the placeholder. The new
        // button takes the placeholder's params, so it lands in the same slot.
        if (getAttachedItems().contains(pendingLabel)) {
            val params = pendingLabel.groupParams
            removeItem(pendingLabel)
            val settingButton = ButtonView(context, item.type)
            settingButton.setIconDrawable(settingButton.context.resources.getDrawable(item.iconRes))
            addItem(settingButton, params)
            settingButton.setPadding(itemSpacing)
            reorderChildren()
            // 将item数量控制在columnCount范围内
            if (children.size > columnCount) {
                // After sorting, the last child has the highest index, so the overflow is dropped
                // from that end.
                children.removeAt(children.size - 1)
            }
            return true
        } else {
            return false
        }
    }

    constructor(context: Context?, theme: Int) : super(context, theme)


    constructor(context: Context?) : super(context)

    class CandidateLayoutParams : ButtonGroup.LayoutParams {
        var index: Int = 0
        constructor() : super()
        // Uses the base no-argument layout params and sets only the slot index.
        constructor(index: Int) {
            this.index = index
        }
        constructor(width: Int, height: Int) : super(width, height)
        constructor(width: Int, height: Int, index: Int) : super(width, height) {
            this.index = index
        }
    }
}
