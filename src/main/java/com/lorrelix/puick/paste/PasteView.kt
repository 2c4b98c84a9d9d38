/*
 * Shows the clipboard history as a keyboard page that fills itself from a PasteListLiveData once
 * bindKeyboard has run. Each emission is copied, sorted with sortPasteList, cut to its first 200
 * entries and mapped to page beans. Beans whose page id matches a current adapter row keep that
 * row's undo, subscription and more-menu state. Deletes, lock changes and click times are written
 * to pasteDao in AppScope coroutines on the IO dispatcher, and UI work is switched back to Main. A
 * lock request when the table holds 100 rows shows a pin hint instead, which is removed after 4
 * seconds or when tapped.
 */
package com.lorrelix.puick.paste

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.api.model.PasteInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.puick.PuickPageAdapter
import com.lorrelix.puick.PuickPageBean
import com.lorrelix.puick.checkShowMore
import com.lorrelix.puick.fromPaste
import com.lorrelix.puick.readSubscription
import com.lorrelix.puick.setShowMore
import com.lorrelix.puick.setShowUndo
import com.lorrelix.puick.setSubscription
import com.lorrelix.puick.PuickPageView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.runIo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Simple Paste View
 */
class PasteView : PuickPageView {

    /**
     * Message view the adapter shows when the list is empty; it is built once in init with
     * mTextColor and attached in updatePasteList on the first emission.
     */
    private val emptyView: TextView
    private val pasteSource: PasteListLiveData

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    init {
        versionUpdate()
        pasteSource = PasteListLiveData()
        emptyView = TextView(mContext)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.gravity = Gravity.CENTER
        emptyView.setText(R.string.paste_empty_tip)
        emptyView.setTextColor(mTextColor)
    }

    /**
     * The same instance is posted by showPinHintPopup and cancelled by onPinHintClicked, so
     * removeCallbacks can match it.
     */
    private val hideHintRunnable = Runnable { hidePinHint() }

    private fun hidePinHint() {
        removePinHintView()
    }

    private fun removePinHintView() {
        // Both keyboard references are force-unwrapped; a missing keyboard or container and any
        // other exception are swallowed, so this is a no-op when nothing can be removed.
        try {
            val root = mSoftKeyboard!!.keyboardContainer!!
            val hintView: ViewGroup? = root.findViewById(R.id.paste_pin_hint_root)
            mSoftKeyboard!!.keyboardContainer!!.removeView(hintView)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the display is capped here: with 250 stored pastes, indices 0 to 199 of the sorted copy
     * are shown and 50 stay in the database until deleteAllPrepareDeleteData trims them.
     */
    private fun updatePasteList(keyboard: LorrelixSoftKeyboard?, pasteList: List<PasteInfo>) {
        //sort the pastes
        val sortedList: MutableList<PasteInfo> = mutableListOf()
        sortedList.addAll(pasteList)
        sortPasteList(sortedList)
        //slice the list to only show first 200 items
        val taken: MutableList<PasteInfo> = mutableListOf()
        sortedList.forEachIndexed { index, it ->
            if (index < 200) {
                taken.add(it)
            }
        }
        //mapping to puick data
        val data: List<PuickPageBean> = taken.map { fromPaste(it) }
        // Any open item popup is dismissed before the rows it refers to are replaced.
        dismissPopup()
        // Every new bean is compared with every current row, so 200 new and 200 old rows cost
        // 40,000 id checks; this carries over pending undo subscriptions so a refresh does not
        // drop an item that is waiting to be deleted.
        data.forEach { bean ->
            mAdapter.data.forEach {
                if (bean.readPageId() == it.readPageId()) {
                    bean.setShowUndo(it.checkShowUndo())
                    bean.setSubscription(it.readSubscription())
                    bean.setShowMore(it.checkShowMore())
                }
            }
        }
        mAdapter.setNewData(data)
        // The keyboard captured at bind time supplies the flag on every emission, and it is false
        // when that keyboard is null.
        mAdapter.setAltFormatFlag(keyboard?.isAltFormatEnabled ?: false)
        // The empty view is attached only once, so later emissions reuse it.
        if (mAdapter.emptyView == null) {
            mAdapter.setEmptyView(emptyView)
        }
    }

    private fun showPinHintPopup() {
        // Without a keyboard container the method returns early and no hide is scheduled.
        val root = mSoftKeyboard?.keyboardContainer ?: return
        val hintView: ViewGroup? = root.findViewById(R.id.paste_pin_hint_root)
        // The root-id lookup keeps repeated lock attempts from stacking popups, but each call
        // still posts another 4-second hide and none of the earlier ones are cancelled.
        if (hintView == null) {
            val popupView = LayoutInflater.from(mContext).inflate(R.layout.paste_pin_popup, null)
            root.addView(popupView)
            popupView.setOnClickListener { onPinHintClicked(it) }
        }
        postDelayed(hideHintRunnable, 4000)
    }

    private fun onPinHintClicked(view: View) {
        removePinHintView()
        removeCallbacks(hideHintRunnable)
    }

    /**
     * An id is queued if its row shows undo or is unlocked, so a locked row that is pending
     * deletion is still removed. Every row's subscription is disposed and cleared whether or not
     * it is queued. An empty adapter passes an empty list.
     */
    fun deleteUnlockedPastes() {
        val unlocked: MutableList<Int> = mutableListOf()
        if (mAdapter.data.isNotEmpty()) {
            mAdapter.data.forEach {
                if (it.checkShowUndo() || !it.checkLocked()){
                    unlocked.add(it.readPageId())
                }

                if (it.readSubscription() != null) {
                    it.readSubscription()?.takeIf { !it.isDisposed }?.dispose()
                    it.setSubscription(null)
                }
            }
        }
        deleteByIdList(true, unlocked)
    }

    /**
     * Runs when pending deletions are committed. It cancels all undo timers and deletes the rows
     * that show undo. It then trims the table to its first 200 rows in sortPasteList order. The id
     * list is built on the calling thread before the coroutine starts.
     */
    override fun deleteAllPrepareDeleteData() {
        val list: MutableList<Int> = mutableListOf()
        mAdapter.data.forEach {
            it.readSubscription()?.takeIf { !it.isDisposed }?.dispose()
            it.setSubscription(null)

            if (it.checkShowUndo()) {
                list.add(it.readPageId())
            }
        }

        AppScope.scope.launch(DispatcherProvider.io()) {
            val pasteDao = AppDatabase.getDatabase(BaseApp.mContext).pasteDao

            runIo {
                pasteDao.deleteList(list.map { PasteInfo(it) })
            }

            val listPastes = runIo {  pasteDao.getAll() }
            // With 230 rows left after the delete, the sorted indices 200 to 229 (30 rows) are
            // removed; with fewer than 200 rows nothing is trimmed.
            if (listPastes.size < 200) {
                return@launch
            }
            val sortedList: MutableList<PasteInfo> = mutableListOf()
            sortedList.addAll(listPastes)
            sortPasteList(sortedList)
            val taken: MutableList<PasteInfo> = mutableListOf()
            sortedList.forEachIndexed { index, it ->
                if (index >= 200) {
                    taken.add(it)
                }
            }
            runIo {
                pasteDao.deleteList(taken)
            }
        }
    }

    override fun reportDeleteEvent(id: Int, lock: Boolean) {
        super.reportDeleteEvent(id, lock)
        deleteById(id)
    }

    override fun openEditor(adapter: PuickPageAdapter, position: Int) {
        super.openEditor(adapter, position)
        val data = adapter.data[position]
        // The editor receives the tapped bean's page id and content, so edits are tied to that
        // row.
        PasteEditActivity.startWithContent(mContext, data.readPageId(), data.readContent())
    }

    override val eventName: String get() = "PasteBoardNew"

    override fun bindKeyboard(keyboard: LorrelixSoftKeyboard?) {
        super.bindKeyboard(keyboard)
        mAdapter.setRecent(true)
        mAdapter.setLockable(true)
        // The observer is tied to this view's lifecycle; if pasteList is null, the page never
        // receives data.
        pasteSource.pasteList?.observe(this, Observer {
            updatePasteList(keyboard, it)
        })
    }

    override fun isFullScreenAllowed(): Boolean = true

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Guards against a stale position, because the adapter data can be replaced by an emission
        // between the tap and this callback.
        if (mAdapter == null || view == null || mAdapter.data == null || position < 0 || position >= mAdapter.data.size) {
            return
        }
        when (view.id) {
            R.id.puick_lock -> {
                val pageBean = mAdapter.data[position]
                // The requested state is the inverse of the bean's current lock flag; the database
                // decides the outcome in updateLockById.
                updateLockById(pageBean.readPageId(), !pageBean.checkLocked())
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view == null || position < 0 || position >= mAdapter.data.size) {
            return
        }
        // The row's time is updated before super handles the click, and only for a position inside
        // the current data.
        updateTimeById(mAdapter.data[position].readPageId())
        super.onItemClick(adapter, view, position)
    }

    /**
     * Unlocking writes only the flag. Locking writes the flag and the current time when
     * dao.count() is below 100; otherwise it shows the pin hint and leaves the row unchanged. In
     * every branch refreshCount(0) runs and the event is reported with a label chosen by the
     * requested lock. For example, with 100 rows and lock true, nothing is written but the pin
     * label is still reported.
     */
    override fun updateLockById(id: Int, lock: Boolean) {
        AppScope.scope.launch(DispatcherProvider.io()){
            runIo {
                val dao = AppDatabase.getDatabase(BaseApp.mContext).pasteDao
                if (!lock) {
                    dao.updateLock(id, lock)
                } else if (dao.count() >= 100) {
                    /** 超过 100 条不能继续锁定 **/
                    withContext(Dispatchers.Main){
                        showPinHintPopup()
                    }
                } else {
                    dao.updateLockAndTime(id, lock, System.currentTimeMillis())
                }
            }
            withContext(Dispatchers.Main){
                refreshCount(0)
                EventTracker(mContext)
                        .setPage(eventName)
                        .addParam("event", if (lock) "固定" else "解除固定")
                        .report()
            }
        }
    }
}

/**
 * Takes its parameters in the order (lock, id), unlike the member, so the two do not clash. It
 * writes only the lock flag, with no time, and then calls onLockChanged on Main.
 */
fun PasteView.updateLockById(lock: Boolean, id: Int) {
    AppScope.launch(DispatcherProvider.io()) {
        runIo(true) {
            AppDatabase.getDatabase(BaseApp.mContext).pasteDao.updateLock(id, lock)
        }
        withContext(Dispatchers.Main) {
            onLockChanged(lock)
        }
    }
}
