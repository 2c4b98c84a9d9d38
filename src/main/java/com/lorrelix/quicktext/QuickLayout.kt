/*
 * A keyboard panel that pages between a paste board, local quick texts and one page per further
 * quick-text category, with a tab strip bound to the pager and a row of action buttons below.
 * initView must be called once after construction: it inflates the binding, wires the listeners,
 * sets the adapter, applies the skin and starts the view model load. The view is its own
 * LifecycleOwner, resumed on attach and destroyed on detach, so the view model's LiveData reaches
 * the adapter only while the panel is in a window. Button visibility depends on the current page
 * and on whether the paste container's lock screen is showing, and pasteTabSelected is kept in
 * step with the pager so the keyboard's tab and the reloaded pager agree.
 */
package com.lorrelix.quicktext

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.QuickLayoutBinding
import com.lorrelix.api.model.QuickTextBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.common.util.ViewUtil
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.puick.PuickPageBean
import com.lorrelix.puick.fromTextInfo
import com.lorrelix.puick.lock.PasteLockActivity
import com.lorrelix.puick.lock.PasteLockSettings
import com.lorrelix.puick.paste.PasteContainer
import com.lorrelix.puick.paste.PasteEditActivity
import com.lorrelix.puick.quick.QuickLocalView
import com.lorrelix.puick.quick.QuickNetView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.sound.SoundPlayer

class QuickLayout : FrameLayout, LifecycleOwner {

    // region 创建并记录视图
    private lateinit var mContainer: View
    /**
     * Read when each page is instantiated, so it must be set before the pager creates its pages.
     */
    private var softKeyboard: LorrelixSoftKeyboard? = null
    /**
     * Points at the most recently instantiated page-0 container; it is replaced whenever the pager
     * rebuilds that page.
     */
    private var pasteContainer: PasteContainer? = null
    private lateinit var binding: QuickLayoutBinding

    // pane中间popup文字颜色
    private val popupTextColor = SkinManager.getColor("color_candidates_popup_text", -0xab9f91)

    /**
     * Reflects the last value set by initView, setCurrentItem or a page selection, not necessarily
     * what is on screen before the first load.
     */
    fun isPasteTabSelected(): Boolean = pasteTabSelected

    /**
     * Set by the paste container's close callback; while it is true, detaching the panel asks the
     * paste board to lock again.
     */
    var tempCloseBecauseOfViewPagerReInstance: Boolean = false
    private var pasteTabSelected: Boolean = false
    /**
     * Starts in the INITIALIZED state, so observers registered in initView stay inactive until the
     * view is attached.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val viewModel = QuickLayoutVM()


    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moving to RESUMED activates the LiveData observers, which then deliver the latest quick
        // texts, loading and failure values.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Destroying the registry removes every observer bound to this owner.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (tempCloseBecauseOfViewPagerReInstance) {
            PasteLockSettings.needLock = true
        }
    }

    fun resetPasteContainer() {
        // Only acts when the lock isn't already up; the button refresh follows because a showing
        // lock hides all four action buttons.
        if (pasteContainer !== null && !pasteContainer!!.isLockShowing()) {
            pasteContainer?.showLock()
            updateButtonVisibility()
        }
    }

    /**
     * true selects page 0 (paste board) and false selects page 1 (local quick texts), without
     * animation; binding must already be initialised.
     */
    fun setCurrentItem(r: Boolean) {
        pasteTabSelected = r
        if (r) {
            binding.quickLayoutPager.setCurrentItem(0, false)
        } else {
            binding.quickLayoutPager.setCurrentItem(1, false)
            // Also resets the tab strip to its first tab when leaving the paste board.
            binding.quickLayoutTab.scrollToPosition(0)
        }
    }

    fun setSoftKeyboard(d: LorrelixSoftKeyboard?) {
        softKeyboard = d
    }

    /**
     * The argument becomes the initial tab; it is applied to the pager only when the first
     * quick-text list arrives.
     */
    fun initView(r: Boolean) {
        pasteTabSelected = r
        binding = QuickLayoutBinding.inflate(LayoutInflater.from(context))
        mContainer = binding.root
        addView(mContainer)
        updateButtonVisibility()
        binding.quickLayoutPager.setRtl(true)
        binding.quickLayoutTab.setRtl(true)
        binding.quickLayoutPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                try {
                    updateButtonVisibility()
                    // Page 0 is the paste board, so any other position means a quick-text page.
                    pasteTabSelected = position == 0
                    softKeyboard?.syncQuickToolTab(pasteTabSelected)
                    EventTracker(BaseApp.instance).setEvent(getEventName())
                        .addParam("group_name", adapter.items[position].category)
                        .send()

                } catch (e: Exception) {
                    // If anything above throws, for example an items index out of range after the
                    // list changed, the adapter is refreshed instead of the exception escaping.
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // region 设置监听
        binding.quickLayoutAdd.setOnClickListener(::onAddClick)

        binding.quickLayoutDelete.setOnClickListener(::onDeleteAllClick)

        binding.quickLayoutSetting.setOnClickListener(::onSettingsClick)

        binding.quickLayoutLock.setOnClickListener(::onLockClick)

        binding.quickLayoutBack.setOnClickListener(::onBackKeyboardClick)

        binding.quickLayoutPager.adapter = adapter
        // Pages more than one position away from the current one are destroyed and rebuilt; on
        // page 3, page 0 is removed, and going back creates a new PasteContainer.
        binding.quickLayoutPager.setOffscreenPageLimit(1)
        applyTheme()

        binding.quickLayoutTab.setUpWithViewPager(binding.quickLayoutPager)

        // These two buttons belong to the delete-all confirmation dialog opened by
        // onDeleteAllClick.
        mContainer.findViewById<View>(R.id.btn_neg)!!.setOnClickListener(::onNegativeClick)
        mContainer.findViewById<View>(R.id.btn_pos)!!.setOnClickListener(::onClearAllClick)

        // Runs last because its observers touch the adapter and pager configured above.
        observeViewModel()
    }

    // endregion

    // region 粘贴与快捷短语

    private val adapter = QuickLayoutAdapter()

    /**
     * Positions 0 and 1 build fixed views and use items only for their count and title; positions
     * from 2 up build from that entry's text list. Three items give paste, local and one network
     * page.
     */
    inner class QuickLayoutAdapter : PagerAdapter() {

        val items: MutableList<QuickTextBean> = mutableListOf()

        // PagerAdapter's default getItemPosition keeps existing pages, so this refresh changes the
        // page count and titles but does not rebuild views already created.
        fun setItems(list: List<QuickTextBean>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int = items.size

        override fun getPageTitle(position: Int): CharSequence? {
            return items[position].category
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            when (position) {
                0 -> {
                    val pasteContainer = PasteContainer(context).apply {
                        bindKeyboard(softKeyboard)
                    }
                    container.addView(pasteContainer)
                    // Keeps a reference so the lock and clear-all actions reach the live
                    // container.
                    this@QuickLayout.pasteContainer = pasteContainer
                    pasteContainer.setClose { tempCloseBecauseOfViewPagerReInstance = true }
                    // The action buttons follow the lock screen each time it shows or hides.
                    pasteContainer.setLockViewShowingListener { updateButtonVisibility() }
                    return pasteContainer
                }
                1 -> {
                    val quickLocalView = QuickLocalView(context).apply {
                        bindKeyboard(softKeyboard)
                    }
                    container.addView(quickLocalView)
                    return quickLocalView
                }
                else -> {
                    val quickNetView = QuickNetView(context)
                    quickNetView.bindKeyboard(softKeyboard)
                    val list = mutableListOf<PuickPageBean>()
                    for (textInfo in items[position].list) {
                        // Entries with a null or empty message get no row; five entries with two
                        // blank give three rows.
                        if (TextUtils.isEmpty(textInfo.message)) {
                            continue
                        }
                        list.add(fromTextInfo(textInfo))
                    }
                    quickNetView.refreshItems(list)
                    container.addView(quickNetView)
                    return quickNetView
                }
            }
        }

        // instantiateItem returns the page view itself, so identity is the match.
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
    }

    // Each button shares a frame with its word, so the frame follows the button and the word hides with it.
    private fun updateButtonVisibility() {
        // Must run before the loop, which copies the freshly set visibility to each parent frame.
        setButtonVisibility()
        for (button in listOf(binding.quickLayoutDelete, binding.quickLayoutSetting, binding.quickLayoutLock, binding.quickLayoutAdd)) (button.parent as View).visibility = button.visibility
    }

    /**
     * Three cases: paste page with lock showing hides all four and returns early; paste page
     * unlocked shows delete and add, plus setting and lock; other pages show only setting and add.
     * A null pasteContainer counts as unlocked. The back button is never changed here.
     */
    private fun setButtonVisibility() {
        if (binding.quickLayoutPager.currentItem == 0) {
            pasteContainer?.let {
                if (it.isLockShowing()) {
                    binding.quickLayoutDelete.visibility = View.GONE
                    binding.quickLayoutSetting.visibility = View.GONE
                    binding.quickLayoutLock.visibility = View.GONE
                    binding.quickLayoutAdd.visibility = View.GONE
                    return
                }
            }

            binding.quickLayoutDelete.visibility = View.VISIBLE
            binding.quickLayoutAdd.visibility = View.VISIBLE
            if (isLockEnabled()) {
                binding.quickLayoutSetting.visibility = View.VISIBLE
                binding.quickLayoutLock.visibility = View.VISIBLE
            } else {
                binding.quickLayoutSetting.visibility = View.GONE
                binding.quickLayoutLock.visibility = View.GONE
            }
        } else {
            binding.quickLayoutDelete.visibility = View.GONE
            binding.quickLayoutSetting.visibility = View.VISIBLE
            binding.quickLayoutLock.visibility = View.GONE
            binding.quickLayoutAdd.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true, so the unlocked paste page shows the setting and lock buttons.
     */
    private fun isLockEnabled() = true

    /**
     * Analytics name chosen by the current page, shared by most button handlers.
     */
    private fun getEventName(): String {
        return if (binding.quickLayoutPager.currentItem == 0) {
            "PasteBoardNew"
        } else {
            "QuickInputNew"
        }
    }
    // endregion

    private fun applyTheme() {
        // Each background pairs a skin image name with a bundled drawable resource.
        val tabBg = SkinManager.getDrawable(
            context,
            "bkg_panel.png",
            R.drawable.sg_candidate_view_bkg
        )
        ViewUtil.setBackground(binding.quickLayoutTab, tabBg)

        SkinManager.setDefaultBackground(this, true)

        val contentBackground = SkinManager.getDrawable(
            context,
            "bkg_candidates_mid.png",
            R.drawable.sg_key_up
        )
        ViewUtil.setBackground(binding.quickLayoutPager, contentBackground)

        val backBg = SkinManager.getDrawable(
            context,
            "bkg_candidates_pressed.png",
            R.drawable.quick_text_add_bkg
        )
        ViewUtil.setBackground(binding.quickLayoutBottom, backBg)

        SkinManager.tintImageView(binding.quickLayoutAdd, popupTextColor)
        SkinManager.tintImageView(binding.quickLayoutSetting, popupTextColor)
        SkinManager.tintImageView(binding.quickLayoutBack, popupTextColor)

        //应用皮肤清空按钮
        SkinManager.tintImageView(binding.quickLayoutDelete, popupTextColor)

        //应用皮肤锁图标
        SkinManager.tintImageView(binding.quickLayoutLock, popupTextColor)

        // Uses a different skin key than popupTextColor with the same default value, and colours
        // the indicator, tab text and selected tab text alike.
        val indicateColor =
            SkinManager.getColor("color_candidates_text", -0xab9f91)
        binding.quickLayoutTab.run {
            setIndicatorColor(indicateColor)
            setTextColor(indicateColor)
            setTabSelectedTextColor(indicateColor)
        }
    }

    private fun onDeleteAllClick(view: View) {
        SoundPlayer.getInstance().playClick(view)
        // Only opens the confirmation dialog; nothing is removed until the positive button is
        // pressed.
        binding.pasteDialog.visibility = View.VISIBLE
        EventTracker(context).setEvent(getEventName()).addParam("event", "删除全部").send()
    }

    private fun onAddClick(view: View) {
        SoundPlayer.getInstance().playClick(view)
        // On the paste page the editor opens before the panel is removed; on quick-text pages the
        // panel is removed and the keyboard closed first, and the editor receives the bound
        // keyboard's editor package name.
        if (binding.quickLayoutPager.currentItem == 0) {
            PasteEditActivity.start(context)
            softKeyboard?.removeQuickText()
        } else {
            softKeyboard?.removeQuickText()
            softKeyboard?.closeKeyboard()
            QuickTextEditActivity.start(context, softKeyboard?.editorPackageName ?: "", null)
        }
        EventTracker(context).setEvent(getEventName()).addParam("event", "添加").send()
    }

    private fun onSettingsClick(view: View) {
        SoundPlayer.getInstance().playClick(view)
        if (binding.quickLayoutPager.currentItem == 0) {
            PasteLockActivity.start(context, true)
            // Both branches log under the fixed name "QuickInputNew" rather than getEventName.
            EventTracker(BaseApp.instance).setEvent("QuickInputNew").addParam("event", "粘贴板设置").send()
        } else {
            softKeyboard?.removeQuickText()
            QuickTextSortActivity.start(context)
            EventTracker(BaseApp.instance).setEvent("QuickInputNew").addParam("event", "设置")
                .addParam("manager_from", "快捷短语面板").send()
        }
    }

    private fun onLockClick(view: View) {
        SoundPlayer.getInstance().playClick(view)
        // With no password or the lock not in use, the lock activity opens with false, whereas the
        // settings button passes true; otherwise the board is flagged to lock and the panel is
        // removed.
        if (PasteLockSettings.password.isEmpty() || !PasteLockSettings.used) {
            PasteLockActivity.start(context, false)
        } else {
            PasteLockSettings.needLock = true
            softKeyboard?.removeQuickText()
        }
        EventTracker(context).setEvent(getEventName()).addParam("event", "加锁").send()
    }

    private fun onBackKeyboardClick(view: View) {
        softKeyboard?.removeQuickText()
        SoundPlayer.getInstance().playClick(view)
        EventTracker(context).setEvent(getEventName()).addParam("event", "返回键盘").send()
    }

    private fun onNegativeClick(view: View) {
        binding.pasteDialog.visibility = View.GONE
    }

    private fun onClearAllClick(view: View) {
        binding.pasteDialog.visibility = View.GONE
        EventTracker(context).setEvent(getEventName()).addParam("event", "全部清空").send()
        // Clears through the current page-0 container; if none has been created, only the dialog
        // closes.
        pasteContainer?.clearAll()
    }

    private fun observeViewModel() {
        viewModel.getQuickTexts().observe(this) {
            adapter.setItems(it)
            // Re-applies the chosen tab after the list changes, so the pager lands on page 0 or 1
            // instead of wherever the refresh left it.
            setCurrentItem(pasteTabSelected)
        }
        viewModel.getLoading().observe(this) {
            binding.quickEditProgress.visibility = if (it) View.VISIBLE else View.GONE
            // The pager and the progress view are never visible together.
            binding.quickLayoutPager.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.getLoadFailed().observe(this) {
            if (it) {
                ToastUtils.show(
                    context,
                    resources.getString(com.lorrelix.emojicon.R.string.load_fail)
                )
                // Resetting to false stops the last true value from being delivered again, for
                // instance after the panel is re-attached, and showing the toast twice.
                viewModel.getLoadFailed().value = false
            }
        }
        // Called after all three observers are registered; results are delivered once the
        // lifecycle reaches an active state on attach.
        viewModel.loadQuickTexts()
    }

    /**
     * None of the constructors inflates content; initView has to follow.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
