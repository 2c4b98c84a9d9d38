/*
 * Runs a skin search screen with a text field, hot-word, recent-search and color label lists, and
 * a two-column result grid that loads in pages. Every search goes through
 * SkinSearchModel.fetchData(keyword, page). The model's LiveData (loading, hotWords,
 * recentSearches, colorItems, skinResult) drives what is shown, and skinResult switches between
 * the result grid and the recommendation group. Every search trigger and the load-more listener
 * share the page and keyword fields: a fresh search resets page to 1, and appendSkins advances it
 * after each result. Tapping a result either applies an installed skin or hands it to
 * SkinSearchHolder for shader checks, VIP gating and download, which answers through the
 * DownloadSkinView callbacks that drive the install progress dialog.
 */
package com.lorrelix.skin.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.lorrelix.api.model.ColorItem
import com.lorrelix.api.model.SkinSingleResp
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.customskin.CustomSkinChangedEvent
import com.lorrelix.customskin.me.openCustomSkin
import com.lorrelix.gifts.SubscriptionsDialogActivity
import com.lorrelix.gifts.TaskAccountUtil
import com.lorrelix.gifts.VipDetailActivity
import com.lorrelix.gifts.SkinPreviewDialog
import com.lorrelix.gifts.GiftStatistics
import com.lorrelix.gifts.LocalResponse
import com.lorrelix.gifts.LocalResponseCallback
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController
import com.lorrelix.ime.shader.ShaderProbeDetector
import com.lorrelix.skin.SkinStatReporter
import com.lorrelix.skin.SkinInstallChecker
import com.lorrelix.skin.home.GridSpacingItemDecoration
import com.lorrelix.skin.detail.SSAdapter
import com.lorrelix.skin.detail.SkinCategoryDetailActivity
import com.lorrelix.skin.download.SkinDownloadContract
import com.lorrelix.skin.home.SkinLoadMoreView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.view.InputTestActivity
import com.lorrelix.util.RtlUtils
import com.lorrelix.view.ColorLabel
import app.ui.binding.SkinSearchBinding
import config.SkinConfig
import org.greenrobot.eventbus.EventBus

/**
 * Implements DownloadSkinView so that downloadDelegate, which is built with this activity, can
 * report loading, shader-check results, completion and errors back to this screen.
 */
class SkinSearchActivity : BaseActivity(), SkinDownloadContract.DownloadSkinView {

    private lateinit var binding: SkinSearchBinding

    private lateinit var emptyView: View
    /**
     * Install progress dialog, non-null only while it exists. Its dismiss listener cancels the
     * download and clears this field, and showLoading builds a new dialog only while this is null,
     * so dialogs never stack.
     */
    private var progressDialog: CustomDialog? = null
    /**
     * Holds at most one VIP preview dialog, because showVipDialog dismisses the previous one
     * before replacing it.
     */
    private var vipDialog: SkinPreviewDialog? = null

    /**
     * Wall-clock time in ms of the last click that isClickAllowed accepted. The list, button and
     * empty-view handlers share it.
     */
    private var lastClickTime = 0L
    private val recommendAdapter = LabelAdapter()
    private val historyAdapter = LabelAdapter()
    private val colorAdapter = ColorAdapter()
    private val skinAdapter = SSAdapter(R.layout.skin_list_item, null)
    private val viewModel by viewModels<SkinSearchModel>()
    /**
     * Receives this activity as its view and is released in onDestroy.
     */
    private val downloadDelegate = SkinSearchHolder(this)

    /**
     * Page to request next. A fresh search sets it to 1, and appendSkins increments it after each
     * result arrives, so load-more asks for the following page.
     */
    private var page = 1
    /**
     * Keyword of the current search, reused by load-more. The text watcher declares its own local
     * keyword, which shadows this field and leaves it unchanged.
     */
    private var keyword = ""

    companion object {
        /**
         * Sentinel entry placed last in the recent-search list. LabelAdapter draws it as an icon
         * instead of text, and tapping it offers to clear the history. A real search term equal to
         * this string would be treated the same way.
         */
        const val DELETE_ALL_TAG = "删除图标￥%#！*"

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, SkinSearchActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SkinSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // Routes the system back gesture and the on-screen back arrow through handleBackPress.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    /**
     * Unwinds one layer per press: it first cancels a running fetch, then hides the result grid to
     * return to the recommendations, and finishes the activity only when neither applies.
     */
    private fun handleBackPress() {
        if (viewModel.isLoading()) {
            viewModel.cancelFetch()
            // page > 1 means some results were already appended, so the adapter is closed off with
            // the end footer after cancelling. A cancelled first-page fetch has nothing to close.
            if (page > 1) {
                skinAdapter.loadMoreEnd()
                skinAdapter.removeAllFooterView()
                skinAdapter.addFooterView(createFooterView())
            }
            return
        }
        if (binding.skinRecycler.visibility == View.VISIBLE) {
            showSkinList(false)
            return
        }
        finish()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) {
            it ?: return@observe
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            // Hides the grid and recommendations only for a first-page fetch, so a load-more keeps
            // the current results visible under the progress bar.
            if (it && page == 1) {
                binding.skinRecycler.visibility = View.GONE
                binding.recommendGroup.visibility = View.GONE
            }
        }
        viewModel.colorItems.observe(this) { items ->
            items ?: return@observe
            colorAdapter.setNewData(items)
        }
        viewModel.hotWords.observe(this) { labels ->
            labels ?: return@observe
            recommendAdapter.setNewData(labels)
        }
        viewModel.recentSearches.observe(this) { search ->
            search ?: run {
                binding.recentGroup.visibility = View.GONE
                return@observe
            }
            binding.recentGroup.visibility = if (search.isNotEmpty()) View.VISIBLE else View.GONE
            // The list is changed in place, so it must be mutable. An existing sentinel is removed
            // and one is re-added at the end, so [a, b, TAG] stays [a, b, TAG] instead of growing
            // a second icon.
            if (search.isNotEmpty()) {
                if (search.contains(DELETE_ALL_TAG)) {
                    search.remove(DELETE_ALL_TAG)
                }
                search.add(DELETE_ALL_TAG)
            }
            binding.recentRecycler.removeAllViews()
            historyAdapter.setNewData(search)
        }
        viewModel.skinResult.observe(this) {
            // null means there is no active search: the adapter's empty view is emptied so it does
            // not flash over the cleared list, paging is reset and the recommendations come back.
            if (it == null) {
                (skinAdapter.emptyView as ViewGroup?)?.removeAllViews()
                resetList()
                showSkinList(false)
            } else {
                // The empty view is attached only once a real result arrives, so a search with
                // zero hits shows the custom-skin and all-category shortcuts.
                skinAdapter.setEmptyView(emptyView)
                appendSkins(it)
                showSkinList(true)
            }
        }
    }

    private fun setupViews() {
        // Inflated unattached (false) so that the skin adapter can host it later as its empty
        // view.
        emptyView =
            LayoutInflater.from(this).inflate(R.layout.skin_search_empty, binding.searchGroup, false)
        emptyView.findViewById<View>(R.id.custom).setOnClickListener {
            if (!isClickAllowed()) return@setOnClickListener
            SkinStatReporter.report("customSkin")
            openCustomSkin(this, "home_foot")
        }
        emptyView.findViewById<View>(R.id.all).setOnClickListener {
            if (!isClickAllowed()) return@setOnClickListener
            SkinStatReporter.report("allCategory")
            openCategory("search_empty")
        }
        binding.searchBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.searchClear.setOnClickListener {
            if (!isClickAllowed()) return@setOnClickListener
            binding.searchEt.setText("")
            // Setting skinResult to null goes through the observer, which clears the results and
            // resets page.
            viewModel.skinResult.value = null
            showSoftKeyboard()
        }
        binding.searchEt.requestFocus()
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This local value only toggles the clear button and drops results once the text
                // becomes blank. It does not start a search.
                val keyword = "${binding.searchEt.text}".trim()
                binding.searchClear.visibility = if (keyword.isEmpty()) View.INVISIBLE else
                    View.VISIBLE
                if (keyword.isEmpty()) {
                    viewModel.skinResult.value = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        binding.searchEt.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH || (event
                 != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                if (viewModel.isLoading()) return@setOnEditorActionListener true
                keyword = "${binding.searchEt.text}".trim()
                if (keyword.isEmpty()) {
                    ToastUtils.show(this, R.string.skin_search_empty_word)
                } else {
                    if (!viewModel.isLoading()) {
                        page = 1
                        viewModel.fetchData(keyword, page)
                    }
                }
                true
            } else {
                false
            }
        }
        binding.labelRecycler.layoutManager = FlexboxLayoutManager(this)
        binding.labelRecycler.adapter = recommendAdapter
        recommendAdapter.setOnItemClickListener { adapter, _, position ->
            if (!isClickAllowed()) return@setOnItemClickListener
            if (viewModel.isLoading()) return@setOnItemClickListener
            val data = recommendAdapter.data
            // Ignores positions outside the adapter's current data before reading an item.
            if (position >= data.size) return@setOnItemClickListener
            if (position < 0) return@setOnItemClickListener
            val item = recommendAdapter.getItem(position) ?: return@setOnItemClickListener
            keyword = item
            binding.searchEt.setText(keyword)
            // Puts the cursor at the end of the filled-in keyword.
            binding.searchEt.setSelection(keyword.length)
            page = 1
            viewModel.fetchData(keyword, page)
            EventTracker(applicationContext).setEvent("SkinSearch").addParam(
                "tag",
                keyword
            ).addParam("click", "recommend").send()
        }
        binding.recentRecycler.layoutManager = FlexboxLayoutManager(this)
        binding.recentRecycler.adapter = historyAdapter
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            if (!isClickAllowed()) return@setOnItemClickListener
            val data = historyAdapter.data
            if (position >= data.size) return@setOnItemClickListener
            if (position < 0) return@setOnItemClickListener
            val item = historyAdapter.getItem(position) ?: return@setOnItemClickListener
            // The delete-all dialog calls clearRecentSearches when confirmed. The model's
            // recentSearches observer then refreshes the list.
            if (DELETE_ALL_TAG == item) {
                CustomDialog(this)
                    .inflateViews()
                    .setMessage(getString(R.string.skin_search_delete_all))
                    .setNegativeButton(getString(R.string.skin_search_cancel), null)
                    .setPositiveButton(getString(R.string.skin_search_delete)) { dialog, which ->
                        viewModel.clearRecentSearches()
                        false
                    }
                    .show()
            } else {
                // The loading check applies only to real terms, so the clear-history dialog can
                // still open during a fetch.
                if (viewModel.isLoading()) return@setOnItemClickListener
                keyword = item
                binding.searchEt.setText(keyword)
                binding.searchEt.setSelection(keyword.length)
                page = 1
                viewModel.fetchData(keyword, page)
                EventTracker(applicationContext).setEvent("SkinSearch").addParam("click", "history").send()
            }
        }
        binding.colorRecycler.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, RtlUtils.isRtl())
        binding.colorRecycler.adapter = colorAdapter
        colorAdapter.setOnItemClickListener { _, view, position ->
            if (!isClickAllowed()) return@setOnItemClickListener
            if (viewModel.isLoading()) return@setOnItemClickListener
            val data = colorAdapter.data
            if (position >= data.size) return@setOnItemClickListener
            if (position < 0) return@setOnItemClickListener
            val item = colorAdapter.getItem(position) ?: return@setOnItemClickListener
            // The search uses the color's name as its keyword, while analytics records the color's
            // enName.
            keyword = item.name
            binding.searchEt.setText(keyword)
            binding.searchEt.setSelection(keyword.length)
            page = 1
            viewModel.fetchData(keyword, page)
            EventTracker(applicationContext).setEvent("SkinSearch").addParam(
                "tag",
                item.enName
            ).addParam("click", "color").send()
        }
        binding.skinRecycler.layoutManager = RtlGridLayoutManager(this, 2)
        binding.skinRecycler.addItemDecoration(GridSpacingItemDecoration())
        binding.skinRecycler.adapter = skinAdapter
        skinAdapter.setLoadMoreView(SkinLoadMoreView())
        // Asks for the current page, which appendSkins has already advanced. No fetch happens
        // while keyword is empty.
        skinAdapter.setOnLoadMoreListener({
            if (keyword.isNotEmpty()) {
                viewModel.fetchData(keyword, page)
            }
        }, binding.skinRecycler)
        skinAdapter.setOnItemClickListener { adapter, view, position ->
            if (!isClickAllowed()) return@setOnItemClickListener
            val data = skinAdapter.data
            if (position >= data.size) return@setOnItemClickListener
            if (position < 0) return@setOnItemClickListener
            val item = skinAdapter.getItem(position) ?: return@setOnItemClickListener
            // An installed skin is applied at once. Any other skin first goes through the
            // delegate's shader check, and only the lambda decides between the VIP dialog and a
            // download.
            if (item.isInstalled) {
                downloadDelegate.checkLocalSkin(item)
                applySkin(item)
                reportSkinSelected(item)
            } else {
                downloadDelegate.checkSkinShader(item) {
                    downloadDelegate.reportSkinSelected(item)
                    // A locked skin opens the preview/VIP dialog instead of downloading.
                    if (SkinInstallChecker.isLocked(item)) {
                        showVipDialog(item)
                    } else {
                        GiftStatistics.reportSkinUse(item.name)
                        downloadDelegate.downloadSkin(item)
                        if (TaskAccountUtil.getInstance().isVipSkinLocked(item))
                            EventTracker(BaseApp.appContext)
                                .setEvent("VIP_Used")
                                .addParam("from", "vip_skin")
                                .addParam("vipSkin", item.name)
                                .send()
                    }
                }

            }
        }
        binding.searchSearch.setOnClickListener {
            // Performs the same reset-and-fetch as the IME search action, but without the click
            // debounce.
            if (viewModel.isLoading()) return@setOnClickListener
            keyword = "${binding.searchEt.text}".trim()
            if (keyword.isEmpty()) {
                ToastUtils.showText(this, "没有关键字")
            } else {
                page = 1
                viewModel.fetchData(keyword, page)
            }
        }

        // The screen starts with the recommendations visible and the result grid hidden.
        showSkinList(false)

        if (RtlUtils.isRtl()) {
            // Under RTL, the back arrow is mirrored and the grid and flex label lists are laid out
            // right-to-left.
            binding.searchBack.rotation = 180f
            (binding.skinRecycler.layoutManager as? RtlGridLayoutManager)?.setRtl(true)
            (binding.labelRecycler.layoutManager as? FlexboxLayoutManager)?.setFlexDirection(FlexDirection.ROW_REVERSE)
            (binding.recentRecycler.layoutManager as? FlexboxLayoutManager)?.setFlexDirection(FlexDirection.ROW_REVERSE)
        }
    }

    /**
     * Builds the preview dialog for a locked skin and wires its three actions: spend coins,
     * subscribe, or open the VIP details.
     */
    private fun showVipDialog(skin: Skin) {
        dismissVipDialog()
        vipDialog = SkinPreviewDialog(
            this,
            skin.preview_url,
            skin.title,
            skin.name,
            skin.price,
            R.style.DialogStyle,
            skin.vipBkg,
            skin.vipDetails,
            skin.vip_vd_bkg
        )
        vipDialog?.show()
        vipDialog?.setCoinsListener(object : SkinPreviewDialog.OnCoinsClickListener {

            override fun onCoinsClick(
                docimg: String?,
                skinname: String?,
                skinZips: Map<String, String>?
            ) {
                dismissVipDialog()
                // Already unlocked: the skin downloads straight away behind the install dialog.
                // Price above the balance, for example price 50 with 30 coins: the VIP page opens.
                // Otherwise the coins are exchanged and InstallCallback starts the download.
                if (TaskAccountUtil.getInstance().isSkinUnlocked(skin.name)) {
                    LoadingDialogHelper.getInstance().dismiss()
                    showLoading(getString(R.string.skin_install), getString(R.string.skin_installing))
                    downloadDelegate.downloadSkin(skin)
                    return
                } else {
                    if (skin.price > TaskAccountUtil.getInstance().getCoins()) {
                        // 跳会员页面
                        VipDetailActivity.start(this@SkinSearchActivity, arrayOf("vip_skin"), null, null, skin.name,null)
                        return
                    } else {
                        LoadingDialogHelper.getInstance().show(this@SkinSearchActivity)
                        // docimg must be non-null here, because the !! throws otherwise.
                        TaskAccountUtil.getInstance().exchangeCoin(docimg!!, 3, "",null,null, InstallCallback(skin))
                    }
                }
            }
        })

        vipDialog?.setSelectListener(object : SkinPreviewDialog.OnSkinSelectListener {
            override fun onSkinSelect(coins: String?) {
                dismissVipDialog()
                SubscriptionsDialogActivity.start(
                    this@SkinSearchActivity,
                    arrayOf("vip_skin"),
                    null,
                    null,
                    skin.name,
                    null
                )
            }
        })

        vipDialog?.setBottomListener(object : SkinPreviewDialog.OnBottomActionListener {
            override fun onBottomAction() {
                dismissVipDialog()
                VipDetailActivity.start(this@SkinSearchActivity, arrayOf("vip_skin"), null, null, skin.name, null)
            }
        })
    }

    private fun dismissVipDialog() {
        vipDialog?.dismiss()
        vipDialog = null
    }

    /**
     * Accepts a click only when more than 250 ms have passed since the last accepted click, and a
     * rejected click does not move the timestamp. After a click accepted at t, a click at t+200 is
     * rejected and one at t+300 is accepted.
     */
    private fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 250) {
            lastClickTime = now
            return true
        }
        return false
    }

    /**
     * The grid and the recommendation group are always shown one at a time.
     */
    private fun showSkinList(show: Boolean) {
        binding.skinRecycler.visibility = if (show) View.VISIBLE else View.GONE
        binding.recommendGroup.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Serves both hot words and recent searches. The sentinel entry shows the image in place of
     * the text.
     */
    inner class LabelAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_label_item) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            item ?: return
            if (DELETE_ALL_TAG == item) {
                helper.setText(R.id.tv, "")
                helper.setGone(R.id.tv, false)
                helper.setVisible(R.id.image, true)
            } else {
                helper.setText(R.id.tv, item)
                helper.setVisible(R.id.tv, true)
                helper.setGone(R.id.image, false)
            }
        }

    }

    /**
     * Paints each swatch with the item's color. The click handler in setupViews turns the tap into
     * a search.
     */
    inner class ColorAdapter :
        BaseQuickAdapter<ColorItem, BaseViewHolder>(R.layout.search_color_item) {
        override fun convert(helper: BaseViewHolder, item: ColorItem?) {
            item ?: return
            (helper.getView(R.id.color) as ColorLabel).setColor(item.color)
        }
    }

    /**
     * Empties the result grid and restarts paging at page 1 for the next search.
     */
    fun resetList() {
        skinAdapter.data.clear()
        skinAdapter.notifyDataSetChanged()
        skinAdapter.loadMoreFail()
        page = 1
    }

    /**
     * Assumes 20 skins per page. With total 45: after page 1, 20 < 45 keeps loading; after page 2,
     * 40 < 45 keeps loading; after page 3, 60 ≥ 45 ends paging and adds the end footer. page then
     * moves to the next page either way.
     */
    fun appendSkins(skinList: SkinSingleResp.DataBean) {
        val skins = skinList.skins
        skinAdapter.addData(skins)
        if (page * 20 < skinList.total) {
            skinAdapter.loadMoreComplete()
            skinAdapter.setEnableLoadMore(true)
            skinAdapter.removeAllFooterView()
        } else {
            skinAdapter.loadMoreEnd()
            skinAdapter.removeAllFooterView()
            skinAdapter.addFooterView(createFooterView())
        }
        page++
    }

    /**
     * End-of-list footer with the same custom-skin and all-category shortcuts as the empty view,
     * but these clicks are not debounced.
     */
    private fun createFooterView(): View {
        return LayoutInflater.from(this).inflate(
            R.layout.skin_load_end_layout,
            binding.skinRecycler, false
        ).apply {
            findViewById<View>(R.id.custom_skin).setOnClickListener {
                SkinStatReporter.report("customSkin")
                openCustomSkin(this@SkinSearchActivity, "home_foot")
            }
            findViewById<View>(R.id.all_category).setOnClickListener {
                SkinStatReporter.report("allCategory")
                openCategory("search_foot")
            }
        }
    }

    /**
     * Opens the all-category detail screen using the id from SkinConfig. funcName is passed along
     * as the entry source.
     */
    private fun openCategory(funcName: String) {
        val currentLanguage = SkinConfig.getAllCategoryId()
        SkinCategoryDetailActivity.start(
            this,
            getString(R.string.category_all),
            currentLanguage,
            funcName
        )
    }

    /**
     * Applies the skin app-wide and stores its name, or "default" when skin is null. It redraws
     * the grid to update installed state, clears focus, opens the input test screen and posts
     * CustomSkinChangedEvent for other listeners.
     */
    private fun applySkin(skin: Skin?) {
        SkinManager.applySkin(BaseApp.appContext, skin)
        PrefUtils.putString(application, "current_skin_name", if (skin == null) "default" else skin.name)
        skinAdapter.notifyDataSetChanged()
        binding.searchEt.clearFocus()
        InputTestActivity.launch(this)
        EventBus.getDefault().post(CustomSkinChangedEvent())
    }


    /**
     * Does nothing while a dialog already exists, so repeated calls do not stack dialogs.
     */
    override fun showLoading(title: String, content: String) {
        if (progressDialog == null) {
            showInstallDialog(title, content)
        }
    }

    override fun onSkinChecked(hasShader: Boolean, skin: Skin?, callback: Runnable?) {
        // Ignored unless the install dialog is showing. A check that finishes after the user
        // dismissed the dialog, which also cancels the download, therefore does nothing.
        val dialog = progressDialog ?: return
        if (!dialog.isShowing) {
            return
        }
        // Without a shader, the dialog closes with a retry toast and the callback is not run.
        if (!hasShader) {
            hideLoading()
            ToastUtils.show(this, R.string.shader_try_again)
            return
        }

        ShaderProbeDetector.detectShader(binding.root, skin, false) { status ->
            val currentDialog = progressDialog ?: return@detectShader
            if (!currentDialog.isShowing) {
                return@detectShader
            }
            if (SkinInstallChecker.isLocked(skin)) {
                hideLoading()
            }
            when (status) {
                // Only PASS continues the install through callback, which must be non-null on this
                // path. UNTESTED asks to retry, and any other status reports no support.
                FilamentKeyboardEffectController.RuntimeProbeStatus.PASS -> callback!!.run()
                FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED -> ToastUtils.show(
                    this,
                    R.string.shader_try_again
                )

                else -> ToastUtils.show(this, R.string.shader_not_support)
            }
        }
    }

    override fun hideLoading() {
        // Clears progressDialog here. Its dismiss listener does the same and also cancels the
        // delegate's download.
        val dialog = progressDialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
            progressDialog = null
        }
    }

    /**
     * Marks the skin installed before applying it, so the grid redraw inside applySkin shows the
     * new state.
     */
    override fun onSkinUpdated(skin: Skin) {
        hideLoading()
        skin.isInstalled = true
        applySkin(skin)
    }

    override fun onDownloadError() {
        ToastUtils.showError(this, R.string.skin_install_fail)
    }

    /**
     * Progress only moves forward: with 40 shown, an update of 30 is ignored and 55 is applied.
     */
    fun onProgress(progress: Int) {
        val dialog = progressDialog ?: return
        if (dialog.getProgress() < progress) {
            dialog.setProgress(progress)
        }
    }

    override fun onSkinSelected(skin: Skin) {
        reportSkinSelected(skin)
    }

    /**
     * Builds a button-less progress dialog. Dismissing it in any way cancels the delegate's
     * download and clears the field.
     */
    private fun showInstallDialog(title: String, content: String) {
        progressDialog = CustomDialog(this)
            .inflateViews()
            .setCustomLayout(R.layout.dialog_progress)
            .setupProgress(
                getString(R.string.installing), R.id.tv_title, R.id.progress_bar
                , R.color.save_text_color
            )
            .hideButtons()
            .setOnDismissListener {
                downloadDelegate.cancelDownload()
                progressDialog = null
            }
        progressDialog?.show()
    }

    /**
     * A null skin is reported as "default".
     */
    private fun reportSkinSelected(skin: Skin?) {
        EventTracker(application).setEvent("onSelectSkinSuccess")
            .addParam("skin", if (skin == null) "default" else skin.reportName)
            .send()
    }

    /**
     * Handles the coin-exchange result. Non-null data counts as success and starts the download;
     * null data or a failure only dismisses the shared loading helper.
     */
    inner class InstallCallback(val skin: Skin) : LocalResponseCallback {

        override fun onSuccess(result: LocalResponse?, msg: String?) {
            val data = result?.data
            if (data != null) {
                if (BaseApp.finished) {
                    GiftStatistics.reportSkinUse(skin.name)
                }
                //兑换皮肤后去下载
                downloadDelegate.downloadSkin(skin)
                if (TaskAccountUtil.getInstance().isVipSkinLocked(skin))
                    EventTracker(BaseApp.appContext)
                        .setEvent("VIP_Used")
                        .addParam("from", "vip_skin")
                        .addParam("vipSkin", skin.name)
                        .send()
            } else {
                //兑换异常处理
                LoadingDialogHelper.getInstance().dismiss()
            }
        }

        override fun onFail(msg: String) {
            LoadingDialogHelper.getInstance().dismiss()
        }
    }

    /**
     * Any exception while opening the soft keyboard is swallowed, so the clear button never
     * crashes the screen.
     */
    private fun showSoftKeyboard() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchEt, 0)
            with(binding.searchEt) {
                requestFocus()
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Releases the download delegate and closes any open install dialog before the activity goes
     * away.
     */
    override fun onDestroy() {
        downloadDelegate.destroy()
        hideLoading()
        super.onDestroy()
    }
}
