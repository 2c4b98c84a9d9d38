/*
 * Shows a pull-to-refresh list of GIF albums, with a horizontal label bar above it and an
 * auto-playing banner pager, all fed by NormalViewModel LiveData. onInitView first creates the
 * download presenter, then builds the views, then starts observing, so every update lands on
 * adapters that are already bound. The first data load comes from lazyLoad. Label clicks, swipe,
 * the retry view, load-more and EmojiRefreshEvent then ask the view model for more data. Row
 * clicks either open ad targets or album details, and the row button starts a download whose
 * presenter callbacks drive a progress dialog and pause the banner.
 */
package com.lorrelix.fragment.emoji

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.MainActivity
import com.lorrelix.api.ApiConfig
import com.lorrelix.api.model.LabelData
import com.lorrelix.api.model.NewEmojiListAd
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.LazyFragment
import com.lorrelix.baselibrary.utils.AppInstallChecker
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.ExposureHelper
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.ViewUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.baselibrary.widgets.AutoViewPager
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.ime.font.FontManager
import com.lorrelix.ime.util.ImeGuideManager
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.detail.AlbumDetailActivity
import com.lorrelix.pic.download.GifDownloadContract
import com.lorrelix.pic.download.GifDownloadPresenter
import com.lorrelix.pic.expression.ExpressionListActivity
import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.view.InputTestActivity
import com.lorrelix.util.Logger
import com.lorrelix.util.RtlUtils
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdHelper
import com.lorrelix.util.ads.ImeAdReporter
import com.lorrelix.view.BrowserBridgeActivity
import com.lorrelix.view.KeyboardBridgeActivity
import com.lorrelix.view.WrapLinearLayoutManager
import config.FeatureConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import event.AlbumStatusEvent
import w4.StatsReporter
import me.grantland.widget.AutofitHelper

class NormalEmojiFragmentKt : LazyFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    GifDownloadContract.View2 {

    /**
     * Main-thread handler used only to post and cancel the delayed banner guide runnable.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Album names for which the banner guide is not posted again; this class only reads the set
     * and clears it in clearShownAdNames.
     */
    internal val shownAdNames = mutableSetOf<String>()
    /**
     * Time in milliseconds of the last click that was let through; isClickThrottled reads and
     * updates it.
     */
    private var lastClickTime = 0L
    /**
     * At most one pending guide is kept: any earlier one is removed from mainHandler before a new
     * one is stored.
     */
    private var guideRunnable: Runnable? = null

    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var groupRecyclerView: RecyclerView? = null
    private var exposureTracker: ExposureHelper? = null
    private var bannerAdapter: BannerPagerAdapter? = null
    private var bannerPager: AutoViewPager? = null
    private var progressDialog: CustomDialog? = null
    /**
     * Becomes true the first time checkAdStatus sees ads enabled, and is never reset on this
     * instance.
     */
    private var adChecked = false

    /**
     * LabelData.isSelect flags in this adapter's data are the label selection state that
     * onLabelClick rewrites.
     */
    private val labelAdapter = LabelAdapter()
    /**
     * Starts empty; updateAlbumList swaps in each list the view model publishes.
     */
    private var albumAdapter: Pull2RefreshAdapter = Pull2RefreshAdapter(emptyList())
    /**
     * Scoped to this fragment through viewModels(), so onlineLoaded and loaded data outlive view
     * recreation.
     */
    private val viewModel: NormalViewModel by viewModels()
    /**
     * Null until onInitView, so ?. calls before then do nothing.
     */
    private var downloadManager: GifDownloadContract.Presenter? = null

    // Ignores clicks that come within 200 ms of the previous one.
    private val isClickThrottled: Boolean
        get() {
            // Reading this property has a side effect. A click at 1000 ms passes and is stored. A
            // click at 1150 is blocked and leaves the stored time at 1000. A click at 1210 passes
            // again. All three click handlers share it, so a label click also throttles a row
            // click.
            val now = System.currentTimeMillis()
            return if (now < (lastClickTime + 200)) {
                true
            } else {
                lastClickTime = now
                false
            }
        }

    /**
     * Observers are bound to viewLifecycleOwner, so they detach with the view and are added again
     * on the next onInitView.
     */
    private fun observeViewModel() {
        viewModel.labels.observe(viewLifecycleOwner, Observer { updateLabelList(it) })
        viewModel.albums.observe(viewLifecycleOwner, Observer { updateBannerData(it) })
        viewModel.items.observe(viewLifecycleOwner, Observer { updateAlbumList(it) })
        viewModel.loading.observe(viewLifecycleOwner, Observer { updateRefreshing(it) })
        viewModel.state.observe(viewLifecycleOwner, Observer { updateLoadMoreState(it) })
        viewModel.finished.observe(viewLifecycleOwner, Observer { updateLoadMoreEnabled(it) })
        viewModel.layoutId.observe(viewLifecycleOwner, Observer { updateEmptyView(it) })
    }

    private fun updateBannerData(albums: List<GifAlbum>?) {
        bannerAdapter?.setData(albums)
    }

    private fun updateAlbumList(items: List<AlbumItem>?) {
        albumAdapter.setNewData(items)
    }

    private fun updateRefreshing(loading: Boolean?) {
        refreshLayout?.isRefreshing = loading!!
    }

    /**
     * Maps the view model's load state code: 1 finishes the page, 2 marks that no more pages
     * exist, 3 shows the failed footer; any other value, including null, is ignored.
     */
    private fun updateLoadMoreState(loadState: Int?) {
        when (loadState) {
            1 -> albumAdapter.loadMoreComplete()
            2 -> albumAdapter.loadMoreEnd()
            3 -> albumAdapter.loadMoreFail()
        }
    }

    private fun updateLoadMoreEnabled(finished: Boolean?) {
        albumAdapter.setEnableLoadMore(finished!!)
    }

    /**
     * Only two layouts are handled; any other id leaves the current empty view in place.
     */
    private fun updateEmptyView(layoutId: Int?) {
        when (layoutId) {
            // The fail layout is inflated by hand so a click on it can retry with a forced
            // refresh.
            R.layout.empty_fail_layout -> {
                recyclerView?.let { recyclerView ->
                    context?.let { context ->
                        val inflater = LayoutInflater.from(context)
                        // attachToRoot is false, so the recycler only supplies layout params; the
                        // adapter owns the view as its empty view.
                        val view = inflater.inflate(layoutId!!, recyclerView, false)
                        view.setOnClickListener { onEmptyViewRetry(it) }
                        albumAdapter.emptyView = view
                    }
                }
            }
            // The shimmer layout needs no listener, so the adapter inflates it from its id.
            R.layout.shimmer_emoji_loading -> {
                recyclerView?.let { recyclerView ->
                    albumAdapter.setEmptyView(layoutId!!, recyclerView)
                }
            }
        }
    }

    private fun onEmptyViewRetry(view: View?) {
        loadData(true)
    }

    private fun updateLabelList(labels: List<LabelData>?) {
        labelAdapter.setNewData(labels)
    }

    private fun initToolbar(root: View) {
        // The toolbar is configured and made visible only when FeatureConfig.showToolbar is set;
        // otherwise it stays as the layout defines it.
        if (FeatureConfig.showToolbar) {
            val toolbar = root.findViewById<LorrelixToolbar>(R.id.toolbar)
            toolbar.visibility = View.VISIBLE
            toolbar.setTitleTypeface(FontManager.getInstance().typeface)
            toolbar.title = getString(R.string.gif_album)
            toolbar.setMenuIcon(R.drawable.skin_download)
            toolbar.setOnMenuClickListener(View.OnClickListener { onToolbarMenuClick(it) })
        }
    }

    private fun onToolbarMenuClick(v: View?) {
        // Hands openExpressionList to ImeGuideManager.showGuide as its runnable instead of
        // starting the activity directly.
        ImeGuideManager.showGuide(context, Runnable { openExpressionList() })
    }

    private fun openExpressionList() {
        startActivity(Intent(requireContext(), ExpressionListActivity::class.java))
    }

    private fun initViews(root: View) {
        initToolbar(root)

        refreshLayout = root.findViewById(R.id.swipe_refresh_layout)
        recyclerView = root.findViewById(R.id.recycler_view)
        groupRecyclerView = root.findViewById(R.id.recycler_group)

        val linearLayoutManager = WrapLinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        bannerPager = root.findViewById(R.id.auto_viewpager)
        // The banner is not user-swipeable and is set to RTL paging; it moves only by auto-play.
        bannerPager?.setScrollable(false)
        bannerPager?.setRtl(true)

        refreshLayout?.setColorSchemeColors(
            resources.getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color)
        )

        // The banner adapter is created and attached only while bannerAdapter is null, that is on
        // the first initViews of this fragment instance.
        if (bannerAdapter == null) {
            bannerAdapter = BannerPagerAdapter(context, null, 1)
            bannerPager?.setPagerAdapter(bannerAdapter)
            bannerPager?.startAutoPlay()
        }

        // reverseLayout follows RtlUtils.isRtl(), so in RTL the first label sits at the right
        // edge.
        val groupLayoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, RtlUtils.isRtl()
        )
        groupRecyclerView?.layoutManager = groupLayoutManager
        groupRecyclerView?.adapter = labelAdapter
        groupRecyclerView?.addOnScrollListener(GroupScrollListener())
        // Passes the layout manager along so onLabelClick can check which labels are fully
        // visible.
        labelAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, pos ->
            onLabelClick(groupLayoutManager, adapter, view, pos)
        })

        bannerPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Does nothing unless the host MainActivity has tab 1 selected. An album with
            // adPosition other than -1 on a visible fragment is logged as an impression and
            // reported as a type 1 banner event. If the IS_IME_GUIDE_SHOW preference is also true,
            // a GuideRunnable is posted for 1000 ms later, unless the album's name is in
            // shownAdNames.
            override fun onPageSelected(position: Int) {
                context?.let { context ->
                    (context as MainActivity).let { mainActivity ->
                        if (!mainActivity.isTabSelected(1) || bannerAdapter == null) {
                            return@let
                        }

                        val album: GifAlbum? = bannerAdapter?.getAlbum(position)
                        var showAd = album != null && album.adPosition != -1 && !isHidden
                        if (showAd) {
                            EventTracker(BaseApp.mContext)
                                .category("ad_promotion")
                                .put("showDetail", "emojiBanner_${album?.name}")
                                .send()

                            album?.emojiBannerAd?.let {
                                ImeAdReporter.getInstance()
                                    .reportType1(
                                        "emoji_banner",
                                        it.id,
                                        it.ad_app,
                                        AdDataIds.getInstance().getEmojiBannerDataId()
                                    )
                            }
                        }

                        // Cancels the guide for the previous page, so fast page changes leave only
                        // the latest page's guide pending.
                        guideRunnable?.let {
                            mainHandler.removeCallbacks(it)
                        }

                        guideRunnable = null
                        // The guide preference gates only the runnable; the impression reports
                        // above do not depend on it.
                        showAd = showAd
                            && PrefUtils.getBoolean(BaseApp.mContext, "IS_IME_GUIDE_SHOW", false)
                        if (showAd) {
                            guideRunnable = GuideRunnable(album, this@NormalEmojiFragmentKt)
                            album?.let {
                                if (!shownAdNames.contains(it.name)) {
                                    // The runnable is stored even when the name is already shown,
                                    // but it is posted only for names not yet in the set.
                                    mainHandler.postDelayed(guideRunnable!!, 1000L)
                                }
                            }
                        }
                    }
                }

            }
        })

        albumAdapter.setLoadMoreView(EmojiLoadMoreView())
        // The adapter calls onLoadMore when it needs the next page, and the view model appends to
        // the current list.
        albumAdapter.setOnLoadMoreListener({ onLoadMore() }, recyclerView)

        refreshLayout?.setOnRefreshListener(this)

        recyclerView?.addItemDecoration(LineDividerDecoration(requireContext()))
        recyclerView?.adapter = albumAdapter
        // Only rows whose view type is 0 count for exposure, and reportAdExposure receives their
        // adapter position. recyclerView!! requires the layout to contain recycler_view.
        val exposureTracker = ExposureHelper(
            recyclerView!!,
            { pos -> isAdItem(pos) },
            { position, view -> reportAdExposure(position, view) }
        )
        this.exposureTracker = exposureTracker
        albumAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, pos ->
            onAlbumItemClick(adapter, view, pos)
        })
        albumAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, pos ->
            onAlbumChildClick(adapter, view, pos)
        })
    }

    /**
     * A throttled click or a click on the label already selected changes nothing but the flags.
     * The selected label is the last index whose isSelect was true before the loop.
     */
    private fun onLabelClick(
        layoutManager: LinearLayoutManager,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        pos: Int
    ) {
        if (isClickThrottled) {
            return
        }
        val data: List<LabelData> = labelAdapter.data
        if ((pos < 0) || (pos > data.size)) {
            return
        }
        var highlightIndex = -1
        // One pass clears every flag except pos and remembers the previously selected index for
        // the redraw below.
        for (i in data.indices) {
            val labelData: LabelData = data[i]
            if (labelData.isSelect) {
                highlightIndex = i
            }
            labelData.isSelect = (i == pos)
        }
        if (highlightIndex == pos) {
            return
        }

        // Reported only for a real change of label, after the same-label early return.
        StatsReporter.reportSelect(BaseApp.mContext, data[pos].tag_name)

        labelAdapter.notifyItemChanged(pos)
        if ((highlightIndex >= 0) && (highlightIndex < data.size)) {
            labelAdapter.notifyItemChanged(highlightIndex)
        }

        // Scrolls so the neighbour of the tapped label is fully visible. Take pos 5 with the first
        // fully visible label at 5: scrollPos 4 is below 5, so it scrolls to 4. If the first is 3
        // and the last is 5, it scrolls to 6 instead. At the ends, pos itself is used.
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        var scrollPos = if (pos - 1 < 0) pos else pos - 1
        if (scrollPos < first) {
            groupRecyclerView?.smoothScrollToPosition(scrollPos)
        } else {
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            scrollPos = if (pos + 1 < data.size) {
                pos + 1
            } else {
                pos
            }
            if (scrollPos > last) {
                groupRecyclerView?.smoothScrollToPosition(scrollPos)
            }
        }

        // Items are cleared before the label-driven load, so the list shows its empty state
        // instead of the old label's albums.
        viewModel.clearItems()
        loadData(false, true)
    }

    private fun onLoadMore() {
        viewModel.loadOnLineAlbums(false)
    }

    /**
     * View type 0 is the ad row registered in Pull2RefreshAdapter; ExposureHelper uses this test.
     */
    private fun isAdItem(pos: Int): Boolean {
        val type: Int = albumAdapter.getItemViewType(pos)
        return (type == 0)
    }

    private fun reportAdExposure(position: Int, view: View?) {
        // Exposure is reported only while the IS_IME_GUIDE_SHOW preference is true. Any exception,
        // such as a position that no longer exists after a data change, is swallowed here.
        if (PrefUtils.getBoolean(BaseApp.mContext, "IS_IME_GUIDE_SHOW", false)) {
            try {
                Logger.log("AdExposure", "EmojiListAd 有效曝光" + position)
                val item = albumAdapter.data[position]
                val emojiListAd = item.album
                ImeAdReporter.getInstance()
                    .reportType7(
                        "emoji_list",
                        emojiListAd.emojiListAd?.id,
                        emojiListAd.emojiListAd?.ad_app,
                        AdDataIds.getInstance().getEmojiListDataId()
                    )
            } catch (e: Exception) {
            }
        }
    }

    private fun onAlbumItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        try {
            if (isClickThrottled) {
                return
            }

            // Type 0 is an ad row and -1 a normal album. Other registered types, 5 and 10, do
            // nothing on click.
            val type: Int = albumAdapter.getItemViewType(pos)
            val item = albumAdapter.data[pos]
            val gifAlbum = item.album
            when (type) {
                0 -> {
                    Logger.log("EmojiFragment", "jumpToAds")

                    try {
                        // NEW_TASK is set because the intent may target another app's activity.
                        var intent: Intent? = Intent(Intent.ACTION_VIEW)
                        intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        val preView = gifAlbum.pre_view
                        val ad: NewEmojiListAd? = gifAlbum.emojiListAd
                        val reporter = ImeAdReporter.getInstance()
                        reporter.reportType2(
                            "emoji_list",
                            ad?.id,
                            ad?.ad_app,
                            AdDataIds.getInstance().getEmojiListDataId()
                        )

                        // "apk" opens a market details URI: for Iraq users the package is read
                        // from description, otherwise from downloadUrl. It is reported as type 5.
                        if ("apk" == preView) {
                            if (ImeAdHelper.isIraqUser()) {
                                intent.data =
                                    Uri.parse("market://details?id=" + gifAlbum.description)
                            } else {
                                intent.data =
                                    Uri.parse("market://details?id=" + gifAlbum.downloadUrl)
                            }

                            reporter.reportType5(
                                "emoji_list", ad?.id, ad?.ad_app,
                                AdDataIds.getInstance().getEmojiListDataId()
                            )
                        } else if ("url" == preView) {
                            BrowserBridgeActivity.Launcher.launchUrl(gifAlbum.downloadUrl)
                            reporter.reportType6(
                                "emoji_list", ad?.id, ad?.ad_app,
                                AdDataIds.getInstance().getEmojiListDataId()
                            )
                            intent = null
                        } else if ("openApk" == preView) {
                            if (AppInstallChecker.isInstalled(BaseApp.mContext, gifAlbum.description)) {
                                KeyboardBridgeActivity.Launcher.launchPackage(gifAlbum.description)
                                reporter.reportType4(
                                    "emoji_list", ad?.id, ad?.ad_app,
                                    AdDataIds.getInstance().getEmojiListDataId()
                                )
                            } else {
                                BrowserBridgeActivity.Launcher.launchUrl(gifAlbum.downloadUrl)
                                reporter.reportType6(
                                    "emoji_list", ad?.id, ad?.ad_app,
                                    AdDataIds.getInstance().getEmojiListDataId()
                                )
                            }
                            intent = null
                        } else {
                            intent = null
                        }
                        // resolveActivity returns null when no app can handle the market URI, so
                        // startActivity is skipped instead of throwing.
                        val resolveInfo = intent?.resolveActivity(BaseApp.mContext.packageManager)
                        if (intent != null && resolveInfo != null) {
                            startActivity(intent)
                        }
                        // The click is tracked for every pre_view value, including ones that
                        // opened nothing.
                        EventTracker(BaseApp.mContext)
                            .category("ad_promotion")
                            .put("click", "emojiList")
                            .put("ad_id", gifAlbum.name)
                            .put("type", preView)
                            .send()
                    } catch (e: Exception) {
                    }

                }

                -1 -> {
                    // Passes the current label's tag name with the album to the detail screen.
                    startActivity(
                        AlbumDetailActivity.createIntent(
                            context,
                            gifAlbum,
                            viewModel.getSelectedTagName()
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun onAlbumChildClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        try {
            if (isClickThrottled) {
                return
            }
            val item = albumAdapter.data[pos]
            val gifAlbum = item.album

            // Status 2 marks a downloaded album, matching the button style in convert. It posts
            // AlbumStatusEvent with code 1 and opens InputTestActivity instead of downloading
            // again.
            if (gifAlbum.status == 2) {
                EventBus.getDefault().post(
                    AlbumStatusEvent(
                        1,
                        gifAlbum.name
                    )
                )
                InputTestActivity.launch(BaseApp.mContext)
            } else {
                val selectedTagName = viewModel.getSelectedTagName()
                // The row position goes with the download so onDownloadFinished can redraw the
                // same row; "list" identifies this entry point.
                downloadManager?.startDownload(gifAlbum, pos, "list", selectedTagName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns silently until initViews has assigned refreshLayout, so calls made before the view
     * exists are dropped.
     */
    fun loadData(forceRefresh: Boolean, isLabelClicked: Boolean = false) {
        if (refreshLayout == null) {
            return
        }
        viewModel.loadOnLineAlbums(forceRefresh, isLabelClicked)
        checkAdStatus()
    }

    /**
     * Only sets adChecked, once, when ApiConfig reports ads enabled.
     */
    private fun checkAdStatus() {
        if (ApiConfig.getInstance().isAdEnabled && !adChecked) {
            adChecked = true
        }
    }

    private fun trackExposure() {
        exposureTracker?.track()
    }

    /**
     * Runs on every dismissal, including the one from onDownloadComplete, so cancelDownload is
     * called there too. Banner auto-play is resumed either way.
     */
    private fun onDownloadDialogDismiss(dialog: DialogInterface) {
        downloadManager?.cancelDownload()
        progressDialog = null
        bannerPager?.startAutoPlay()
    }

    override fun showError(msg: String) {
        // Shows a fixed load-fail toast; msg is not displayed.
        ToastUtils.show(BaseApp.mContext, com.lorrelix.emojicon.R.string.load_fail)
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun getContext2(): Context {
        // Falls back to the application context when the fragment is detached, so the presenter
        // always gets a non-null Context.
        return activity ?: BaseApp.mContext
    }

    /**
     * A new dialog is built for each download, and banner auto-play stops while it is up.
     */
    override fun onDownloadStart() {
        progressDialog = CustomDialog(context).inflateViews()
            .setCustomLayout(R.layout.dialog_progress)
            .setupProgress(
                getString(com.lorrelix.emojicon.R.string.downloading),
                R.id.tv_title, R.id.progress_bar, R.color.save_text_color
            )
            .hideButtons()
            .setOnDismissListener { dialog -> onDownloadDialogDismiss(dialog) }
        progressDialog?.show()
        bannerPager?.stopAutoPlay()
    }

    override fun onProgress(percent: Int) {
        progressDialog?.let {
            // Progress only grows: at 40, a late callback of 30 is dropped.
            if (it.progress < percent) {
                it.setProgress(percent)
            }
        }
    }

    /**
     * On success the album is marked with status 2 and its row redrawn, so the button shows the
     * downloaded style and the next tap opens the input test.
     */
    override fun onDownloadFinished(success: Boolean, pos: Int, gifAlbum: GifAlbum) {
        if (success) {
            try {
                gifAlbum.status = 2
                albumAdapter.notifyItemChanged(pos)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Acts only when a progress dialog exists. onDestroy also calls it so an open dialog is
     * closed.
     */
    override fun onDownloadComplete() {
        progressDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            bannerPager?.startAutoPlay()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.normal_emoji_fragment
    }

    fun onInvisible() {
    }

    /**
     * The presenter must exist before views are wired, and observers are added last so LiveData
     * values reach bound adapters.
     */
    override fun onInitView() {
        downloadManager = GifDownloadPresenter(this)
        initViews(rootView)
        observeViewModel()
    }

    fun pauseExposure() {
        exposureTracker?.pause()
    }

    /**
     * onlineLoaded lives in the view model, so a recreated view does not repeat the first load.
     * The IS_EMOJI_TAB_CLICKED preference picks a forced network load; otherwise
     * extractAndLoadOnline is used.
     */
    override fun lazyLoad() {
        if (viewModel.onlineLoaded) {
            return
        }
        viewModel.onlineLoaded = true

        if (PrefUtils.getBoolean(context, "IS_EMOJI_TAB_CLICKED", false)) {
            loadData(true)
        } else {
            viewModel.extractAndLoadOnline()
        }
    }

    fun clearShownAdNames() {
        shownAdNames.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkAdStatus()
    }

    /**
     * Registration follows the fragment lifetime, not the view's; onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The dialog is closed before the presenter is detached, so its dismiss listener can still
     * reach the presenter.
     */
    override fun onDestroy() {
        bannerAdapter?.notifyDataSetChanged()
        onDownloadComplete()
        EventBus.getDefault().unregister(this)
        downloadManager?.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Banner auto-play is paused with the lifecycle and resumed in onResume.
        bannerPager?.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        bannerPager?.startAutoPlay()
        // Album statuses are refreshed on every resume, not only on the first.
        viewModel.refreshAlbumStatus()
    }

    fun postTrackExposure() {
        // Defers trackExposure through ViewUtils.postOnLayout on the recycler.
        recyclerView?.let { ViewUtils.postOnLayout(it) { trackExposure() } }
    }

    /**
     * Draws a divider below every attached child, including the last. It spans the parent's padded
     * width and starts at the child's bottom plus its bottom margin. No item offsets are added, so
     * the divider is drawn over whatever lies under each row.
     */
    inner class LineDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val divider: Drawable? =
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.normal_emoji_line_divider,
                null
            )

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
        }
    }

    /**
     * Registers four view types, but convert binds only -1 and 0; rows of type 5 and 10 get their
     * layouts with nothing bound.
     */
    inner class Pull2RefreshAdapter(data: List<AlbumItem>) :
        BaseMultiItemQuickAdapter<AlbumItem, BaseViewHolder>(data) {

        private val itemTextSize: Float =
            BaseApp.mContext.getResources().getDimension(R.dimen.item_gif_ablum_default_size)

        init {
            addItemType(0, R.layout.item_gif_list_ad)
            addItemType(-1, R.layout.item_gif_album)
            addItemType(5, R.layout.mix_list_sdk_ad)
            addItemType(
                10,
                R.layout.list_ad_placeholder
            )
        }

        protected override fun convert(helper: BaseViewHolder, bean: AlbumItem?) {
            bean ?: return
            val gifAlbum = bean.album
            when (bean.itemType) {
                -1 -> {
                    val button = helper.getView<TextView>(R.id.button)
                    val name = helper.getView<TextView>(R.id.name)
                    val description = helper.getView<TextView>(R.id.description)
                    val icon = helper.getView<ImageView>(com.yy.yyeva.R.id.icon)
                    name.setText(gifAlbum.title)
                    name.setTextColor(resources.getColor(R.color.gif_item_name_color))
                    description.setText(gifAlbum.description)
                    ImageLoader.load(
                        mContext,
                        gifAlbum.iconUrl,
                        R.color.shimmer_loading_color,
                        icon
                    )
                    button.setEnabled(true)
                    val buttonBkgRes: Int
                    val buttonTextRes: Int
                    // Status 2 shows the downloaded style, 1 shows the update label, and any other
                    // value shows download.
                    if (gifAlbum.status == 2) {
                        buttonBkgRes = R.drawable.bkg_gif_album_downloaded
                        buttonTextRes = R.string.gif_downloaded
                    } else {
                        buttonBkgRes = R.drawable.bkg_gif_album_download
                        buttonTextRes = if (gifAlbum.status == 1) {
                            R.string.app_update
                        } else {
                            R.string.app_download
                        }
                    }
                    button.setText(buttonTextRes)
                    button.setTextColor(Color.WHITE)
                    button.setBackgroundResource(buttonBkgRes)
                    // Marks the button as a child-click view, which routes its taps to
                    // onAlbumChildClick.
                    helper.addOnClickListener(R.id.button)
                    // Sizes are set in pixels from a dimension resource, then AutofitHelper lets
                    // the text shrink to fit.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize)
                    name.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize)
                    description.setGravity(Gravity.RIGHT)
                    AutofitHelper.create(button)
                    AutofitHelper.create(name)
                }

                0 -> {
                    helper.setVisible(R.id.ad_identify, true)
                    val image = helper.getView<ImageView>(R.id.gif_list_ad_image)
                    ImageLoader.load(
                        mContext,
                        gifAlbum.picUrl,
                        R.color.shimmer_loading_color,
                        image
                    )
                    // Runs on every bind, so an ad row that scrolls back into view is logged and
                    // reported again.
                    EventTracker(BaseApp.mContext).category("ad_promotion")
                        .put("showDetail", "emoji_" + gifAlbum.name)
                        .send()
                    val ad = gifAlbum.emojiListAd
                    if (ad != null) {
                        ImeAdReporter.getInstance().reportType1(
                            "emoji_list", ad.id, ad.ad_app,
                            AdDataIds.getInstance().getEmojiListDataId()
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Forces a reload straight through the view model, skipping loadData's refreshLayout check and
     * checkAdStatus.
     */
    @Subscribe
    fun subscribeEvent(event: EmojiRefreshEvent?) {
        viewModel.loadOnLineAlbums(true)
    }

    companion object {

        private val TAG: String = NormalEmojiFragmentKt::class.java.name
        const val PAGE_SIZE: Int = 20

        /**
         * Returns a new fragment with an empty arguments bundle.
         */
        @JvmStatic
        fun create(): NormalEmojiFragmentKt {
            val args = Bundle()
            val fragment = NormalEmojiFragmentKt()
            fragment.arguments = args
            return fragment
        }
    }

}
