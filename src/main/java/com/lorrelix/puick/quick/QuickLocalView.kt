/*
 * Shows the locally stored quick texts as a keyboard page backed by LocalQuickSource.local, which
 * is observed once bindKeyboard runs. Each emission is mapped to beans without any size cap. Beans
 * whose page id matches a current row inherit that row's undo, subscription and more-menu state
 * before the adapter data is replaced. Deletions go to quickDao in AppScope coroutines on IO,
 * editing opens QuickTextEditActivity with the bean converted back to a QuickInfo, and clicks
 * report the group "default".
 */
package com.lorrelix.puick.quick

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.puick.PuickPageAdapter
import com.lorrelix.puick.checkShowMore
import com.lorrelix.puick.fromQuick
import com.lorrelix.puick.readSubscription
import com.lorrelix.puick.setShowMore
import com.lorrelix.puick.setShowUndo
import com.lorrelix.puick.setSubscription
import com.lorrelix.puick.PuickPageView
import com.lorrelix.quicktext.QuickTextEditActivity
import com.lorrelix.util.runIo
import kotlinx.coroutines.launch

class QuickLocalView : PuickPageView {
    private val localSource = LocalQuickSource()

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)
    
    override fun deleteAllPrepareDeleteData() {
        // Cancel every pending undo and collect the items still marked for deletion
        val items = mAdapter.data.filter {
            if (it.readSubscription()?.isDisposed == false) {
                it.readSubscription()?.dispose()
            }
            it.setSubscription(null)
            it.checkShowUndo()
        }

        // Each QuickInfo for the delete is built from the page id alone.
        val ts = items.map { QuickInfo(it.readPageId()) }


        AppScope.launch(DispatcherProvider.io()) {
            runIo {
                AppDatabase.getDatabase(BaseApp.mContext).quickDao.deleteAll(ts)
            }
        }

    }

    /**
     * The database row is removed after super's handling, and it is not waited on.
     */
    override fun deleteImmediately(id: Int, fromClick: Boolean) {
        super.deleteImmediately(id, fromClick)
        AppScope.launch(DispatcherProvider.io()) {
            runIo(true) {
                AppDatabase.getDatabase(mContext).quickDao.deleteById(id)
            }
        }
    }

    override fun openEditor(quickAdapter: PuickPageAdapter, pos: Int) {
        super.openEditor(quickAdapter, pos)
        val quickInfo = quickAdapter.data[pos]
        // The package name is a fixed literal, not the current editor's package as QuickNetView
        // uses.
        QuickTextEditActivity.start(mContext, "com.lorrelix.softkeyboard.iraq", quickInfo.toQuickInfo())
    }

    override val eventName: String
        get() = "QuickInputNew"

    override fun bindKeyboard(keyboard: LorrelixSoftKeyboard?) {
        super.bindKeyboard(keyboard)
        mAdapter.setShowShort(true)
        // Because the observer owner is this view, updates stop with the view's lifecycle.
        localSource.local?.observe(this@QuickLocalView) { quicks: List<QuickInfo> ->
            val newList = quicks.map {
                fromQuick(it)
            }
            dismissPopup()
            // Carrying over a live subscription keeps an item's undo countdown running across a
            // database refresh.
            newList.forEach {
                mAdapter.data.forEach { old ->
                    if (it.readPageId() == old.readPageId()) {
                        it.apply {
                            setShowUndo(old.checkShowUndo())
                            setSubscription(old.readSubscription())
                            setShowMore(old.checkShowMore())
                        }
                    }
                }
            }
            // Unlike PasteView, the alt-format flag is set before the data and no empty view is
            // attached.
            mAdapter.setAltFormatFlag(keyboard?.isAltFormatEnabled() ?: false)
            mAdapter.setNewData(newList)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // Reported after super handles the click, with a fixed group because local texts have no
        // category.
        EventTracker(mContext).setEvent(eventName)
            .param("commit_group", "default").send()
    }
}
