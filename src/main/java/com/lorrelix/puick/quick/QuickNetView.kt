/*
 * Shows a read-only page of quick texts whose rows are supplied by the caller through
 * refreshItems, with no database observation. Delete-all does nothing and the more menu is hidden,
 * but editing is allowed and copies the text into QuickTextEditActivity as a new entry. Each click
 * reports category as the commit group.
 */
package com.lorrelix.puick.quick

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.puick.PuickPageAdapter
import com.lorrelix.puick.PuickPageBean
import com.lorrelix.puick.PuickPageView
import com.lorrelix.quicktext.QuickTextEditActivity

class QuickNetView : PuickPageView {
    /**
     * Sent as commit_group on every click; it stays empty unless the owner assigns it.
     */
    var category = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun deleteAllPrepareDeleteData() {
        //do nothing
    }

    override fun openEditor(quickAdapter: PuickPageAdapter, pos: Int) {
        super.openEditor(quickAdapter, pos)
        val item = quickAdapter.data[pos] as PuickPageBean
        QuickTextEditActivity.startWithText(
            context,
            mSoftKeyboard?.editorPackageName ?: "",
            item.readContent()
        )
    }

    override val eventName: String
        get() = "QuickInputNew"

    override fun bindKeyboard(keyboard: LorrelixSoftKeyboard?) {
        super.bindKeyboard(keyboard)
        mAdapter.setShowShort(true)
        mAdapter.setMoreHidden(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        EventTracker(mContext).setEvent(eventName)
            .param("commit_group", category).send()
    }

    override fun isEditAllowed(): Boolean {
        return true
    }

    /**
     * Replaces the rows directly, so no undo or subscription state is carried over from the
     * previous data.
     */
    fun refreshItems(dataList: List<PuickPageBean>) {
        mAdapter.setNewData(dataList)
    }
}
