/*
 * Shows a paged, pull-to-refresh list of GIF albums together with an auto-scrolling banner pager
 * and a horizontal label strip, and passes album downloads to a GifDownloadPresenter that reports
 * back through the View2 callbacks. On the first lazy load it unzips albums bundled as assets on a
 * background thread, registers them with GifAlbumManager and sets a preference flag; later lazy
 * loads skip this and refresh directly. loadPage is the one fetch path: it splices ads into the
 * list and banners, replaces or appends adapter data, advances the shared page counter and sets
 * the adapter's load-more state. initData must create the presenter and view model before
 * initViews wires the views, and onDestroy hands the stored disposables to RxUtils and detaches
 * the presenter.
 */
package com.lorrelix.fragment.emoji;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.lorrelix.MainActivity;
import com.lorrelix.api.ApiClient;
import com.lorrelix.api.ApiConfig;
import com.lorrelix.api.model.LabelData;
import com.lorrelix.areatype.widget.CustomDialog;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.base.LazyFragment;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.AutoViewPager;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.pic.download.GifDownloadContract;
import com.lorrelix.pic.download.GifDownloadPresenter;
import com.lorrelix.pic.expression.GifAlbumManager;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.model.OnlineAlbumResponse;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.InputTestActivity;
import com.lorrelix.util.Logger;
import com.lorrelix.util.RtlUtils;
import com.lorrelix.view.WrapLinearLayoutManager;

import event.AlbumStatusEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.grantland.widget.AutofitHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NormalEmojiFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, GifDownloadContract.View2 {
    private static final String TAG = NormalEmojiFragment.class.getName();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView groupRecyclerView;
    private AutoViewPager bannerPager;
    private CustomDialog progressDialog;

    /**
     * Every album loaded so far across all pages, cleared only when page 1 arrives;
     * refreshAlbumStatuses and the error handler read it.
     */
    private List<GifAlbum> albums;
    /**
     * Replaced wholesale by each response, then ads of type 2 are spliced in before it is handed
     * to bannerAdapter.
     */
    private List<GifAlbum> banners;

    private Pull2RefreshAdapter adapter;
    private BannerPagerAdapter bannerAdapter;
    private GifDownloadContract.Presenter presenter;
    private NormalViewModel viewModel;

    /**
     * Created at construction, so initViews can attach it and register its click listener before
     * any label data arrives from the view model.
     */
    private LabelAdapter labelAdapter = new LabelAdapter();

    private io.reactivex.disposables.Disposable requestDisposable;
    private io.reactivex.disposables.Disposable eventDisposable;
    /**
     * Only ever set to true, by refreshLoginState when ApiConfig reports a logged-in user.
     */
    private boolean loginChecked;

    /**
     * Number of the next page to request; starts at 1, is reset to 1 by onRefresh and refresh
     * events, and grows by one after each successful response, so loadNextPage always asks for the
     * page after the last one received.
     */
    private int page = 1;
    public static final int PAGE_SIZE = 20;
    private boolean hasMore = true;
    /**
     * Time of the last click accepted by isClickThrottled; the label, ad and album click handlers
     * all share it.
     */
    private long lastClickTime = 0;

    public static NormalEmojiFragment newInstance() {
        Bundle bundle = new Bundle();
        NormalEmojiFragment fragment = new NormalEmojiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rejects any click arriving less than 200 ms after the last accepted one, and only accepted
     * clicks move the timestamp. Example: taps at 0, 150 and 250 ms give accept, reject (150 <
     * 200), accept (250 >= 200). The initial value 0 lets the first click through.
     */
    private boolean isClickThrottled() {
        long now = System.currentTimeMillis();
        if (now < lastClickTime + 200) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Rebuilds every album GifAlbumManager knows about from its zip asset, then loads page 1
     * whether or not the rebuild worked, so the list is filled in both cases.
     */
    private void unpackBundledAlbums() {
        // The manager must be initialised before the loop below reads its album list.
        GifAlbumManager.getInstance(getActivity()).init(getActivity());
        Observable.create((ObservableOnSubscribe<List<GifAlbum>>) emitter -> {
            List<GifAlbum> list = new ArrayList<>();
            FileReader reader = null;
            try {
                // For each album: reset it in the manager, make sure its directory exists, unzip
                // "<name>.zip" from assets into the album directory, then parse the extracted
                // info.json into a fresh GifAlbum.
                for (int i = 0; i < GifAlbumManager.getInstance(getActivity()).getAlbums().size(); i++) {
                    GifAlbum expressBean = GifAlbumManager.getInstance(BaseApp.app).getAlbums().get(i);
                    String title = expressBean.getName();
                    int position = expressBean.getExpressPosition();
                    GifAlbumManager.getInstance(getActivity()).resetAlbum(getActivity(), title);

                    // A plain file sitting at the album directory's path is deleted first, because
                    // mkdirs cannot create a directory over an existing file.
                    final File file = new File(PicPathUtils.getAlbumDir(getActivity()) + "/" + title);
                    if (file.isFile()) {
                        file.delete();
                    }
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String assetFileName = title + ".zip";
                    ZipUtils.unzip(getActivity().getAssets().open(assetFileName),
                            PicPathUtils.getAlbumDir(getActivity()), true);

                    String path = PicPathUtils.getAlbumDir(getActivity()) + "/" + title + "/info.json";
                    // Closes the previous iteration's reader before opening the next one, so at
                    // most one reader is open; the finally block closes the last one.
                    IoUtils.closeQuietly(reader);
                    reader = new FileReader(path);
                    Gson gson = JsonUtils.getGson();
                    GifAlbum album = gson.fromJson(reader, GifAlbum.class);
                    // The parsed album keeps the position stored on the manager's copy and gets
                    // status 2, which the list adapter shows as downloaded.
                    album.setExpressPosition(position);
                    album.setStatus(2);
                    list.add(album);
                }
                // The whole list is emitted once; a failure on any album sends onError instead,
                // and then no album from this run is added.
                emitter.onNext(list);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }).H5(Schedulers.d()).Z3(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<GifAlbum>>() {
                    @Override
                    public void onNext(List<GifAlbum> gifAlbumList) {
                        for (int i = 0; i < gifAlbumList.size(); i++) {
                            GifAlbumManager.getInstance(getActivity())
                                    .addAlbum(getActivity(), gifAlbumList.get(i), false);
                        }
                        // The flag is set only after a successful unpack, so lazyLoad repeats the
                        // unpacking on the next load if this run failed.
                        PrefUtils.putBoolean(getActivity(), "IS_EMOJI_TAB_CLICKED", true);
                        loadPage(page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadPage(page);
                    }
                });
    }

    /**
     * Needs viewModel to exist already, because the label observer is registered here; initData
     * guarantees that order.
     */
    private void initViews(View root) {
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        groupRecyclerView = root.findViewById(R.id.recycler_group);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        bannerPager = root.findViewById(R.id.auto_viewpager);
        // Looping is disabled and right-to-left paging is always enabled on the banner pager,
        // regardless of the device layout direction.
        bannerPager.setLoopEnabled(false);
        bannerPager.setRtl(true);

        albums = new ArrayList<>();
        banners = new ArrayList<>();

        // Starts with no data; loadPage fills it through setNewData and addData.
        adapter = new Pull2RefreshAdapter(null);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color));
        // The banner adapter is built and auto-scroll started only when no adapter exists yet on
        // this fragment instance.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter(getActivity(), null, 1);
            bannerPager.setPagerAdapter(bannerAdapter);
            bannerPager.startAutoScroll();
        }
        // The label strip is reversed when RtlUtils reports a right-to-left layout, so the first
        // label sits at the reading start.
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, RtlUtils.isRtl());
        groupRecyclerView.setLayoutManager(labelLayoutManager);
        groupRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener((adapter1, view, position) -> onLabelClicked(labelLayoutManager, adapter1, view, position));
        // Observing with the view lifecycle owner stops label updates once the view is destroyed,
        // as LiveData does for any owner.
        viewModel.getLabels().observe(getViewLifecycleOwner(), this::setLabels);

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Banner impressions are reported only while the host activity's tab 1 is
                // selected; the cast assumes the host is a MainActivity.
                if (getActivity() == null || !((MainActivity) getActivity()).isTabSelected(1)) {
                    return;
                }
                if (bannerAdapter != null) {
                    GifAlbum album = bannerAdapter.getAlbum(i);
                    // Only banners whose ad position is not -1 are reported, and only while this
                    // fragment is not hidden.
                    if (album != null && album.getADPosition() != -1 && !isHidden()) {
                        new EventTracker(BaseApp.app)
                                .event("ad_promotion")
                                .param("showDetail", "emojiBanner_" + album.getName())
                                .report();
                    }
                }
            }
        });
        // Supplies this screen's own footer layout and the ids of its loading, failed and end
        // views to the list adapter.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.normal_emoji_fragment_load;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_loading_layout;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_fail_layout;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_end_layout;
            }
        });
        // Reaching the list end calls loadNextPage, which requests the current value of page.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.o(new GifDividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> onAdClick(adapter1, view, position));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onAlbumChildClick(adapter1, view, position));
        // Passes a fresh EmojiRefreshEvent straight to the handler EventBus uses, so setup runs
        // the same code as a posted refresh.
        subscribeEvent(new EmojiRefreshEvent());
    }

    /**
     * Makes the tapped label the only selected one, redraws the old and new rows, and then moves
     * the strip so the label beside the selection is fully visible.
     */
    private void onLabelClicked(LinearLayoutManager layoutManager, BaseQuickAdapter adapter1, View view, int position) {
        if (isClickThrottled()) return;
        List<LabelData> labelData = labelAdapter.getData();
        int lastSelectedPos = -1;
        // Clears every label except the tapped one while remembering which index was selected
        // before.
        for (int i = 0; i < labelData.size(); i++) {
            LabelData data = labelData.get(i);
            if (data.isSelect()) {
                lastSelectedPos = i;
            }
            data.setSelect(i == position);
        }
        // Tapping the already selected label leaves the data as it was, so no redraw or scrolling
        // is needed.
        if (lastSelectedPos == position) {
            return;
        }
        labelAdapter.notifyItemChanged(position);
        if (lastSelectedPos >= 0 && lastSelectedPos < labelData.size()) {
            labelAdapter.notifyItemChanged(lastSelectedPos);
        }
        // keep the neighbouring label of the selection in view
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        // The neighbour before the selection is checked first; for position 0 there is none, so
        // position itself is used. Example: position 3 with the first fully visible item at 3
        // gives s = 2 < 3, so the strip is moved to 2.
        int s = position - 1;
        s = s < 0 ? position : s;
        if (s < first) {
            groupRecyclerView.P1(s);
            return;
        }
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // Otherwise the neighbour after it is checked, falling back to position for the last
        // label. Example: 10 labels, position 9 gives s = 9, which is moved to only when it lies
        // past the last fully visible item.
        s = position + 1;
        s = s < labelData.size() ? s : position;
        if (s > last) {
            groupRecyclerView.P1(s);
            return;
        }
    }

    private void setLabels(List<LabelData> data) {
        labelAdapter.setNewData(data);
    }

    private void loadNextPage() {
        loadPage(page);
    }

    /**
     * Acts only on view type 0 (ad rows). It opens the ad's target and always reports the click,
     * even when no target exists.
     */
    private void onAdClick(BaseQuickAdapter adapter1, View view, int position) {
        try {
            if (isClickThrottled()) return;
            int viewType = adapter1.getItemViewType(position);
            GifAlbum album = ((AlbumItem) adapter1.getData().get(position)).album;
            if (viewType == 0) {
                Logger.d("EmojiFragment", "jumpToAds");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String type = album.getPre_view();
                    // "apk" treats downloadUrl as a package id and opens its market details page;
                    // "url" opens downloadUrl as it stands; any other type builds no intent.
                    if ("apk".equals(type)) {
                        Uri uri = Uri.parse("market://details?id=" + album.getDownloadUrl());
                        intent.setData(uri);
                    } else if ("url".equals(type)) {
                        intent.setData(Uri.parse(album.getDownloadUrl()));
                    } else {
                        intent = null;
                    }
                    // resolveActivity is checked so startActivity is never called when no
                    // installed app can handle the intent, which would otherwise throw
                    // ActivityNotFoundException.
                    if (intent != null && intent.resolveActivity(BaseApp.app.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    // The tracking event also runs when intent is null or nothing resolves; the
                    // empty catch drops any failure in this block.
                    new EventTracker(BaseApp.app)
                            .event("ad_promotion")
                            .param("click", "emojiList")
                            .param("ad_id", album.getName())
                            .param("type", type)
                            .report();
                } catch (Exception e) {

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Triggered by the button registered with addOnClickListener in the adapter. Only albums with
     * status 2 react: an AlbumStatusEvent with 1 and the album name is built and handed to
     * EventBus, and the input test screen is launched.
     */
    private void onAlbumChildClick(BaseQuickAdapter adapter1, View view, int position) {
        try {
            if (isClickThrottled()) return;
            GifAlbum album = ((AlbumItem) adapter1.getData().get(position)).album;
            if (album.getStatus() == 2) {
                EventBus.getDefault().q(new AlbumStatusEvent
                        (1, album.getName()));
                InputTestActivity.launch(BaseApp.app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String error) {
        // The error text from the presenter is ignored; a fixed load-failure toast is shown
        // instead.
        ToastUtils.show(BaseApp.app, com.lorrelix.emojicon.R.string.load_fail);
    }

    @Override
    public void onRefresh() {
        // Returns if the views have not been set up yet.
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(true);
        // Load-more is turned off so the footer cannot start a second page request during the
        // refresh; onComplete and onError turn it back on.
        adapter.setEnableLoadMore(false);
        // The shimmer layout is shown while the adapter is empty, until page 1 arrives or onError
        // replaces it with the retry view.
        adapter.setEmptyView(R.layout.shimmer_emoji_loading, recyclerView);
        page = 1;
        loadPage(page);
        refreshLoginState();
    }

    @Override
    public void onDownloadStart() {
        // A new dialog is made for each download; dismissing it, by the user or by
        // onDownloadComplete, cancels the download through the presenter.
        progressDialog = new CustomDialog(getActivity())
                .create()
                .setLayout(R.layout.dialog_progress)
                .setProgressView(getString(com.lorrelix.emojicon.R.string.downloading), R.id.tv_title,
                        R.id.progress_bar, R.color.save_text_color)
                .build()
                .setOnDismissListener(this::onDialogDismissed);
        progressDialog.show();
    }

    /**
     * Clearing the field makes later onProgress and onDownloadComplete calls return early.
     */
    private void onDialogDismissed(DialogInterface di) {
        presenter.cancelDownload();
        progressDialog = null;
    }

    @Override
    public void onProgress(int progressPercents) {
        if (progressDialog == null) {
            return;
        }
        // Progress only ever rises: a report of 35 after 40 leaves the bar at 40.
        if (progressDialog.getProgress() < progressPercents) {
            progressDialog.setProgress(progressPercents);
        }
    }

    @Override
    public void onDownloadFinished(boolean succeed, int adapterIndex, GifAlbum album) {
        // A finished download marks the album as status 2 and redraws its row, so the button
        // changes to the downloaded text and background.
        if (succeed) {
            album.setStatus(2);
            adapter.notifyItemChanged(adapterIndex);
        }
    }

    @Override
    public void onDownloadComplete() {
        // Does nothing when no dialog exists or it is no longer showing, so onDestroy can call
        // this at any time.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.normal_emoji_fragment;
    }

    @Override
    protected void initData() {
        // The presenter and view model must be created before initViews, which observes the view
        // model.
        presenter = new GifDownloadPresenter(this);
        viewModel = new ViewModelProvider(this).get(NormalViewModel.class);
        initViews(rootView);
    }

    @Override
    protected void onVisibleEmpty() {

    }

    @Override
    protected void lazyLoad() {
        // The flag is written only after a successful bundled-album unpack, so until then every
        // lazy load unpacks again and only later loads go straight to a refresh.
        if (PrefUtils.getBoolean(getActivity(), "IS_EMOJI_TAB_CLICKED", false)) {
            onRefresh();
        } else {
            unpackBundledAlbums();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLoginState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().v(this);
    }

    @Override
    public void onDestroy() {
        // Closes any open download dialog before the disposables are released and the presenter is
        // detached.
        if (bannerAdapter != null) {
            bannerAdapter.p();
        }
        onDownloadComplete();
        RxUtils.dispose(requestDisposable);
        RxUtils.dispose(eventDisposable);
        RxUtils.clear();
        EventBus.getDefault().A(this);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
        // Each album's status is re-read from initStatus whenever the fragment comes back to the
        // foreground.
        refreshAlbumStatuses();
    }

    @Subscribe
    public void subscribeEvent(EmojiRefreshEvent event) {
        // A null event is ignored; otherwise the previous event disposable is handed to
        // RxUtils.dispose before the new one is stored, so only the latest event's refresh is
        // kept.
        if (event == null) {
            return;
        }
        RxUtils.dispose(eventDisposable);
        RxUtils.add(eventDisposable = Observable.k3(event)
                .subscribeWith(new io.reactivex.observers.d_2<EmojiRefreshEvent>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EmojiRefreshEvent emojiStatusEvent) {
                        // Starts the refresh spinner and reloads from page 1; any exception, such
                        // as views not yet set up, is swallowed.
                        try {
                            refreshLayout.setRefreshing(true);
                            page = 1;
                            loadPage(page);
                        } catch (Exception ignored) {
                        }
                    }
                }));
    }

    /**
     * Fetches one page of albums with PAGE_SIZE items. The previous request's disposable is handed
     * to RxUtils.dispose before the new one is stored, so a refresh started while a next page is
     * loading keeps only the newer request.
     */
    public void loadPage(final int pageNum) {
        RxUtils.dispose(requestDisposable);
        RxUtils.add(requestDisposable = ApiClient.getApi()
                .getEmoticons(
                        "https://api.example/api/emoticon/list/",
                        pageNum,
                        PAGE_SIZE,
                        590,
                        ApiClient.getCommonParams(),
                        "com.lorrelix.softkeyboard.iraq"
                )
                .H5(Schedulers.d())
                .Z3(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.d_2<OnlineAlbumResponse>() {
                    @Override
                    public void onNext(OnlineAlbumResponse onlineAlbumResponse) {
                        List<GifAlbum> dataList = onlineAlbumResponse.getData().getList();
                        banners = onlineAlbumResponse.getData().getBanners();

                        List<GifAlbum> ads = onlineAlbumResponse.getData().getAds();
                        if (ads != null) {
                            // type 1 ads go into the album list of their page, type 2 ads into the banners
                            for (int i = 0; i < ads.size(); i++) {
                                GifAlbum ad = ads.get(i);
                                int type = ad.getType();
                                int position = ad.getADPosition();
                                String preView = ad.getPre_view();
                                if (type == 1) {
                                    // An ad position counts across all pages, so its page is
                                    // position / PAGE_SIZE + 1, compared against the page field.
                                    // Example: position 45 gives 45 / 20 + 1 = 3, so on page 3 it
                                    // is inserted at index 45 % 20 = 5.
                                    if (position / PAGE_SIZE + 1 == page) {
                                        position = position % PAGE_SIZE;
                                        // Ads are inserted only at an index inside the current
                                        // list, so an index equal to the list size or beyond is
                                        // dropped rather than appended.
                                        if (position >= 0 && position < dataList.size()) {
                                            dataList.add(position, ad);
                                        }
                                    }
                                } else if (type == 2) {
                                    // Banner ads use their position directly, with the same
                                    // in-range rule.
                                    if (position >= 0 && position < banners.size()) {
                                        banners.add(position, ad);
                                    }
                                }
                            }
                        }
                        // Page 1 replaces everything; any other page appends to albums and to the
                        // adapter.
                        if (pageNum == 1) {
                            albums.clear();
                        }
                        albums.addAll(dataList);
                        List<AlbumItem> newItems = new ArrayList<>();
                        for (GifAlbum album : dataList) {
                            AlbumItem albumItem = new AlbumItem(album);
                            // Entries whose pre_view is "sdk" get item type 5, the SDK ad layout;
                            // all others keep AlbumItem's own type.
                            if ("sdk".equals(album.getPre_view())) {
                                albumItem.setItemType(5);
                            }
                            newItems.add(albumItem);
                        }
                        if (pageNum == 1) {
                            adapter.setNewData(newItems);
                        } else {
                            adapter.addData(newItems);
                        }
                        // page advances after every successful response, so the next load-more
                        // asks for the following page.
                        page++;
                        // has_more greater than 0 keeps the footer ready for another page; 0 or
                        // less shows the load-end view so no further pages are requested.
                        if (onlineAlbumResponse.getData().getHas_more() > 0) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        if (hasMore) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // Statuses are recomputed for the whole list before the banners reach the
                        // banner adapter.
                        refreshAlbumStatuses();
                        bannerAdapter.setAlbums(banners);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With nothing loaded yet, a retry view whose click runs onRefresh
                        // replaces the list; with data already shown, only the footer switches to
                        // its failed state.
                        if (albums.size() == 0) {
                            if (getActivity() != null) {
                                View retryView = LayoutInflater.from(getActivity()).inflate(R.layout
                                        .empty_fail_layout, (ViewGroup) recyclerView.getParent(), false);
                                retryView.setOnClickListener(view -> onRefresh());
                                adapter.setEmptyView(retryView);
                            }
                        } else {
                            adapter.loadMoreFail();
                        }
                        adapter.setEnableLoadMore(true);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                }));
    }

    /**
     * Recomputes the status of every loaded album and banner through initStatus, without notifying
     * either adapter.
     */
    private void refreshAlbumStatuses() {
        for (int i = 0; i < albums.size(); i++) {
            GifAlbum album = albums.get(i);
            album.initStatus(getActivity());
        }
        for (int i = 0; i < banners.size(); i++) {
            GifAlbum album = banners.get(i);
            album.initStatus(getActivity());
        }
    }

    private void refreshLoginState() {
        if (ApiConfig.getInstance().isLoggedIn()) {
            if (!loginChecked) {
                loginChecked = true;
            }
        }
    }

    /**
     * Binds list rows by item type: 0 is an ad image, -1 an album row with a status button, and 5
     * and 10 have layouts registered but no binding in convert.
     */
    public class Pull2RefreshAdapter extends BaseMultiItemQuickAdapter<AlbumItem, BaseViewHolder> {

        private final float itemSize;

        public Pull2RefreshAdapter(List<AlbumItem> data) {
            super(data);
            // Read once in pixels and used below as the text size for the status button and the
            // album name.
            itemSize = BaseApp.app.getResources().getDimension(R.dimen.item_gif_ablum_default_size);
            addItemType(0, R.layout.item_gif_list_ad);
            addItemType(-1, R.layout.item_gif_album);
            addItemType(5, R.layout.mix_list_sdk_ad);
            addItemType(10, R.layout.list_ad_placeholder);
        }

        @Override
        protected void convert(BaseViewHolder holder, AlbumItem item) {
            GifAlbum album = item.album;

            int viewType = item.getItemType();

            if (viewType == 0) {
                holder.setVisible(R.id.ad_identify, true);
                ImageView image = (ImageView) holder.getView(R.id.gif_list_ad_image);
                ImageLoader.loadImage(mContext, album.getPicUrl(), R.color
                        .shimmer_loading_color, image);
                // An impression is reported on every bind, so a row scrolled back into view is
                // reported again.
                new EventTracker(BaseApp.app)
                        .event("ad_promotion")
                        .param("showDetail", "emoji_" + album.getName())
                        .report();
            } else if (viewType == -1) {
                TextView text = holder.getView(R.id.button);
                TextView name = holder.getView(R.id.name);
                TextView desc = holder.getView(R.id.description);
                ImageView icon = holder.getView(com.yy.yyeva.R.id.icon);

                name.setText(album.getTitle());
                name.setTextColor(NormalEmojiFragment.this.getResources().getColor(R.color.gif_item_name_color));
                desc.setText(album.getDescription());
                ImageLoader.loadImage(mContext, album.getIconUrl(), R.color.shimmer_loading_color, icon);
                text.setEnabled(true);

                int statusTxt = R.string.app_download;
                int bkg = R.drawable.bkg_gif_album_download;

                // Status 2 shows the downloaded text and background, status 1 the update text with
                // the download background, and any other status the download text.
                if (album.getStatus() == 2) {
                    statusTxt = R.string.gif_downloaded;
                    bkg = R.drawable.bkg_gif_album_downloaded;
                } else if (album.getStatus() == 1) {
                    statusTxt = R.string.app_update;
                }
                text.setText(statusTxt);
                text.setTextColor(Color.WHITE);
                text.setBackgroundResource(bkg);

                // Registers the button for child clicks, which reach onAlbumChildClick.
                holder.addOnClickListener(R.id.button);

                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSize);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSize);
                desc.setGravity(Gravity.RIGHT);

                // Autofit lets the button and name text shrink from itemSize when it does not fit.
                AutofitHelper.create(text);
                AutofitHelper.create(name);
            }
        }
    }

    /**
     * Draws a drawable line under every visible child, across the list's width minus its
     * horizontal padding.
     */
    public class GifDividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public GifDividerDecoration(Context context) {
            this.divider = ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.normal_emoji_line_divider, null);
        }

        /**
         * For each child the line starts below its bottom margin and is as tall as the drawable's
         * intrinsic height.
         */
        @Override
        public void h(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
