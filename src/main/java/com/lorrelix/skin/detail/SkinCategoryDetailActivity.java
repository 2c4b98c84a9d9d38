/*
 * Shows the skins of one category in a two-column grid, loading 20 at a time through
 * CategorySkinsPresenter with pull-to-refresh and load-more paging. Tapping an installed skin
 * applies it at once. For any other skin the presenter checks the skin and probes its shader, and
 * only when the probe passes does applySkin run: a VIP skin opens a preview dialog offering coins,
 * subscription or VIP details, and any other skin starts downloading. While a skin installs, a
 * progress dialog is shown, and dismissing it cancels the download. The static returnToMain flag,
 * set by the start methods, decides whether leaving the screen opens MainActivity.
 */
package com.lorrelix.skin.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.SkinSingleResp;
import com.lorrelix.areatype.widget.CustomDialog;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.LoadingDialogHelper;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.customskin.CustomSkinChangedEvent;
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
import com.lorrelix.skin.home.GridSpacingItemDecoration;
import com.lorrelix.skin.home.SkinLoadMoreView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.view.InputTestActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class SkinCategoryDetailActivity extends BaseActivity implements SkinDetailContract.View2,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String EXTRA_CATEGORY_NAME = "category_name";
    public static final String EXTRA_REMARK = "remark";

    /**
     * Static, so it is shared by every instance and the most recent start call decides it: start
     * clears it and startFromExternal sets it.
     */
    private static boolean returnToMain = false;

    private SkinDetailContract.Presenter presenter;
    private int categoryId;
    private String categoryName;
    private String remark;

    private RecyclerView recyclerView;
    private LorrelixToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private SSAdapter adapter;

    private static final int PAGE_SIZE = 20;
    /**
     * Number of the next page to request; starts at 1, goes up after each loaded page, and is set
     * back to 1 by refresh and by errors.
     */
    private int page = 1;

    /**
     * While not null, an install progress dialog is showing; showLoading creates one only when
     * this is null, and both hideLoading and the dismiss listener clear it.
     */
    private CustomDialog progressDialog;

    private SkinPreviewDialog dialog;

    /**
     * Calls without a category id or name are ignored without any message; readIntentExtras
     * repeats the same check on the receiving side.
     */
    public static void start(Context context, String categoryName, int categoryId, String remark) {
        if (categoryId == -1 || TextUtils.isEmpty(categoryName)) {
            return;
        }
        returnToMain = false;
        Intent intent = new Intent(context, SkinCategoryDetailActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        intent.putExtra(EXTRA_REMARK, remark);
        context.startActivity(intent);
    }

    public static void startFromExternal(Context context, String categoryName, int categoryId, String remark) {
        if (categoryId == -1 || TextUtils.isEmpty(categoryName)) {
            return;
        }
        returnToMain = true;
        Intent intent = new Intent(context, SkinCategoryDetailActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        intent.putExtra(EXTRA_REMARK, remark);
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_single);
        // Order matters: extras come first because initToolbar uses categoryName, views are found
        // before they are set up, and the adapter exists before initData triggers the first load.
        // finish inside readIntentExtras does not stop the rest of onCreate.
        readIntentExtras();
        findViews();
        initToolbar();
        initRefresh();
        initRecycler();
        initData();
        // Every back press, including the toolbar's navigation button, goes through exit so
        // returnToMain is honoured.
        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true){

            @Override
            public void handleOnBackPressed() {
                exit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first, so a pending response cannot reach this activity while
        // it is being destroyed.
        presenter.onDestroy();
        hideLoading();
        super.onDestroy();
    }
    public void exit() {
        if (returnToMain) {
            startActivity(new Intent(SkinCategoryDetailActivity.this, MainActivity.class));
        }
        finish();
    }

    private void initData() {
        presenter = new CategorySkinsPresenter(this);
        // setRefreshing does not call the refresh listener, so the spinner is shown here and
        // onRefresh is called directly to load page 1.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void readIntentExtras() {
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
        categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        remark = getIntent().getStringExtra(EXTRA_REMARK);
        if (categoryId == -1 || TextUtils.isEmpty(categoryName)) {
            ToastUtils.showMessage(this, "no category id or category name");
            finish();
        }
    }

    private void initRecycler() {
        // Two columns, laid out right to left.
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(this, 2);
        layoutManager.setRtl(true);
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration();
        recyclerView.addItemDecoration(decoration);
        adapter = new SSAdapter(R.layout.skin_list_item, null);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new SkinLoadMoreView());
        // Load-more requests the current page value, which onSkinsLoaded has already moved on to
        // the next page.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color));
    }

    private void initToolbar() {
        toolbar.setTitleTypeface(FontManager.getInstance().getTypeface());
        toolbar.setTitle(categoryName);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.ss_recycler);
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.ss_swipe);
    }


    private void onNavigationClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }


    private void loadMore() {
        presenter.loadSkins(page, categoryId, PAGE_SIZE);

    }
    /**
     * Returns null because the Kotlin callback expects Unit. If the progress dialog is already
     * gone, the user has closed it and the result is ignored. VIP skins close the dialog here
     * because they go on to the preview dialog, while other skins keep it open for the download.
     * PASS runs the callback, UNTESTED asks the user to retry, and any other status reports that
     * the shader is not supported.
     */
    private Unit onShaderProbeResult(Skin skin, Runnable runnable, FilamentKeyboardEffectController.RuntimeProbeStatus status) {
        if (!(progressDialog != null && progressDialog.isShowing())) {
            return null;
        }
        if (SkinInstallChecker.isVipSkin(skin)) {
            hideLoading();
        }
        if (status == FilamentKeyboardEffectController.RuntimeProbeStatus.PASS) {
            runnable.run();
        } else if (status == FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED) {
            ToastUtils.show(this, R.string.shader_try_again);
        }else {
            ToastUtils.show(this, R.string.shader_not_support);
        }
        return null;
    }

    @Override
    public void onSkinChecked(boolean success, Skin skin, Runnable callBack) {
        // Same guard as the probe result: a check that ends after the user closed the progress
        // dialog is dropped.
        if (!(progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        if (!success) {
            hideLoading();
            ToastUtils.show(this, R.string.shader_try_again);
            return;
        }
        // The recycler view is passed as the view the shader probe runs against.
        ShaderProbeDetector.INSTANCE.detectShader(this.recyclerView, skin, false, status -> onShaderProbeResult(skin, callBack, status));
    }


    @Override
    public void onSkinsLoaded(SkinSingleResp.DataBean skinList) {
        List<Skin> skins = skinList.getSkins();
        refreshLayout.setRefreshing(false);
        adapter.addData(skins);
        // Example with a total of 45: page 1 gives 20 < 45 and page 2 gives 40 < 45, so loading
        // continues; on page 3, 60 is not below 45, so load-more ends.
        if (page * PAGE_SIZE < skinList.getTotal()) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        } else {
            adapter.loadMoreEnd();
        }
        page++;
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is emptied before the request so page 1 is not appended after stale rows, and
        // load-more is turned off so it cannot fire while the refresh runs.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(false);
        presenter.loadSkins(page, categoryId, PAGE_SIZE);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (adapter == null) return;
        List data = adapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        if (i < 0 || i >= data.size()) {
            return;
        }
        // The adapter is filled only from onSkinsLoaded, so each item is a Skin.
        Skin skin = (Skin) data.get(i);
        // Both click statistics are tagged "Category_" plus the category id.
        SkinStatReporter.reportSkinClick(BaseApp.p, "Category_" + categoryId, skin.getName());
        SkinStatReporter.reportSkinStyleClick(BaseApp.p, "Category_" + categoryId, skin.getName(), skin.getStyleId());
        // Installed skins are applied straight from local files. Other skins go through the
        // presenter's shader check, and applySkin runs only when the probe passes.
        if (skin.isInstalled()) {
            presenter.checkLocalSkin(skin);
            applyCurrentSkin(skin);
            reportSkinSelected(skin);
        } else {
            presenter.checkSkinShader(skin, () -> applySkin(skin));
        }
    }

    private void applySkin(Skin skin) {
        presenter.reportSkinSelected(skin);
        // VIP skins stop at the preview dialog; any other skin starts downloading at once.
        if (SkinInstallChecker.isVipSkin(skin)) {
            showVipDialog(skin);
        } else {
            GiftStatistics.Companion.reportSkinDownload(skin.getName());
            presenter.downloadSkin(skin);
            // VIP_Used is reported whenever isVipSkinLocked is true for a skin that is being
            // downloaded.
            if (TaskAccountUtil.getInstance().isVipSkinLocked(skin)) {
                new EventTracker(BaseApp.p)
                        .setEvent("VIP_Used")
                        .addParam("from", "vip_skin")
                        .addParam("vipSkin", skin.getName())
                        .report();
            }
        }
    }

    @Override
    public void onSkinSelected(Skin skin) {
        reportSkinSelected(skin);
    }


    @Override
    public void onError(String msg) {
        // Marks the load-more footer as failed and sets page back to 1, so the next request, from
        // a retry or a pull-to-refresh, asks for the first page.
        if (adapter != null) {
            adapter.loadMoreFail();
            page = 1;
        }
    }

    /**
     * Progress only moves forward: at 40, a report of 30 is ignored and a report of 55 is shown.
     */
    public void onDownloadProgress(int progress) {
        if (progressDialog != null) {
            if (progressDialog.getProgress() < progress) {
                progressDialog.setProgress(progress);
            }
        }
    }

    @Override
    public void hideLoading() {
        // dismiss also fires onProgressDismissed, which calls presenter.cancelDownload; nulling
        // the field lets the next showLoading create a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onSkinUpdated(Skin skin) {
        hideLoading();
        // Marking the skin installed means a later tap applies it directly, without downloading it
        // again.
        skin.setInstalled(true);
        applyCurrentSkin(skin);
    }

    @Override
    public void onDownloadError() {
        ToastUtils.showError(this, R.string.skin_install_fail);
    }


    @Override
    public void showLoading(String title, String content) {
        // Prevents a second dialog from stacking on one that is already showing.
        if (progressDialog == null) {
            showInstallProgress(title, content);
        }
    }

    private void applyCurrentSkin(Skin skin) {
        // Applies the skin, saves its name under "current_skin_name" ("default" for null), redraws
        // the grid, opens the input test screen, and posts CustomSkinChangedEvent so other
        // listeners can react.
        SkinManager.applySkin(BaseApp.p, skin);
        PrefUtils.putString(getApplication(),
                "current_skin_name",
                skin == null ? "default" : skin.getName());
        adapter.notifyDataSetChanged();
        InputTestActivity.launch(this);
        EventBus.getDefault().post(new CustomSkinChangedEvent());
    }

    private void showVipDialog(Skin skin) {
        // Only one preview dialog is kept open; an earlier one is closed first.
        dismissDialog();
        dialog = new SkinPreviewDialog(
                this,
                skin.getPreview_url(),
                skin.getTitle(),
                skin.getName(),
                skin.getPrice(),
                R.style.DialogStyle,skin.getVipBkg(),skin.getVipDetails(),skin.getVip_vd_bkg());
        dialog.show();
        dialog.setCoinsListener((productId, from, data) -> onVipPurchase(skin, productId, from, data));
        dialog.setSelectListener(s -> showSubscriptionDialog(skin, s));
        dialog.setBottomListener(() -> openVipDetail(skin));
    }

    /**
     * Three cases: a skin that is already unlocked installs directly; a price above the coin
     * balance opens VIP details; otherwise coins are exchanged, and InstallCallback continues with
     * the download.
     */
    private void onVipPurchase(Skin skin, String productId, String from, Map data) {
        dismissDialog();
        if (TaskAccountUtil.getInstance().isSkinUnlocked(skin.getName())) {
            LoadingDialogHelper.getInstance().dismiss();
            showLoading(getString(R.string.skin_install), getString(R.string.skin_installing));
            presenter.downloadSkin(skin);
            return;
        }
        if (skin.getPrice() > TaskAccountUtil.getInstance().getCoins()) {
            openVipDetail(skin);
        } else {
            LoadingDialogHelper.getInstance().show(SkinCategoryDetailActivity.this);
            // The loading spinner shown above is dismissed by both InstallCallback paths.
            TaskAccountUtil.getInstance().exchangeCoin(productId, 3, "", null, null, new InstallCallback(this, skin));
        }
    }
    private void showSubscriptionDialog(Skin skin, String productId) {
        dismissDialog();
        SubscriptionsDialogActivity.start(this,new String[]{"vip_skin"}, null, null, skin.getName(), null);// 订阅会员
    }

    private void openVipDetail(Skin skin) {
        dismissDialog();
        VipDetailActivity.start(this, new String[]{"vip_skin"}, null, null, skin.getName(), null);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The dismiss listener ties closing this dialog to cancelling the download, whether the user
     * closes it or hideLoading does.
     */
    private void showInstallProgress(String title, String tip) {
        progressDialog = new CustomDialog(this)
                .inflateViews()
                .setCustomLayout(R.layout.dialog_progress)
                .setupProgress(getString(R.string.installing), R.id.tv_title, R.id.progress_bar, R.color.save_text_color)
                .hideButtons()
                .setOnDismissListener(this::onProgressDismissed);
        progressDialog.show();
    }

    private void onProgressDismissed(DialogInterface dialogInterface) {
        presenter.cancelDownload();
        progressDialog = null;
    }

    /**
     * 上报皮肤选中事件
     * 注意这里不是皮肤安装事件
     *
     * @param skin 皮肤
     */
    private void reportSkinSelected(Skin skin) {
        new EventTracker(getApplication())
                .setEvent("onSelectSkinSuccess")
                .addParam("skin", skin == null ? "default" : skin.getReportName())
                .report();
    }

    /**
     * Static nested class that holds the activity explicitly. On success it shows install progress
     * and starts the download through the activity's presenter; on failure it shows a network
     * toast. Both paths close the shared loading spinner.
     */
    static class InstallCallback implements TaskAccountUtil.TaskCallBack {
        final Skin skin;
        final SkinCategoryDetailActivity activity;
        InstallCallback(SkinCategoryDetailActivity activity,Skin skin){
            this.activity = activity;
            this.skin = skin;
        }

        @Override
        public void onRequestOk(@Nullable Object object) {
            LoadingDialogHelper.getInstance().dismiss();
            activity.showLoading(activity.getString(R.string.skin_install),activity.getString(R.string.skin_installing));
            activity.presenter.downloadSkin(skin);
        }

        @Override
        public void onRequestFail(String msg) {
            ToastUtils.show(BaseApp.p, R.string.try_after_connect_network);
            LoadingDialogHelper.getInstance().dismiss();
        }
    }
}
