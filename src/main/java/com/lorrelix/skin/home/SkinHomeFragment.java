/*
 * Drives the skin home screen: a banner pager of skins, a two-column grid of skins, categories, AI
 * entries and list ads, and a toolbar with coin, search and my-skin entries. A presenter built in
 * initContent loads data and calls back through the View2 methods, such as showSkinList,
 * showMoreSkins, showInstalledSkins, onSkinChecked, setProgress and onSkinUpdated. A banner or
 * grid click goes through a shader check, then either a purchase dialog for paid skins or a
 * download behind a progress dialog, and success ends in markSkinInstalled. pageIndex and hasMore
 * carry paging state between reloadSkins, showSkinList and updateSkinsAfterChange. progressDialog
 * is the single install dialog that showLoading, setProgress, hideLoading and onSkinChecked share.
 * EventBus registration, held from onCreate to onDestroy, keeps the coin, VIP and skin-change
 * views in step with the rest of the app.
 */
package com.lorrelix.skin.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import billing.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.AccountInfoUpdateEvent;
import com.lorrelix.api.model.AiInfoBean;
import com.lorrelix.api.model.CoinRedDismissEvent;
import com.lorrelix.api.model.DeleteFromSpaceEvent;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.areatype.widget.CustomDialog;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.base.LazyFragment;
import com.lorrelix.baselibrary.event.NewSkinBannerAd;
import com.lorrelix.baselibrary.event.NewSkinListAd;
import com.lorrelix.baselibrary.utils.AppInstallChecker;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.ExposureHelper;
import com.lorrelix.baselibrary.utils.LoadingDialogHelper;
import com.lorrelix.util.Logger;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ViewUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.AutoViewPager;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.customskin.CropActivity;
import com.lorrelix.customskin.CustomSkinActivity;
import com.lorrelix.customskin.CustomSkinChangedEvent;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.customskin.me.CustomSkinNavigatorKt;
import com.lorrelix.fragment.skin.MySkinActivity;
import com.lorrelix.gifts.GiftStatistics;
import com.lorrelix.gifts.SkinPreviewDialog;
import com.lorrelix.gifts.SubscriptionsDialogActivity;
import com.lorrelix.gifts.TaskAccountUtil;
import com.lorrelix.gifts.VipDetailActivity;
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.ime.shader.ShaderProbeDetector;
import com.lorrelix.skin.SkinInstallChecker;
import com.lorrelix.skin.SkinStatReporter;
import com.lorrelix.skin.adapter.SkinBannerAdapter;
import com.lorrelix.skin.adapter.SkinMultipleItemAdapter;
import com.lorrelix.skin.category.SkinCategoryActivity;
import com.lorrelix.skin.detail.SkinCategoryDetailActivity;
import com.lorrelix.skin.search.SkinSearchActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.view.InputTestActivity;
import com.lorrelix.util.ads.AdDataIds;
import com.lorrelix.util.ads.ImeAdHelper;
import com.lorrelix.util.ads.ImeAdReporter;
import com.lorrelix.util.ImeUtils;
import com.lorrelix.view.BannerSwipeRefreshLayout;
import com.lorrelix.view.BrowserBridgeActivity;
import com.lorrelix.view.KeyboardBridgeActivity;

import config.SkinConfig;

import events.VipStateEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import taptargetview.TapTarget;
import taptargetview.TapTargetView;

/**
 * Acts as the presenter's view, as the pull-to-refresh listener and as the app bar offset
 * listener, so the presenter, the refresh layout and the app bar all call back into this one
 * instance.
 */
public class SkinHomeFragment extends LazyFragment implements SkinHomeContract.View2,
        SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Request code for MySkinActivity; a RESULT_OK with this code reloads the list. The image
     * picker and the crop screen use the literal codes 22 and 23, so any new code must avoid 13,
     * 14, 22 and 23.
     */
    public static final int REQUEST_MY_SKIN = 14;
    /**
     * Request code for CustomSkinActivity opened after cropping; a RESULT_OK with this code
     * redraws the grid and opens the keyboard test screen.
     */
    public static final int REQUEST_CUSTOM_SKIN = 13;
    /**
     * Visit counter read from and written to preferences in initContent. It stops growing at 4.
     * Trace: the first visit reads the default 1 and stores 2, the second stores 3, and the third
     * stores 4. From the third visit on the value is above 3, so showGuideIfNeeded may show the
     * guide.
     */
    private int enterHomeTimes;
    /**
     * Next page to request. reloadSkins resets it to 1 and each showSkinList adds one, so
     * load-more asks for the page after the last one delivered.
     */
    private int pageIndex = 1;
    /**
     * Last hasMore flag from showSkinList. updateSkinsAfterChange reuses it to choose between the
     * load-more state and the end footer.
     */
    private boolean hasMore;
    private SkinHomeContract.Presenter presenter;
    private RecyclerView recyclerView;
    private SkinMultipleItemAdapter adapter;
    private AutoViewPager bannerPager;
    private BannerSwipeRefreshLayout refreshLayout;
    private AppBarLayout appBar;
    private ImageView fab;
    private File customSkinDir;
    private CustomDialog progressDialog = null;
    private TextView categoryTab;
    private TextView customTab;
    private TextView picTab;
    private TextView aiTab;
    private boolean pendingGuide;
    private LorrelixToolbar toolbar;
    private SkinHomeViewModel viewModel;
    private TextView coinText;
    private SimpleDateFormat dateFormat;
    private View coinRedDot;
    private ImageView vipEntryImage;
    private View vipEntryBlank;
    /**
     * Main-thread handler that runs the delayed banner exposure report.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The one banner exposure report still waiting on its 1000 ms delay. It is cancelled whenever
     * another banner page is selected.
     */
    private Runnable pendingExposure = null;
    /**
     * Report names of banner skins whose exposure was already sent, so each one is sent once until
     * resetExposure clears the set.
     */
    private HashSet<String> exposedSkins = new HashSet<>();
    /**
     * Tracks list-ad exposure in the grid; built in initContent with isAdItem and
     * reportListAdExposure.
     */
    private ExposureHelper exposureHelper;
    /**
     * Last vertical offset of the app bar: 0 when it is fully expanded and negative as it
     * collapses. It gates banner reports and pull-to-refresh.
     */
    private int appBarOffset = 0;
    /**
     * At most one purchase dialog is kept; dismissPurchaseDialog closes it and clears the field
     * before a new one opens or a follow-up screen starts.
     */
    private SkinPreviewDialog purchaseDialog;
    /**
     * At most one AI skin dialog is kept, handled the same way through dismissAiDialog.
     */
    private AiSkinDialog aiDialog;
    /**
     * List shared with bannerAdapter. showInstalledSkins refills it in place, and
     * markSkinInstalled walks it to flag the installed skin.
     */
    private List<Skin> bannerSkins;
    private SkinBannerAdapter bannerAdapter;

    // 列表内广告条目判定（itemType=7 是列表广告）
    private Boolean isAdItem(Integer pos) {
        // Compares the adapter's view type at the position. The boxed Integer and Boolean types
        // match the method reference passed to ExposureHelper.
        return adapter.getItemViewType(pos) == 7;
    }

    // 列表广告有效曝光上报
    private Unit reportListAdExposure(Integer pos, View view) {
        // No list-ad exposure counts until the IS_IME_GUIDE_SHOW preference is true. Any failure
        // while reading the item, such as a position outside the data or an item without a skin,
        // is caught and ignored.
        if (!PrefUtils.getBoolean(BaseApp.appContext, "IS_IME_GUIDE_SHOW", false)) return null;
        Logger.debug("AdExposure", "SkinListAd 有效曝光" + pos);
        try {
            SkinMultipleItem item = (SkinMultipleItem) adapter.getData().get(pos);
            NewSkinListAd listAd = item.getSkin().getSkinListAd();
            if (listAd != null) {
                ImeAdReporter.getInstance().reportExposure("skin_list", listAd.getId(), listAd.getAd_app(),
                        AdDataIds.getInstance().getListId());
            }
        } catch (Exception ignored) { }
        return null;
    }

    // 购买确认弹窗
    private void buySkinWithVip(Skin skin, String title, String info, Map reportMap) {
        dismissPurchaseDialog();
        if (TaskAccountUtil.getInstance().isSkinUnlocked(skin.getName())) {
            // Closes the global loading spinner first, so it does not stay up behind the install
            // progress dialog.
            LoadingDialogHelper.getInstance().dismiss();
            showLoading(getString(R.string.skin_install), getString(R.string.skin_installing));
            presenter.downloadSkin(skin);
        } else if (skin.getPrice() > TaskAccountUtil.getInstance().getCoins()) {
            VipDetailActivity.start(getActivity(),
                    new String[]{"vip_skin"},
                    null,
                    null,
                    skin.getName(),
                    null);
        } else {
            LoadingDialogHelper.getInstance().show(getActivity());
            // The global spinner shown above stays up until TaskInstallCallback dismisses it on
            // either success or failure.
            TaskAccountUtil.getInstance().exchangeCoin(title, 3, "", null, null, new TaskInstallCallback(this, skin));
        }
    }


    /**
     * Closes the purchase dialog, then opens the subscription screen with the "vip_skin" source
     * and the skin name.
     */
    private void showSubscriptionDialog(Skin skin, String title) {
        dismissPurchaseDialog();
        SubscriptionsDialogActivity.start(getActivity(),
                new String[]{"vip_skin"},
                null,
                null,
                skin.getName(),
                null);
    }
    /**
     * Closes the purchase dialog, then opens the VIP detail page with the same "vip_skin" source
     * and skin name.
     */
    private void openVipDetail(Skin skin) {
        dismissPurchaseDialog();
        VipDetailActivity.start(getActivity(),
                new String[]{"vip_skin"},
                null,
                null,
                skin.getName(),
                null);
    }

    /**
     * Standard fragment factory with an empty argument bundle; the fragment reads no arguments.
     */
    public static SkinHomeFragment newInstance() {
        Bundle args = new Bundle();
        SkinHomeFragment fragment = new SkinHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null skin is reported as "default" with a null style id. Both reporters sit in one try, so
     * a failing reporter does not interrupt skin selection.
     */
    private void reportSkinSelected(Skin skin) {
        String skinName = skin == null ? "default" : skin.getReportName();
        try {
            SkinStatReporter.reportSkinSelected(BaseApp.appContext, skinName,
                    skin == null ? null : skin.getStyleId());
            new EventTracker(BaseApp.appContext).event("onSelectSkinSuccess").attr("skin", skinName).commit();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onInitView() {
        // Builds every view from the base class's rootView; the listeners, adapters and presenter
        // all come from initContent.
        initContent(rootView);
    }

    @Override
    protected void lazyLoad() {
        // The first data load uses manual set to false; only pull-to-refresh passes true.
        reloadSkins(false);
    }


    /**
     * Returns early before initContent has built the adapter. Otherwise it empties the grid,
     * restarts at page 1, turns off load-more, shows the shimmer placeholder and drops the end
     * footer, then asks the presenter for page 1. showSkinList turns load-more back on.
     */
    private void reloadSkins(boolean manual) {
        if (adapter == null) {
            return;
        }
        adapter.replaceData(null);
        pageIndex = 1;
        adapter.setEnableLoadMore(false);
        // The shimmer layout is the adapter's empty view, so it shows only while the data list is
        // empty.
        adapter.setEmptyView(R.layout.shimmer_skin_loading, (ViewGroup) recyclerView.getParent());
        adapter.removeAllFooterView();
        presenter.updateSkinState(pageIndex, manual);
    }

    /**
     * Flags the first skin whose name matches, ignoring case, in the grid and then in the banner
     * list; for example, a selected "Ocean" matches a grid skin "ocean". It then applies the skin,
     * stores its name and opens the keyboard test screen. A null skin flags nothing, stores
     * "default" as the current name, and is still passed to SkinManager.applySkin.
     */
    private void markSkinInstalled(Skin selectedSkin) {
        try {
            for (int i = 0; i < adapter.getData().size(); i++) {

                // A name match flags only the first hit because of the break. Each loop has its
                // own try, so a failure in the grid loop still lets the banner list be updated.
                SkinMultipleItem item = adapter.getItem(i);
                Skin skin = item.getSkin();
                if (selectedSkin != null && skin != null &&
                        skin.getName().equalsIgnoreCase(selectedSkin.getName())) {

                    skin.setInstalled(true);
                    break;
                }
            }
        } catch (Exception ignore) {
        }

        try {
            for (int i = 0; i < bannerSkins.size(); i++) {
                Skin skin = bannerSkins.get(i);
                if (selectedSkin != null && skin != null &&
                        skin.getName().equalsIgnoreCase(selectedSkin.getName())) {
                    skin.setInstalled(true);
                    break;
                }
            }
        } catch (Exception ignore) {
        }

        // Applying and saving the name come after the flags are set, so the notifyDataSetChanged
        // that follows redraws items with their installed state.
        SkinManager.applySkin(BaseApp.appContext, selectedSkin);
        PrefUtils.putString(getActivity(), "current_skin_name", selectedSkin == null ? "default" : selectedSkin.getName());
        adapter.notifyDataSetChanged();
        InputTestActivity.launchForSkin(getActivity(), "skin_page");
    }

    /**
     * Does nothing without an activity. Both listener actions close the dialog and open
     * CustomSkinActivity on its AI page: ACTION_TYPE 2 opens that page alone, while ACTION_TYPE 1
     * also passes the chosen style id.
     */
    private void showAiSkinDialog(AiInfoBean infoBean) {
        if (getActivity() == null) {
            return;
        }
        dismissAiDialog();
        aiDialog = new AiSkinDialog(getActivity(), R.style.DialogStyle, infoBean);
        aiDialog.show();
        aiDialog.setListener(new AiSkinDialog.AiSkinDialogListener() {
            @Override
            public void onOpenAiPage(AiInfoBean signInfo) {
                dismissAiDialog();
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CustomSkinActivity.class);
                    intent.putExtra("dfhyu4", CustomSkinActivity.AI_PAGE_INDEX);
                    intent.putExtra("ACTION_TYPE", 2);
                    startActivity(intent);
                }
            }

            @Override
            public void onUseStyle(AiInfoBean skinInfo) {
                dismissAiDialog();
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CustomSkinActivity.class);
                    intent.putExtra("dfhyu4", CustomSkinActivity.AI_PAGE_INDEX);
                    intent.putExtra("ACTION_TYPE", 1);
                    intent.putExtra("AI_SKIN_STYLE_ID", skinInfo.getId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds the paid-skin preview from the skin's preview image, price and VIP artwork. Its coin
     * button leads to buySkinWithVip, its select button to the subscription screen and its bottom
     * button to the VIP detail page, and each of these closes this dialog first.
     */
    private void showPurchaseDialog(final Skin skin) {
        if (getActivity() == null) {
            return;
        }
        dismissPurchaseDialog();

        purchaseDialog = new SkinPreviewDialog(getActivity(), skin.getPreview_url(), skin.getTitle(),
                skin.getName(), skin.getPrice(), R.style.DialogStyle, skin.getVipBkg(),
                skin.getVipDetails(), skin.getVip_vd_bkg());
        purchaseDialog.show();

        purchaseDialog.setCoinsListener((title, desc, map) -> buySkinWithVip(skin, title, desc, map));
        purchaseDialog.setSelectListener(title -> showSubscriptionDialog(skin, title));
        purchaseDialog.setBottomListener(() -> openVipDetail(skin));
    }

    /**
     * Shows the coin red dot at most once per day. With justUpdate set, it hides the dot, stores
     * today's label and posts CoinRedDismissEvent, which this fragment also receives. Otherwise it
     * hides the dot when the stored label equals today's and shows it when the labels differ,
     * including on the first run, when nothing is stored.
     */
    private void updateCoinRedDot(boolean justUpdate) {
        if (dateFormat == null) {
            // Locale.ENGLISH keeps the yyyy-MM-dd label in ASCII digits, so the stored label and a
            // new one compare equal whatever the device locale is.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }
        String todayLabel = dateFormat.format(System.currentTimeMillis());
        if (justUpdate) {
            // coinRedDot exists only when the VIP coin menu was inflated in initContent; both
            // callers run only in that case.
            coinRedDot.setVisibility(View.GONE);
            PrefUtils.putString(BaseApp.appContext, "KEY_TASK_RED_DAY", todayLabel);
            EventBus.getDefault().post(new CoinRedDismissEvent());
            return;
        }
        String oldLabel = PrefUtils.getString(BaseApp.appContext, "KEY_TASK_RED_DAY", "");
        if (todayLabel.equals(oldLabel)) {
            coinRedDot.setVisibility(View.GONE);
            return;
        }
        coinRedDot.setVisibility(View.VISIBLE);
    }

    private void updateVipEntry() {
        // With VIP off, both the banner image and its spacer are hidden. With VIP on, only the
        // image resource changes, picking the member banner or the sign-up banner.
        if (!UserManager.getInstance().isVipEnabled()) {
            vipEntryImage.setVisibility(View.GONE);
            vipEntryBlank.setVisibility(View.GONE);
            return;
        }

        if (UserManager.getInstance().isVip()) {
            vipEntryImage.setImageResource(R.drawable.vip_user_banner);
        } else {
            vipEntryImage.setImageResource(R.drawable.vip_entry_banner);
        }
    }

    // 标题和内容参数未使用，对话框始终显示“安装中”
    private void showInstallProgress(String title, String message) {
        // Every dismissal of this dialog, whether by the user or through hideLoading, runs
        // onInstallDialogDismissed, which cancels the presenter's download and clears the field.
        progressDialog = new CustomDialog(getActivity()).inflateViews()
                .setCustomLayout(R.layout.dialog_progress)
                .setupProgress(BaseApp.appContext.getString(R.string.installing),
                        R.id.tv_title, R.id.progress_bar, R.color.save_text_color)
                .hideButtons()
                .setOnDismissListener(this::onInstallDialogDismissed);
        progressDialog.show();
    }


    /**
     * Clearing the field lets showAiSkinDialog tell that no AI dialog is open.
     */
    private void dismissAiDialog() {
        if (aiDialog != null) {
            aiDialog.dismiss();
            aiDialog = null;
        }
    }

    /**
     * Clearing the field lets the purchase handlers call this more than once without harm.
     */
    private void dismissPurchaseDialog() {
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }
    }

    private void openAllCategories() {
        // Opens the all-categories detail using the id from SkinConfig, with "footerAll" as the
        // source remark.
        int categoryId = SkinConfig.getAllCategoryId();
        SkinCategoryDetailActivity.start(getActivity(),
                getString(R.string.category_all), categoryId, "footerAll");
    }

    /**
     * Inflated against the list's parent without attaching, so the adapter can add it as a footer.
     * It is added whenever the list reaches its last page.
     */
    private View createFooterView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.skin_load_end_layout,
                (ViewGroup) recyclerView.getParent(), false);
        view.findViewById(R.id.custom_skin).setOnClickListener(this::onCustomSkinClick);
        view.findViewById(R.id.all_category).setOnClickListener(this::onAllCategoryClick);
        return view;
    }

    /**
     * Sets up the banner pager. initContent must assign refreshLayout before calling this, because
     * the pager is tied to it through setRelateSwipe. The adapter and its auto-scroll are created
     * only while bannerAdapter is null; after that, onPause and onResume stop and restart the
     * scrolling.
     */
    private void initBanner(View rootView) {
        bannerSkins = new ArrayList<>();
        bannerPager = (AutoViewPager) rootView.findViewById(R.id.banner);
        bannerPager.setLoopEnabled(false);
        bannerPager.setRtl(true);
        bannerPager.setRelateSwipe(refreshLayout);
        if (bannerAdapter == null) {
            bannerAdapter = new SkinBannerAdapter(BaseApp.appContext, bannerSkins, 1);
            bannerPager.setPagerAdapter(bannerAdapter);
            bannerPager.startAutoScroll();
        }
        bannerPager.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports only while the host, cast to MainActivity, shows tab 0; the host must be
                // a MainActivity.
                if (getActivity() == null ||
                        !((MainActivity) getActivity()).isTabSelected(0)) {
                    return;
                }

                if (bannerAdapter != null) {
                    final Skin skin = bannerAdapter.getSkin(position);
                    // A banner counts as shown only if it is an ad, the fragment is not hidden and
                    // the app bar is fully expanded, with an offset of 0 or more.
                    boolean shouldReport = skin != null && skin.isAd() && !isHidden() && appBarOffset >= 0;
                    if (shouldReport) {
                        EventTracker eventTracker =
                                new EventTracker(BaseApp.appContext)
                                        .event("ad_promotion")
                                        .attr("showDetail", "skinBanner_" + skin.getReportName());
                        eventTracker.commit();

                        //AD
                        NewSkinBannerAd skinBannerAd = skin.getSkinBannerAd();
                        if (skinBannerAd != null) {
                            ImeAdReporter.getInstance().reportShow("skin_banner", skinBannerAd.getId(),
                                    skinBannerAd.getAd_app(), AdDataIds.getInstance().getBannerId());
                        }
                    }
                    // Any exposure still waiting for an earlier page is cancelled. For example, if
                    // the user swipes away within one second, the earlier page is never reported
                    // as exposed.
                    if (pendingExposure != null) {
                        mainHandler.removeCallbacks(pendingExposure);
                    }
                    pendingExposure = null;
                    // A valid exposure also needs at least half of the header visible and the
                    // keyboard guide flag set. It fires after 1000 ms, and only for report names
                    // not already in exposedSkins.
                    if (shouldReport && isToolbarShownEnough() &&
                            PrefUtils.getBoolean(BaseApp.appContext, "IS_IME_GUIDE_SHOW", false)) {
                        pendingExposure = () -> reportBannerExposure(skin);
                        if (!exposedSkins.contains(skin.getReportName())) {
                            mainHandler.postDelayed(pendingExposure, 1000);
                        }
                    }
                }
            }

            // The name is recorded before the ad report is sent, so a later selection of the same
            // banner does not schedule it again.
            private void reportBannerExposure(Skin skin) {
                Logger.debug("AdExposure","skinBanner 有效曝光" + skin.getReportName());
                exposedSkins.add(skin.getReportName());
                NewSkinBannerAd skinBannerAd = skin.getSkinBannerAd();
                if (skinBannerAd != null) {
                    ImeAdReporter.getInstance().reportExposure("skin_banner", skinBannerAd.getId(),
                            skinBannerAd.getAd_app(), AdDataIds.getInstance().getBannerId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Ad banners open their target according to the info string. Other skins are applied at
        // once when installed, or go through the presenter's shader check and then installSkin.
        bannerAdapter.setOnBannerClickListener(new SkinBannerAdapter.SkinBannerClickListener() {
            @Override
            public void onBannerClick(Skin skin) {
                if (skin.isAd()) {
                    try {
                        // Only the "apk" and "aiSkin" cases keep this intent. The other cases
                        // launch through a bridge activity and set it to null.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String info = skin.getInfo();
                        NewSkinBannerAd skinBannerAd = skin.getSkinBannerAd();
                        if (skinBannerAd != null) {
                            ImeAdReporter.getInstance().reportClick("skin_banner", skinBannerAd.getId(), skinBannerAd.getAd_app(), AdDataIds.getInstance().getBannerId());
                        }
                        if ("apk".equals(info)) {
                            // For "apk", the store package id comes from getAuthor when isIraqUser
                            // is true and from getUrl otherwise. The market-open report is sent
                            // only in the first case.
                            if (ImeAdHelper.isIraqUser()) {
                                intent.setData(Uri.parse("market://details?id=" + skin.getAuthor()));
                                if (skinBannerAd != null) {
                                    ImeAdReporter.getInstance().reportMarketOpen("skin_banner", skinBannerAd.getId(),
                                            skinBannerAd.getAd_app(), AdDataIds.getInstance().getBannerId());
                                }
                            } else {
                                intent.setData(Uri.parse("market://details?id=" + skin.getUrl()));
                            }
                        } else if ("url".equals(info)) {
                            BrowserBridgeActivity.launchUrl(skin.getUrl());
                            if (skinBannerAd != null) {
                                ImeAdReporter.getInstance().reportBrowserOpen("skin_banner", skinBannerAd.getId(), skinBannerAd.getAd_app(), AdDataIds.getInstance().getBannerId());
                            }
                            intent = null;
                        } else if ("openApk".equals(info)) {
                            // For "openApk", an installed package is launched directly; otherwise
                            // the skin's URL opens in the browser bridge.
                            if (AppInstallChecker.isInstalled(BaseApp.appContext, skin.getAuthor())) {
                                KeyboardBridgeActivity.launchPackage(skin.getAuthor());
                                if (skinBannerAd != null) {
                                    ImeAdReporter.getInstance().reportAppOpen("skin_banner", skinBannerAd.getId(), skinBannerAd.getAd_app(), AdDataIds.getInstance().getBannerId());
                                }
                            } else {
                                BrowserBridgeActivity.launchUrl(skin.getUrl());
                                if (skinBannerAd != null) {
                                    ImeAdReporter.getInstance().reportBrowserOpen("skin_banner", skinBannerAd.getId(), skinBannerAd.getAd_app(), AdDataIds.getInstance().getBannerId());
                                }
                            }
                            intent = null;
                        } else if ("aiSkin".equals(info)) {
                            intent = new Intent(getActivity(), CustomSkinActivity.class);
                            intent.putExtra("dfhyu4", CustomSkinActivity.AI_PAGE_INDEX);
                        } else {
                            intent = null;
                        }
                        // Checking resolveActivity skips the launch when no app handles the
                        // intent, such as a device without a store app, and avoids
                        // ActivityNotFoundException.
                        if (intent != null && intent.resolveActivity(BaseApp.appContext.getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        // The promotion click is tracked for every ad info type, including ones
                        // that open nothing. The whole ad branch is wrapped so a failure leaves
                        // the screen as it is.
                        EventTracker eventTracker = new EventTracker(BaseApp.appContext).event("ad_promotion")
                                .attr("click", "skinBanner")
                                .attr("ad_id", skin.getReportName())
                                .attr("type", info);
                        eventTracker.commit();
                    } catch (Exception ignore) {
                    }
                } else {
                    new EventTracker(BaseApp.appContext).event("SkinBannerClick")
                            .attr("click", skin.getReportName())
                            .commit();
                    // An installed skin is checked locally and applied at once, without a download
                    // or the install dialog.
                    if (skin.isInstalled()) {
                        presenter.checkLocalSkin(skin);
                        markSkinInstalled(skin);
                    } else {
                        presenter.checkSkinShader(skin, () -> installSkin(skin));
                    }
                }
            }

            // Paid skins open the purchase dialog. Free skins open the install dialog, report use
            // and selection, and start the download. A VIP skin that is not paid still logs the
            // VIP_Used event.
            private void installSkin(Skin skin) {
                boolean vipSkin = SkinInstallChecker.isPaidSkin(skin);
                if (vipSkin) {
                    showPurchaseDialog(skin);
                } else {
                    showLoading(getString(R.string.skin_install), getString(R.string.skin_installing));
                    GiftStatistics.Companion.reportSkinUse(skin.getName());
                    presenter.reportSkinSelected(skin);
                    presenter.downloadSkin(skin);
                    if (TaskAccountUtil.getInstance().isVipSkin(skin)) {
                        new EventTracker(BaseApp.appContext).event("VIP_Used").attr("from", "vip_skin").attr("vipSkin", skin.getName()).commit();
                    }
                }
            }
        });
    }


    /**
     * Binds the quick tabs and the VIP banner. When AI is on, the custom tab is relabelled as
     * picture selection with the image icon and the picture tab is hidden; when AI is off, the AI
     * tab is hidden. It ends by preparing the crop folder path.
     */
    private void initCategoryTabs(View rootView) {
        picTab = rootView.findViewById(R.id.skin_pic);
        aiTab = rootView.findViewById(R.id.skin_ai);
        customTab = rootView.findViewById(R.id.skin_custom);
        categoryTab = rootView.findViewById(R.id.skin_category);
        vipEntryImage = rootView.findViewById(R.id.vip_entry_image);
        vipEntryBlank = rootView.findViewById(R.id.vip_entry_blank);
        updateVipEntry();
        vipEntryImage.setOnClickListener(this::onVipEntryClick);
        if (AiApiUtil.isAiEnabled()) {
            customTab.setText(R.string.select_picture);
            Drawable drawable = getResources().getDrawable(R.drawable.skin_tab_image);
            customTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            picTab.setVisibility(View.GONE);
        } else {
            aiTab.setVisibility(View.GONE);
        }
        picTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // The picked image comes back to onActivityResult under code 22, which sends
                    // it on to cropping under code 23.
                    startActivityForResult(intent, 22);
                    new EventTracker(getActivity()).event("guideBar").attr("home", "Album").commit();
                    new EventTracker(getActivity()).event("CustomSkin").attr("home", "首页进入相册").commit();
                } catch (Exception e) {
                    // Any failure here, such as no app able to pick images, shows the image
                    // editor's failure toast.
                    ToastUtils.show(getContext(), com.lorrelix.imageeditor.R.string.opera_fail);
                }
            }
        });
        aiTab.setOnClickListener((this::onAiClick));
        customTab.setOnClickListener(this::onCustomClick);
        categoryTab.setOnClickListener(this::onCategoryClick);
        prepareCustomSkinDir();
    }

    /**
     * Builds a new folder path ending in the current time in milliseconds under
     * customSkin/.nomedia, inside the app's external pictures folder. If that call throws, for
     * instance when the external folder is null, it falls back to the internal files folder. Only
     * a File object is made here; no folder is created.
     */
    public void prepareCustomSkinDir() {
        String customSkinImgDir;
        try {
            customSkinImgDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath() + "/customSkin/.nomedia/" + System.currentTimeMillis();
        } catch (Exception e) {
            customSkinImgDir = getActivity().getFilesDir()
                    .getAbsolutePath() + "/customSkin/.nomedia/" + System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(customSkinImgDir)) {
            customSkinDir = new File(customSkinImgDir);
        }
    }


    private void initContent(View rootView) {
        // Registers the label of the custom skin before any list items are built.
        SkinManager.setCustomSkin(getString(R.string.skin_custom));
        viewModel = new ViewModelProvider(this).get(SkinHomeViewModel.class);
        // The presenter receives this view and the fragment-scoped ViewModel; onDestroyView calls
        // presenter.destroy.
        presenter = new SkinPresenterKt(this, viewModel);
        presenter.start();
        toolbar = rootView.findViewById(R.id.toolbar);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        appBar = rootView.findViewById(R.id.appbar);
        fab = (ImageView) rootView.findViewById(R.id.fab);
        initBanner(rootView);
        initCategoryTabs(rootView);
        // With VIP on, the toolbar gets a coin menu with balance and red dot; with VIP off, it
        // shows a plain title instead, and coinText and coinRedDot stay null.
        if (UserManager.getInstance().isVipEnabled()) {
            View menu = LayoutInflater.from(getContext()).inflate(R.layout.coin_menu, null);
            coinText = menu.findViewById(R.id.vip_menu_coin_text);
            coinRedDot = menu.findViewById(R.id.menu_coin_red);
            updateCoinRedDot(false);
            menu.setOnClickListener(this::onCoinClick);
            coinText.setTypeface(FontManager.getInstance().getCoinTypeface());
            toolbar.setOtherSideCustomMenuView(menu);
            coinText.setText("" + TaskAccountUtil.getInstance().getCoins());
        } else {
            toolbar.setTitleTypeface(FontManager.getInstance().getTitleTypeface());
            toolbar.setTitle(R.string.activity_skin_title);
        }
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.skin_menu, null);
        menuView.findViewById(R.id.my_skin).setOnClickListener(this::onMySkinClick);
        menuView.findViewById(R.id.skin_search).setOnClickListener(this::onSearchClick);
        toolbar.setCustomMenuView(menuView);
        fab.setOnClickListener(this::onKeyboardTestClick);
        refreshLayout.setOnRefreshListener(this);
        appBar.addOnOffsetChangedListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color));

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Two columns laid out right to left. getSpanSize gives each item its own span, so an item
        // with span 2 fills a row and one with span 1 takes half.
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(getActivity(), 2);
        layoutManager.setRtl(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration());

        adapter = new SkinMultipleItemAdapter(new ArrayList<>());
        adapter.openLoadAnimation(1);
        adapter.setSpanSizeLookup(this::getSpanSize);
        adapter.setLoadMoreView(new SkinLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current pageIndex, which showSkinList has already moved past the
                // last page shown. For example, after a reload delivers page 1, pageIndex is 2 and
                // load-more asks for page 2.
                presenter.updateSkinState(pageIndex, true);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(this::onSkinItemClick);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against stale positions after the data was replaced between layout and
                // click.
                if (SkinHomeFragment.this.adapter == null || SkinHomeFragment.this.adapter.getData() == null) {
                    return;
                }
                if (position >= SkinHomeFragment.this.adapter.getData().size()) {
                    return;
                }
                int categoryId = SkinHomeFragment.this.adapter.getItem(position).getId();
                String title = SkinHomeFragment.this.adapter.getItem(position).getContent();
                String remark = SkinHomeFragment.this.adapter.getItem(position).getRemark();
                // An id of -1 opens the AI page directly, skipping the category report.
                if (categoryId == -1) {
                    Intent intent = new Intent(getActivity(), CustomSkinActivity.class);
                    intent.putExtra("dfhyu4", CustomSkinActivity.AI_PAGE_INDEX);
                    startActivity(intent);
                    return;
                }

                SkinStatReporter.reportCategoryMore(BaseApp.appContext, remark);
                // Both the big category "more" button and the plain "more" button open the same
                // category detail.
                if (view.getId() == R.id.big_category_more) {
                    SkinCategoryDetailActivity.start(getActivity(), title, categoryId, remark);
                } else if (view.getId() == R.id.more) {
                    SkinCategoryDetailActivity.start(getActivity(), title, categoryId, remark);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // List-ad exposure is checked through isAdItem and reported through reportListAdExposure;
        // reportExposureIfReady runs the check.
        exposureHelper = new ExposureHelper(recyclerView,
                this::isAdItem,
                this::reportListAdExposure);
        // The spinner stays until the presenter calls setLoadingState(false).
        refreshLayout.setRefreshing(true);
        enterHomeTimes = PrefUtils.getInt(BaseApp.appContext, "ENTER_SKIN_HOME_TIME", 1);
        // The counter stops at 4, so preferences are no longer written once the guide threshold is
        // reached.
        if (enterHomeTimes <= 3) {
            enterHomeTimes++;
            PrefUtils.putInt(BaseApp.appContext, "ENTER_SKIN_HOME_TIME", enterHomeTimes);
        }
    }

    /**
     * True while at least half of the d_124 header height is visible, which is the same as offset
     * >= -height/2. Example with a height of 124: an offset of -50 gives 74 >= 62, true; an offset
     * of -70 gives 54 < 62, false.
     */
    private boolean isToolbarShownEnough() {
        float height = getResources().getDimension(com.lorrelix.baselibrary.R.dimen.d_124);
        return appBarOffset + height >= height / 2;
    }

    /**
     * With true it looks for any item of type 1, and with false for any item of type 6, returning
     * at the first match. It returns false while the adapter is null.
     */
    private boolean hasItemOfType(boolean hot) {
        if (adapter == null) {
            return false;
        }
        if (adapter.getData().size() < 0) {
            return false;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            int type = ((SkinMultipleItem) adapter.getData().get(i)).getItemType();
            if (hot) {
                if (type == 1) {
                    return true;
                }
            } else {
                if (type == 6) {
                    return true;
                }
            }
        }
        return false;
    }


    private void onInstallDialogDismissed(DialogInterface dialog) {
        // Clearing the field lets the next showLoading build a new dialog, because showLoading
        // creates one only when the field is null.
        presenter.cancelDownload();
        progressDialog = null;
    }

    private void onCustomSkinClick(View v) {
        // Footer shortcut: reports the click, then opens the custom skin flow with the "home_foot"
        // source.
        SkinStatReporter.reportFooterClick("customSkin");
        CustomSkinNavigatorKt.openCustomSkin(getActivity(), "home_foot");
    }

    private void onAllCategoryClick(View v) {
        SkinStatReporter.reportFooterClick("allCategory");
        openAllCategories();
    }

    private void onVipEntryClick(View v) {
        // The VIP banner opens the subscription screen with the "home_banner" source and no skin.
        SubscriptionsDialogActivity.start(getActivity(),
                new String[]{"home_banner"},
                null,
                null,
                null,
                null);
    }

    private void onAiClick(View v) {
        // The AI tab logs three tracking events, then opens CustomSkinActivity on its AI page.
        new EventTracker(getActivity())
                .event("guideBar")
                .attr("home", "AISkin")
                .commit();
        new EventTracker(getActivity()).event("CustomSkin").attr("home", "首页进入AI").commit();
        new EventTracker(getContext()).event("customSkin").attr("from", "AISkin").commit();
        Intent intent = new Intent(getActivity(), CustomSkinActivity.class);
        intent.putExtra("dfhyu4", CustomSkinActivity.AI_PAGE_INDEX);
        startActivity(intent);
    }

    private void onCustomClick(View v) {
        new EventTracker(getActivity())
                .event("guideBar")
                .attr("home", "CustomSkin")
                .commit();
        // Opens the custom skin flow with the "home_guideBar" source.
        CustomSkinNavigatorKt.openCustomSkin(getActivity(), "home_guideBar");
    }

    private void onCategoryClick(View v) {
        new EventTracker(getActivity())
                .event("guideBar")
                .attr("home", "Category")
                .commit();
        startActivity(new Intent(getActivity(), SkinCategoryActivity.class));
    }

    private void onCoinClick(View v) {
        // Clears today's red dot, which also broadcasts the dismissal, then opens the VIP detail
        // page with the "gem_top" source.
        GiftStatistics.Companion.reportPageEntry("Coins_page");
        updateCoinRedDot(true);
        VipDetailActivity.start(getActivity(),
                new String[]{"gem_top"},
                null,
                null,
                null,
                null);
    }

    private void onMySkinClick(View v) {
        Intent intent = new Intent(getActivity(), MySkinActivity.class);
        // Started for a result, so returning with RESULT_OK under REQUEST_MY_SKIN reloads the
        // list.
        startActivityForResult(intent, REQUEST_MY_SKIN);
        new EventTracker(getActivity()).event("CustomSkin").attr("home", "首页进入设置").commit();
    }

    private void onSearchClick(View v) {
        SkinSearchActivity.launch(getContext());
    }

    private void onKeyboardTestClick(View v) {
        // The floating button opens the keyboard test screen; onResume shows the button only while
        // the keyboard is enabled.
        InputTestActivity.launchForSkin(getActivity(), "skin_page");
    }

    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Positions beyond the data get a span of 1.
        if (adapter != null && adapter.getData() != null && position < adapter.getData().size()) {
            return adapter.getItem(position).getSpanSize();
        }
        return 1;
    }

    private void applyItemSkin(SkinMultipleItem item, Skin skin) {
        // Selection is reported before the paid check, so skins that lead to the purchase dialog
        // are counted too. Unlike installSkin in the banner path, no install dialog is opened here
        // before downloadSkin.
        presenter.reportSkinSelected(item.getSkin());
        boolean vipSkin = SkinInstallChecker.isPaidSkin(skin);

        if (vipSkin) {
            showPurchaseDialog(skin);
        } else {
            GiftStatistics.Companion.reportSkinUse(item.getSkin().getName());
            presenter.downloadSkin(item.getSkin());
            if (TaskAccountUtil.getInstance().isVipSkin(skin)) {
                new EventTracker(BaseApp.appContext).event("VIP_Used").attr("from", "vip_skin").attr("vipSkin", skin.getName()).commit();
            }
        }
    }

    private void onSkinItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the data, for example a click that arrives after the list was
        // cleared.
        if (position < 0 || position >= this.adapter.getData().size()) {
            return;
        }

        final SkinMultipleItem item = this.adapter.getItem(position);
        final int type = item.getItemType();
        String remark = item.getRemark();
        SkinStatReporter.reportItemClick(BaseApp.appContext, remark);
        final Skin skin = item.getSkin();
        // Type 1 skins are applied at once when installed, or go through the presenter's shader
        // check and then applyItemSkin.
        if (type == 1) {
            if (skin.isInstalled()) {
                presenter.checkLocalSkin(skin);
                markSkinInstalled(skin);
                reportSkinSelected(skin);
            } else {
                presenter.checkSkinShader(item.getSkin(), () -> applyItemSkin(item, skin));
            }
        } else if (type == 6) {
            // Type 6 items are matched by identity against SkinManager's built-in skins. The
            // default skin passes null, which markSkinInstalled stores as "default".
            if (skin == SkinManager.defaultSkin) {
                markSkinInstalled(null);
                presenter.reportSkinSelected(null);
                reportSkinSelected(null);
            }  else if (skin == SkinManager.picSkin1) {
                // The two picture skins are checked against their bundled image files before they
                // are selected and applied.
                presenter.checkSkinInstalled("skin_11.png", "pic1", "bkg_keyboard.png");
                presenter.onSkinSelected("pic1");
                markSkinInstalled(SkinManager.picSkin1);
                presenter.reportSkinSelected(SkinManager.picSkin1);
                reportSkinSelected(SkinManager.picSkin1);
            } else if (skin == SkinManager.picSkin2) {
                presenter.checkSkinInstalled("skin_12.png", "pic2", "bkg_keyboard.png");
                presenter.onSkinSelected("pic2");
                markSkinInstalled(SkinManager.picSkin2);
                presenter.reportSkinSelected(SkinManager.picSkin2);
                reportSkinSelected(SkinManager.picSkin2);
            } else {
                // Other type 6 skins go through the shader probe. The callback ignores status, so
                // the skin is applied whatever the probe returns.
                ShaderProbeDetector.INSTANCE.detectShader(recyclerView, skin, true, status -> {
                    presenter.checkLocalSkin(skin);
                    markSkinInstalled(skin);
                    presenter.reportSkinSelected(skin);
                    reportSkinSelected(skin);
                    return null;
                });
            }
        } else if (type == 30) {
            // Type 30 items open the AI dialog only when they carry AI info.
            AiInfoBean aiInfoBean = item.getAiInfoBean();
            if (aiInfoBean != null) {
                showAiSkinDialog(aiInfoBean);
            }
        } else if (type == 7) {
            // List ads follow the same info routing as banner ads, but they have no "aiSkin" case
            // and are not wrapped in a try.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String info = skin.getInfo();
            NewSkinListAd skinListAd = skin.getSkinListAd();
            if (skinListAd != null) {
                ImeAdReporter.getInstance().reportClick("skin_list", skinListAd.getId(), skinListAd.getAd_app(), AdDataIds.getInstance().getListId());
            }
            if ("apk".equals(info)) {
                if (ImeAdHelper.isIraqUser()) {
                    intent.setData(Uri.parse("market://details?id=" + skin.getAuthor()));
                    if (skinListAd != null) {
                        ImeAdReporter.getInstance().reportMarketOpen("skin_list", skinListAd.getId(), skinListAd.getAd_app(), AdDataIds.getInstance().getListId());
                    }
                } else {
                    intent.setData(Uri.parse("market://details?id=" + skin.getUrl()));
                }
            } else if ("url".equals(info)) {
                BrowserBridgeActivity.launchUrl(skin.getUrl());
                if (skinListAd != null) {
                    ImeAdReporter.getInstance().reportBrowserOpen("skin_list", skinListAd.getId(), skinListAd.getAd_app(), AdDataIds.getInstance().getListId());
                }
                intent = null;
            } else if ("openApk".equals(info)) {
                if (AppInstallChecker.isInstalled(BaseApp.appContext, skin.getAuthor())) {
                    KeyboardBridgeActivity.launchPackage(skin.getAuthor());
                    if (skinListAd != null) {
                        ImeAdReporter.getInstance().reportAppOpen("skin_list", skinListAd.getId(), skinListAd.getAd_app(), AdDataIds.getInstance().getListId());
                    }
                } else {
                    BrowserBridgeActivity.launchUrl(skin.getUrl());
                    if (skinListAd != null) {
                        ImeAdReporter.getInstance().reportBrowserOpen("skin_list", skinListAd.getId(), skinListAd.getAd_app(), AdDataIds.getInstance().getListId());
                    }
                }
                intent = null;
            } else {
                intent = null;
            }
            // The store intent is started only when some app resolves it.
            if (intent != null && intent.resolveActivity(BaseApp.appContext.getPackageManager()) != null) {
                startActivity(intent);
            }
            new EventTracker(BaseApp.appContext).event("ad_promotion").attr("click", "skinList")
                    .attr("ad_id", skin.getReportName())
                    .attr("type", info)
                    .commit();
        }
    }

    @Override
    public void onSkinChecked(boolean success, Skin skin, Runnable callBack) {
        // Acts only while the install dialog is open. A dismissed dialog has already cancelled the
        // download, so the check result is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!success) {
                hideLoading();
                ToastUtils.show(getContext(), R.string.shader_try_again);
                return;
            }

            // The open dialog is checked again inside the callback, because the user may close it
            // while the probe runs.
            ShaderProbeDetector.INSTANCE.detectShader(recyclerView, skin, false, status -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // Paid skins close the install dialog whatever the probe result, before PASS
                    // runs the callback that opens the purchase dialog.
                    if (SkinInstallChecker.isPaidSkin(skin)) {
                        hideLoading();
                    }

                    // PASS continues the install. UNTESTED asks the user to try again. Any other
                    // status says the device does not support the shader.
                    if (status == FilamentKeyboardEffectController.RuntimeProbeStatus.PASS) {
                        callBack.run();
                    } else if (status == FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED) {
                        hideLoading();
                        ToastUtils.show(getContext(), R.string.shader_try_again);
                    } else {
                        hideLoading();
                        ToastUtils.show(getContext(), R.string.shader_not_support);
                    }
                }
                return null;
            });
        }
    }


    @Override
    public void showSkinList(boolean clean, List<SkinMultipleItem> list, boolean hasMore) {
        // Load-more is turned back on after reloadSkins turned it off, and pageIndex moves forward
        // even when the page is empty.
        adapter.setEnableLoadMore(true);
        pageIndex++;
        int size = list == null ? 0 : list.size();
        if (clean) {
            // On a clean load, existing type 6 items are kept and the new page is appended after
            // them; otherwise the page replaces the data. For example, 10 new items with a local
            // section present become 10 items after it. An empty page leaves the current data as
            // it is.
            if (hasItemOfType(false)) {
                if (size > 0) {
                    adapter.addData(list);
                }
            } else {
                if (size > 0) {
                    adapter.replaceData(list);
                }
            }
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }
        this.hasMore = hasMore;
        // More pages keep the load-more row ready; the last page shows the end state and the
        // footer with the custom skin and all-category shortcuts.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
            adapter.addFooterView(createFooterView());
        }
    }

    @Override
    public void showMoreSkins(boolean clean, @NonNull List<SkinMultipleItem> skins) {
        // skins must be non-null.
        int size = skins.size();
        if (clean) {
            // On a clean load, if type 1 items already exist, the new items go to the top and the
            // list scrolls there; otherwise they replace the data, even when the list is empty.
            if (hasItemOfType(true)) {
                adapter.addData(0, skins);
                recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.replaceData(skins);
            }
        } else {
            if (size > 0) {
                adapter.addData(0, skins);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with manual set to true.
        reloadSkins(true);
    }

    /** Lists the skins again, after the developer tools unpacked a skin package into the skins folder. */
    public void refreshSkinList() {
        // Passes manual as false, unlike onRefresh.
        reloadSkins(false);
    }

    /**
     * Lets list and banner ads be reported as exposed again by clearing both the helper's state
     * and the banner name set.
     */
    public void resetExposure() {
        if (exposureHelper != null) {
            exposureHelper.reset();
        }
        exposedSkins.clear();
    }

    public void updateSkinsAfterChange() {
        // The presenter filters the current items; the footer is removed first, so the following
        // branch adds at most one footer back.
        List<SkinMultipleItem> items = presenter.filterSkins(adapter.getData());
        adapter.removeAllFooterView();
        adapter.replaceData(items);
        // Reuses the last hasMore, since this method loads no new page.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
            adapter.addFooterView(createFooterView());
        }
    }

    /**
     * Does nothing before initContent. The check is posted until after the next layout so that the
     * visible positions are measured.
     */
    public void reportExposureIfReady() {
        if (exposureHelper != null) {
            ViewUtils.postOnLayout(recyclerView, this::reportExposure);
        }
    }

    private void reportExposure() {
        exposureHelper.check();
    }

    @Override
    public void onSkinSelected(Skin skin) {
        reportSkinSelected(skin);
    }

    public void showGuideIfNeeded() {
        // Shows the download guide only after the third visit, while its preference flag is still
        // true, the host shows tab 0 and the view exists. The flag is cleared when the guide is
        // dismissed, so it appears until it has been dismissed once.
        if (enterHomeTimes > 3 && PrefUtils
                .getBoolean(BaseApp.appContext, "ENTER_SKIN_HOME_TIME_GUIDE_SHOW", true)) {
            if (getActivity() == null ||
                    !((MainActivity) getActivity()).isTabSelected(0)) {
                return;
            }
            if (rootView == null) {
                return;
            }
            // Failures from TapTargetView, such as a missing toolbar_icon view, are swallowed.
            try {
                TapTargetView.showFor(getActivity(),
                        TapTarget.forView(rootView.findViewById(R.id.toolbar_icon),
                                getString(R.string.download_skin_guide), "")
                                .dimColor(R.color.black)
                                .titleTextSize(20)
                                .outerCircleColor(com.lorrelix.emojicon.R.color.keyboard_primary_color)
                                .transparentTarget(true)
                                .cancelable(true)
                                .textColor(com.lorrelix.areatype.R.color.white),
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                super.onTargetDismissed(view, userInitiated);
                                PrefUtils.putBoolean(BaseApp.appContext,
                                        "ENTER_SKIN_HOME_TIME_GUIDE_SHOW", false);
                            }
                        });
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void showSearchResults(boolean refresh, List<SkinMultipleItem> skins) {
        // On refresh, the results replace the data, and an empty result gets a view that retries
        // through onRefresh when tapped; skins must then be non-null.
        if (refresh) {
            adapter.replaceData(skins);
            if (skins.size() == 0) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.empty_fail_layout, (ViewGroup) recyclerView.getParent(), false);
                view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRefresh();

                            }
                        }
                );
                adapter.setEmptyView(view);
            }
        }
        // The load-more row is put in its failed state in every case.
        adapter.loadMoreFail();
    }


    @Override
    public void setLoadingState(boolean refresh) {
        if (refreshLayout != null) {
            // Null before initContent assigns the layout.
            refreshLayout.setRefreshing(refresh);
        }
    }

    @Override
    public void setProgress(int progress) {
        // Progress only moves forward: with the dialog at 40, a call with 30 is ignored and a call
        // with 55 sets 55.
        if (progressDialog != null && progressDialog.getProgress() < progress) {
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void hideLoading() {
        // Dismissing runs the dismiss listener, which also cancels the presenter's download.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void hideLoading2() {
        if (adapter != null) {
            // Puts the load-more row into its failed state.
            adapter.loadMoreFail();
        }
    }

    @Override
    public List<SkinMultipleItem> getSkinItems() {
        // Returns the adapter's own list, not a copy, so changes made through it affect the grid.
        return adapter.getData();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh works only with the header fully expanded. Once collapsed, it is turned
        // off unless a refresh is already running, which is left alone.
        appBarOffset = verticalOffset;
        if (verticalOffset >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onSkinUpdated(Skin skin) {
        // The install dialog is closed before applying. markSkinInstalled then applies the skin
        // and opens the test screen. Any exception shows the install failure toast.
        hideLoading();
        try {
            skin.setInstalled(true);
            markSkinInstalled(skin);
        } catch (Exception e) {
            onDownloadError();
        }
    }

    @Override
    public void onDownloadError() {
        ToastUtils.showMessage(BaseApp.appContext, R.string.skin_install_fail);
    }

    @Override
    public void showLoading(String content, String desc) {
        // Builds a dialog only when none exists, so calls made back to back, such as
        // buySkinWithVip followed by onRequestOk, still show one dialog.
        if (progressDialog == null) {
            showInstallProgress(content, desc);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies every view id bound in initContent.
        return R.layout.fragment_new_skin;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountInfoChange(AccountInfoUpdateEvent event) {
        // coinText is null when VIP is off, so the event is then ignored.
        if (coinText != null) {
            coinText.setText("" + TaskAccountUtil.getInstance().getCoins());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pick, crop and skin screens change
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 22 carries the picked image's URI, which goes to cropping along with the
            // prepared folder path when one exists.
            if (requestCode == 22) {
                if (data != null && data.getData() != null) {
                    Intent intent = new Intent(getActivity(), CropActivity.class);
                    intent.setData(data.getData());
                    if (customSkinDir != null) {
                        intent.putExtra("dir", customSkinDir.getAbsolutePath());
                    }
                    startActivityForResult(intent, 23);
                }
            } else if (requestCode == 23) {
                // Code 23 carries the cropped image path. A non-empty path opens the custom skin
                // editor with it, and the camera-origin extra is tracked in either case.
                String path = data.getStringExtra("image");
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(getActivity(), CustomSkinActivity.class);
                    intent.putExtra("BKG_KEY", path);
                    intent.putExtra("ujnnfea", true);
                    startActivityForResult(intent, REQUEST_CUSTOM_SKIN);
                }
                String fromCamera = data.getStringExtra("fromCamera");
                new EventTracker(getContext()).event("customSkin").attr("from", fromCamera).commit();
            } else {
                try {
                    // Other codes first store the current skin's name. REQUEST_MY_SKIN then
                    // reloads the list, and REQUEST_CUSTOM_SKIN redraws it and opens the test
                    // screen.
                    Skin skin = SkinManager.getCurrentSkin();
                    if (skin != null) {
                        PrefUtils.putString(getActivity(), "current_skin_name", skin.getName());
                    }
                    if (requestCode == REQUEST_MY_SKIN) {
                        reloadSkins(false);
                    }
                    if (requestCode == REQUEST_CUSTOM_SKIN) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        InputTestActivity.launchForSkin(getActivity(), "skin_page");
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinRedDismiss(CoinRedDismissEvent event) {
        // Also receives the event this fragment posts from updateCoinRedDot; coinRedDot is null
        // when VIP is off.
        if (coinRedDot != null) {
            coinRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, and every @Subscribe method
        // here must stay public.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so the last DeleteFromSpaceEvent posted before registration is delivered as well. If
     * that delivery comes before initContent, reloadSkins returns early because the adapter does
     * not exist yet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSkinFromSpaceManager(DeleteFromSpaceEvent event) {
        reloadSkins(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the install dialog cancels any running download before the subscriptions end.
        hideLoading();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the views it updates.
        presenter.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomSkinChangedEvent event) {
        // Stores the current skin's name, then reloads the list.
        Skin skin = SkinManager.getCurrentSkin();
        if (skin != null) {
            PrefUtils.putString(getActivity(), "current_skin_name", skin.getName());
        }
        reloadSkins(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll runs only while the fragment is resumed; onResume starts it again.
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
        Context context = getContext();
        if (context != null && fab != null) {
            boolean keyboardContains = ImeUtils.isImeEnabled(context);
            // The test-keyboard button is shown only while this keyboard is enabled on the device.
            fab.setVisibility(keyboardContains ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStatusUpdate(VipStateEvent event) {
        // Refreshes the VIP banner image when the membership state changes.
        updateVipEntry();
    }

    @Override
    public void showInstalledSkins(List<Skin> banners) {
        // A null list is ignored. Otherwise the shared bannerSkins list is refilled in place and
        // passed to the adapter, so markSkinInstalled and the adapter see the same skins.
        if (banners == null) {
            return;
        }
        bannerSkins.clear();
        bannerSkins.addAll(banners);
        bannerAdapter.setSkins(bannerSkins);
    }

    /**
     * Continues a coin exchange started in buySkinWithVip. Success closes the global spinner,
     * opens the install dialog and downloads the skin. Failure shows the network toast and closes
     * the spinner.
     */
    class TaskInstallCallback implements TaskAccountUtil.TaskCallBack {

        final SkinHomeFragment fragment;
        final Skin skin;

        TaskInstallCallback(final SkinHomeFragment fragment, final Skin skin) {
            this.fragment = fragment;
            this.skin = skin;
        }

        @Override
        public void onRequestOk(@Nullable Object obj) {
            LoadingDialogHelper.getInstance().dismiss();
            fragment.showLoading(fragment.getString(R.string.skin_install), fragment.getString(R.string.skin_installing));
            fragment.presenter.downloadSkin(skin);
        }

        @Override
        public void onRequestFail(String info) {
            ToastUtils.show(BaseApp.appContext, R.string.try_after_connect_network);
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

}
