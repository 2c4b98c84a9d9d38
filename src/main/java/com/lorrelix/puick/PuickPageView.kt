/*
 * A keyboard panel page that lists saved text entries and lets the user commit, share, edit, lock
 * or delete them, with deletion delayed behind an undo toast. Taps, child-view taps and long
 * presses on adapter rows come into the listener overrides, which lead to committing text, a small
 * floating popup or a larger ShowSingleView. A delete marks the row, slides in the toast and
 * starts a three-second timer kept on the row's bean; the row only leaves the list through
 * reportDeleteEvent and deleteImmediately. Subclasses supply the tracking event name and the
 * storage side of deletes and locks, and bindKeyboard must run before rows respond.
 */
package com.lorrelix.puick

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.common.util.ViewUtil
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.puick.paste.ShowSingleView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.util.ShareUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit

/**
 * Abstract list page that also acts as its own LifecycleOwner, so observers tied to it follow
 * window attach and detach instead of an activity.
 */
abstract class PuickPageView : RecyclerView, LifecycleOwner,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Skin colour for popup text, with a built-in default when the skin defines none; it is also
     * the fallback tint for the popup icons.
     */
    private val textColor = SkinManager.getColor("color_candidates_popup_text", -11247505)
    private val adapter = PuickPageAdapter(R.layout.puick_page_item)
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var softKeyboard: LorrelixSoftKeyboard? = null
    /**
     * Holds only the most recently opened popup, so that detaching and dismissPopup can close it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Event name that every tracking report from this page is filed under.
     */
    abstract val eventName: String

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    protected val mTextColor: Int
        get() = textColor

    protected var mSoftKeyboard: LorrelixSoftKeyboard?
        get() = softKeyboard
        set(softKeyboard) {
            this.softKeyboard = softKeyboard
        }

    val mAdapter: PuickPageAdapter
        get() = adapter

    val mContext: Context
        get() = context

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Wires the adapter, a vertical layout manager and this view as all three item listeners, and
     * stores the keyboard that commits and editing go through.
     */
    open fun bindKeyboard(keyboard: LorrelixSoftKeyboard?) {
        softKeyboard = keyboard
        setAdapter(adapter)
        layoutManager = (LinearLayoutManager(context))
        adapter.onItemLongClickListener = this
        adapter.onItemChildClickListener = this
        adapter.onItemClickListener = this
    }

    /**
     * Handed to ShowSingleView as a display option; subclasses override it to allow full screen.
     */
    open fun isFullScreenAllowed(): Boolean {
        return false
    }

    /**
     * Handed to ShowSingleView to control whether editing is offered; false by default.
     */
    open fun isEditAllowed(): Boolean {
        return false
    }

    /**
     * Moving the registry straight to RESUMED also dispatches the earlier create and start events
     * to observers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Before the popup is closed, rows still waiting on a delete timer are handed to the subclass
     * through deleteAllPrepareDeleteData.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        deleteAllPrepareDeleteData()
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    /**
     * Called on detach for rows that are marked for deletion but not yet removed.
     */
    abstract fun deleteAllPrepareDeleteData()

    /** Takes the row of [id] off the list; the subclass deletes it where it is kept. */
    open fun deleteImmediately(id: Int, fromClick: Boolean) {
        // Matches on page id rather than position, so it still finds the row after earlier rows
        // have been removed; with no match nothing changes.
        val index = adapter.data.indexOfFirst { it.readPageId() == id }
        if (index >= 0) adapter.remove(index)
    }

    /**
     * Default does nothing; subclasses store the new lock state for the given id.
     */
    open fun updateLockById(id: Int, lock: Boolean) {}

    /**
     * The position is ignored and every row is redrawn.
     */
    protected fun refreshCount(position: Int) = adapter.notifyDataSetChanged()

    /**
     * The lock value is ignored; every row is simply redrawn.
     */
    fun onLockChanged(lock: Boolean) = refreshCount(0)
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Guards against stale positions once rows have been removed by timers or deletes.
        if (view == null || position < 0 || position >= this.adapter.data.size) {
            return
        }
        when (view.id) {
            R.id.puick_more -> {
                // The popup opens only when the row isn't already showing one.
                showPastePopup(this.adapter, view, position)
                EventTracker(context)
                        .setEvent(eventName)
                        .addParam("event", "更多").report()
            }
            R.id.puick_item_deleted -> {
                onDeleteClick(this.adapter, view, position)
            }
            R.id.puick_item_undo -> {
                onUndoClick(this.adapter, view, position)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view == null || position < 0 || position >= this.adapter.data.size) {
            return
        }
        EventTracker(context).setEvent(eventName)
                .addParam("commit_position", "" + position)
                .addParam("event", "点击上屏").report()
        // Without a bound keyboard, the tap is still reported but no text is committed.
        if (mSoftKeyboard != null) {
            mSoftKeyboard!!.prepareCommit()
            val content: String = this.adapter.data[position].readContent()
            mSoftKeyboard!!.commitText2(content)
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        // Its return value becomes the long-click result, which is false when the row is out of
        // range or the keyboard has no quick layout.
        return showSingleView(adapter, view, position, "长按查看")
    }

    /**
     * The value received is passed on unchanged as the id for updateLockById; showSingleView
     * passes the page id here.
     */
    open fun onLockChange(position: Int, locked: Boolean) = updateLockById(position, locked)
    open fun openEditor(adapter: PuickPageAdapter, position: Int) {
        if (mSoftKeyboard != null) {
            mSoftKeyboard!!.openEditView()
        }
        EventTracker(context)
                .setEvent(eventName)
                .addParam("event", "编辑").report()
    }

    /**
     * Opens the large view of one entry inside the keyboard's quick layout, sized to 80% of this
     * page's width and 90% of its height (a 1000×500 page gives 800×450), and routes that view's
     * button ids back to the actions here.
     */
    fun showSingleView(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int, eventType: String): Boolean {
        if (view == null || position < 0 || position >= this.adapter.data.size) {
            return false
        }
        // The quick layout is the container ShowSingleView is shown in, so with no keyboard or no
        // layout nothing opens.
        if (mSoftKeyboard?.getQuickLayout() == null)
            return false
        val word: PuickPageBean = this.adapter.data[position]
        val view = ShowSingleView(context)

        view.show(
                (width * 0.8f).toInt(),
                (height * 0.9f).toInt(),
                word.readContent(),
                mSoftKeyboard!!.getQuickLayout()!!,
                isFullScreenAllowed(),
                word.checkLocked(),
                isEditAllowed()
        ) { id ->
            val current = this.adapter.data.indexOfFirst { it === word }
            when (id) {
                R.id.paste_delete -> {
                    // The row is looked up again, since earlier rows may have left the list;
                    // scheduleDelete checks its range again.
                    scheduleDelete(this.adapter, current)
                    EventTracker(context)
                            .setEvent(eventName).addParam("event", "点击删除").report()
                }
                // The edit action is skipped when the entry is no longer in the list.
                R.id.edit -> if (current >= 0) openEditor(this.adapter, current)
                R.id.share -> shareContent(word.readContent())
                // Lock toggles on the page id and the bean's current lock flag, so repeated taps
                // alternate.
                R.id.lock -> onLockChange(word.readPageId(), !word.checkLocked())
                R.id.send -> {
                    EventTracker(context)
                            .setEvent(eventName)
                            .addParam("event", "气泡发送").report()
                    if (mSoftKeyboard != null) {
                        mSoftKeyboard!!.prepareCommit()
                        mSoftKeyboard!!.commitText2(word.readContent())
                    }
                }
            }
        }
        EventTracker(context).setEvent(eventName)
                .addParam("event", eventType).report()
        return true
    }

    /**
     * The show-more flag on the bean prevents a second popup for the same row; the dismiss
     * listener below clears it.
     */
    private fun showPastePopup(adapter: PuickPageAdapter, view: View, position: Int) {
        val word: PuickPageBean = adapter.data[position]
        if (word.checkShowMore()) {
            return
        }
        word.setShowMore(true)
        val popupWindow = PopupWindow(context)
        // Overwrites any earlier popup reference, so only this one can be closed by detach or
        // dismissPopup.
        this@PuickPageView.popupWindow = popupWindow
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.paste_popup, this@PuickPageView, false)
        val editIcon = contentView.findViewById<ImageView>(R.id.paste_edit)
        val moreIcon = contentView.findViewById<ImageView>(R.id.paste_more_full)
        val shareIcon = contentView.findViewById<ImageView>(R.id.paste_share)
        val deleteIcon = contentView.findViewById<ImageView>(R.id.delete)

        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = DimenUtils.getDimension(R.dimen.paste_item_popup).toInt()
        popupWindow.contentView = contentView
        popupWindow.isOutsideTouchable = true;
        try {
            val background = SkinManager.getDrawable(context, "bkg_popup_independence", 0)
            var tintColor = SkinManager.getColor("color_popup_independence_src", 0)
            // A skin tint of 0 is treated as "not set" and the page text colour is used instead.
            if (tintColor == 0) {
                tintColor = textColor
            }
            deleteIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_delete, tintColor))
            editIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_edit, tintColor))
            shareIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_share, tintColor))
            moreIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_full, tintColor))
            ViewUtil.setBackground(contentView, background)
        } catch (e: Exception) {
            deleteIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_delete, textColor))
            editIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_edit, textColor))
            shareIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_share, textColor))
            moreIcon.setImageDrawable(loadTintedDrawable(R.drawable.paste_full, textColor))
            popupWindow.setBackgroundDrawable(
                    context
                            .resources
                            .getDrawable(R.drawable.paste_popup_bkg)
            )
            ViewUtil.setBackground(contentView, SkinManager.getDrawable(context, "bkg_candidates_pressed.png", R.drawable.bkg_candidates_pressed))
        }
        // Each click handler closes the popup first and works on the position captured when the
        // popup opened.
        deleteIcon.setOnClickListener { v ->
            popupWindow.dismiss()
            this@PuickPageView.scheduleDelete(adapter, position)
            EventTracker(context)
                    .setEvent(eventName).addParam("event", "点击删除").report()
        }
        editIcon.setOnClickListener { v ->
            popupWindow.dismiss()
            openEditor(adapter, position)
        }
        shareIcon.setOnClickListener { v ->
            popupWindow.dismiss()
            shareContent(word.readContent())
        }
        moreIcon.setOnClickListener { v ->
            popupWindow.dismiss()
            showSingleView(adapter, view, position, "更多")
        }

        val rect: IntArray = intArrayOf(0, 0)
        view.getLocationInWindow(rect)
        // Places the popup above the tapped view, overlapping it by a fifth of an item height: a
        // view at y=500 with a 120px popup and 100px item gives 500−120+20=400.
        rect[1] = (rect[1] - DimenUtils.getDimension(R.dimen.paste_item_popup) + DimenUtils.getDimension(R.dimen.paste_item) * 0.2).toInt()
        // The popup's left edge is set at the horizontal centre of the tapped view.
        rect[0] = rect[0] + view.width / 2
        popupWindow.showAtLocation(this@PuickPageView, Gravity.NO_GRAVITY, rect[0], rect[1])
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            word.setShowMore(false)
        })
    }

    /**
     * Closes the popup but keeps the reference; the dismiss listener still resets the row's
     * show-more flag.
     */
    protected fun dismissPopup() {
        if (popupWindow == null) {
            return
        }
        popupWindow!!.dismiss()
    }

    fun shareContent(content: String) {
        ShareUtil.shareText(context, content)
        EventTracker(context).setEvent(eventName)
                .addParam("event", "分享").report()
    }

    /**
     * Starts the undo window for one row: it shows the toast and replaces any running timer, so a
     * repeated delete restarts the three seconds instead of stacking timers.
     */
    private fun scheduleDelete(adapter: PuickPageAdapter, position: Int) {
        if (position < 0 || position >= adapter.data.size) {
            return
        }
        val bean: PuickPageBean = adapter.data[position]
        bean.setShowUndo(true)
        animateToastView(adapter, position, true, true)
        val subscription: Disposable? = bean.readSubscription()
        subscription?.dispose()
        bean.setSubscription(null)
        // The id is captured so the timer removes the right row even if positions shift before it
        // fires.
        val pageId: Int = bean.readPageId()
        // reports the timed delete after 3 s unless undone first
        bean.setSubscription(Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onError(e: Throwable) {
                        // On a timer error the row is not removed; the list is redrawn so its
                        // views match the bean state.
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onComplete() {}
                    override fun onNext(t: Long) {
                        // With deleted=true, deleteImmediately receives fromClick=false.
                        reportDeleteEvent(pageId, true)
                    }
                }))
    }

    /**
     * deleted is true when the timer ran out and false when the user confirmed before it did. The
     * row then leaves the list.
     */
    open fun reportDeleteEvent(pageId: Int, deleted: Boolean) {
        EventTracker(context).setEvent(eventName)
                .addParam("event", if (deleted) "时间到删除" else "时间未到删除").report()
        deleteImmediately(pageId, !deleted)
    }

    /**
     * Confirming in the toast cancels the pending timer so the row is deleted once, right away,
     * instead of again when the timer fires.
     */
    private fun onDeleteClick(adapter: PuickPageAdapter, view: View, position: Int) {
        val bean: PuickPageBean = adapter.data[position]
        val subscription: Disposable? = bean.readSubscription()
        if (subscription != null && !subscription.isDisposed) {
            bean.readSubscription()?.dispose()
        }
        bean.setSubscription(null)
        reportDeleteEvent(bean.readPageId(), false)
    }

    /**
     * Undo slides the toast out, clears the undo flag and cancels the timer, leaving the row in
     * the list.
     */
    private fun onUndoClick(adapter: PuickPageAdapter, view: View, position: Int) {
        animateToastView(adapter, position, false, true)
        val bean: PuickPageBean = adapter.data[position]
        bean.setShowUndo(false)
        val subscription: Disposable? = bean.readSubscription()
        if (subscription != null && !subscription.isDisposed) {
            bean.readSubscription()?.dispose()
        }
        bean.setSubscription(null)
        EventTracker(context)
                .setEvent(eventName)
                .addParam("event", "撤销删除").report()
    }

    /**
     * Swaps a row between its content and its delete toast, either at once or with a 300 ms slide
     * across the screen width.
     */
    private fun animateToastView(adapter: PuickPageAdapter, position: Int, show: Boolean, animation: Boolean) {
        val toastView = adapter.getViewByPosition(this, position, R.id.puick_item_toast)
        val contentView = adapter.getViewByPosition(this, position, R.id.puick_item_content)
        // getViewByPosition finds nothing for rows that aren't currently bound, so off-screen rows
        // keep only their bean flags.
        if (toastView == null || contentView == null) {
            return
        }
        if (!animation) {
            contentView.visibility = if (show) View.GONE else View.VISIBLE
            toastView.visibility = if (show) View.VISIBLE else View.GONE
            return
        }
        val width = context.resources.displayMetrics.widthPixels
        try {
            // When showing, visibility switches first so the toast slides in from the right edge
            // over the hidden content.
            if (show) {
                contentView.visibility = if (show) View.GONE else View.VISIBLE
                toastView.visibility = if (show) View.VISIBLE else View.GONE
                val objectAnimator = ObjectAnimator.ofFloat(toastView, "translationX", width.toFloat(), 0f)
                objectAnimator.duration = 300
                objectAnimator.repeatCount = 0
                objectAnimator.repeatMode = ObjectAnimator.REVERSE
                objectAnimator.start()
            } else {
                // When hiding, the toast slides out to the right first, and the listener only
                // restores the content once the slide ends.
                val objectAnimator = ObjectAnimator.ofFloat(toastView, "translationX", 0f, width.toFloat())
                objectAnimator.duration = 300
                objectAnimator.repeatCount = 0
                objectAnimator.repeatMode = ObjectAnimator.REVERSE
                objectAnimator.start()
                objectAnimator.addListener(ToastAnimListener(contentView, show, toastView))
            }
        } catch (e: Exception) {
            // If the animation setup throws, the end state is applied directly without animation.
            try {
                contentView.visibility = if (show) View.GONE else View.VISIBLE
                toastView.visibility = if (show) View.VISIBLE else View.GONE
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Loads the skin's version of a drawable through the application context and tints it with the
     * given colour.
     */
    private fun loadTintedDrawable(resId: Int, tintColor: Int): Drawable {
        val raw = SkinManager.getDrawable(BaseApp.appContext, null, resId)
        return SkinManager.tintDrawable(raw, tintColor)
    }

    /**
     * Applies the final content/toast visibility only when the animation ends; a start, cancel or
     * repeat changes nothing.
     */
    internal class ToastAnimListener(private val contentView: View, private val show: Boolean, private val toastView: View) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            contentView.visibility = if (show) View.GONE else View.VISIBLE
            toastView.visibility = if (show) View.VISIBLE else View.GONE
        }

        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}

    }
}
