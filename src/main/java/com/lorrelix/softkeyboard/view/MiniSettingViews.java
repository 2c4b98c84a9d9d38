/*
 * Builds the keyboard's mini settings panel: a four-column grid of tool tiles that can be
 * reordered by drag, plus at most one ad tile whose content rotates every five seconds. init wires
 * the parts in order: it loads the ad lists, starts the rotation handler, creates the shared item
 * list, builds the adapter and applies the skin. A tap reaches performItemAction, which dispatches
 * on the item type to keyboard calls or activity launches, and ad taps go on to onAdClick. The
 * tile order is read from a global preference when the list is built and is written back when the
 * view detaches after a drag changed it.
 */
package com.lorrelix.softkeyboard.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.MiniSettingAdWrap;
import com.lorrelix.api.model.MiniSettingBean;
import com.lorrelix.api.model.NewMiniSettingAd;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.utils.AppInstallChecker;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.ExposureHelper;
import com.lorrelix.baselibrary.utils.LanguageUtils;
import com.lorrelix.util.Logger;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.common.util.ToolbarUtils;
import com.lorrelix.fragment.settings.SettingFragment;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.ime.keyboard.keyboardConfigActivity;
import com.lorrelix.ime.slide.SlideSettingActivity;
import com.lorrelix.ime.tool.ToolBarActivity;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.keyboard.config.KeyboardApp;
import com.lorrelix.keyboard.config.KeyboardConfig4;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.setting.EnginePredictActivity;
import com.lorrelix.setting.FeedActivity;
import com.lorrelix.setting.HelpActivity;
import com.lorrelix.setting.font.FontSettingActivity;
import com.lorrelix.setting.music.VoVSettingActivity;
import com.lorrelix.setting.permission.PermissionChecker;
import com.lorrelix.setting.permission.PermissionRequestActivity;
import com.lorrelix.softkeyboard.MiniSettingAdTools;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.model.MiniSettingItem;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.translate.TapTranslateHelpActivity;
import com.lorrelix.skin.home.RateUsDialog;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.util.LocationHelper;
import com.lorrelix.util.RtlUtils;
import com.lorrelix.util.ShareUtil;
import com.lorrelix.util.ads.AdDataIds;
import com.lorrelix.util.ads.ImeAdHelper;
import com.lorrelix.util.ads.ImeAdReporter;
import com.lorrelix.view.BrowserBridgeActivity;
import com.lorrelix.view.KeyboardBridgeActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Extends FrameLayout to draw the skin background itself in onDraw and to see touch ends in
 * dispatchTouchEvent; the grid is the RecyclerView found under the root passed to init.
 */
public class MiniSettingViews extends FrameLayout {

    /**
     * Delimiter between type numbers in the saved order string; sortItems and saveSortOrder must
     * use the same one or saved orders stop parsing.
     */
    private static final String SEPARATOR = ",";
    private LorrelixSoftKeyboard keyboard;
    private RecyclerView recyclerView;
    private MiniSettingAdapter adapter;
    private DragListener dragListener;

    /**
     * Filled in init from the ad wrapper and never null after init, because missing lists are
     * replaced by empty ones. Which of the two lists is read depends on ImeAdHelper.isIraqUser().
     */
    private List<MiniSettingBean.DataBean.MiniSettingDetailItem> oldAds;
    private List<NewMiniSettingAd> newAds;
    /**
     * One cursor shared by both ad lists; each getter resets it to 0 when it falls outside the
     * list it reads, which makes rotation wrap around.
     */
    private int adIndex = 0;
    private FrameLayout rootLayout;
    /**
     * Created only when at least one ad list has entries, so any use outside the handler's own
     * callback must check for null, as onDetachedFromWindow does.
     */
    private Handler handler;
    private Context context;
    /**
     * A single list instance shared with the drag listener and the adapter; getNormalData and
     * sortItems clear and refill it rather than replace it, so all three keep seeing the same
     * contents.
     */
    private List<MiniSettingItem> items;


    public MiniSettingViews(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MiniSettingViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Opens the system share chooser with a title and text read from preferences, falling back to
     * string resources, followed by a store link. It starts through the application context, so
     * the chooser intent needs FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
     * started from outside an activity.
     */
    private void shareApp() {
        String defaultTitle = context.getString(R.string.setting_share_title);
        String defaultContent = context.getString(R.string.setting_share_content);
        String shareTitle = PrefUtils.getString(BaseApp.appContext, "share_title", defaultTitle);
        String shareContent = PrefUtils.getString(BaseApp.appContext, "share_content", defaultContent);
        shareContent = shareContent + "\ud83d\ude03";
        String url = "https://play.google.com/store/apps/details?id=com.example.keyboard&referrer=utm_source%3DminiSetting%26utm_campaign%3Dsystem_share";
        // When SettingFragment.isAvailable() returns false, the link comes from the share_url_3
        // preference instead, with the same link as its default.
        if (!SettingFragment.isAvailable()) {
            url = PrefUtils.getString(BaseApp.appContext, "share_url_3",
                    "https://play.google.com/store/apps/details?id=com.example.keyboard&referrer=utm_source%3DminiSetting%26utm_campaign%3Dsystem_share");
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent + "\n\n" + url);
        Intent intent = Intent.createChooser(shareIntent, context.getString(R.string.share_title));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        BaseApp.appContext.startActivity(intent);
    }


    /**
     * Enables long-press drag reordering on the grid. It returns early in floating mode, so the
     * floating panel cannot be reordered and the adapter gets no drag listener there. The
     * ItemTouchHelper is attached to the RecyclerView before the adapter is told to use it for
     * drags.
     */
    private void setupDragAndSwipe() {
        if (FloatingKeyboard.isFloating()) {
            return;
        }
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter) {
            @Override
            public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Keeps the library's own drawing, then reports the dragged holder to the listener
                // on every frame it is drawn, so the listener can follow where the item hovers.
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                if (dragListener != null) dragListener.onDragOver(recyclerView, viewHolder);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemDragListener(dragListener);

    }


    /**
     * Rebinds every tile. Any exception from notifying, such as the adapter still being null
     * before init, is swallowed.
     */
    public void refresh() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ignore) {
        }
    }


    /**
     * Watches each touch that reaches the panel. An UP or CANCEL is reported to the drag listener
     * as the end of a drag, and the event is then dispatched normally so the grid still receives
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && dragListener != null) {
            // 拖动时的Touch事件分发，当拖动的动作为Up或Cancel时，认为拖动结束了
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragListener.onTouchEnd(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the old-format ad at adIndex, or null when the list is empty. An out-of-range index
     * is reset to 0 first; for example, with 3 ads and adIndex 3 it returns the first ad. init
     * must have run, because oldAds is null before it.
     */
    public MiniSettingBean.DataBean.MiniSettingDetailItem getCurrentAd() {
        if (oldAds.isEmpty()) return null;
        if (adIndex < 0 || adIndex >= oldAds.size()) adIndex = 0;
        return oldAds.get(adIndex);
    }

    /**
     * Same lookup as getCurrentAd, over the new-format list and with the same shared adIndex.
     */
    public NewMiniSettingAd getCurrentAdNew() {
        if (newAds.isEmpty()) return null;
        if (adIndex < 0 || adIndex >= newAds.size()) adIndex = 0;
        return newAds.get(adIndex);
    }

    /**
     * Advances the shared cursor and returns the ad there, wrapping after the last one: with 2 ads
     * the index goes 0, then 1, then 2, which the getter resets to 0.
     */
    public MiniSettingBean.DataBean.MiniSettingDetailItem getNextAd() {
        adIndex++;
        return getCurrentAd();
    }

    public NewMiniSettingAd getNextAdNew() {
        adIndex++;
        return getCurrentAdNew();
    }


    /**
     * Delegates to the adapter, so it works only after init has created it.
     */
    public MiniSettingItem getItem(int position) {
        return adapter.getItem(position);
    }

    /**
     * Must be called once before the panel is used, and root must be a FrameLayout that holds the
     * mini settings RecyclerView. The ad lists load before setupAdapter because it reads the
     * current ad. The item list is handed to the drag listener before it is filled. refreshSkin
     * and setupDragAndSwipe come after setupAdapter because both use the adapter.
     */
    public void init(View root, LorrelixSoftKeyboard keyboard, DragListener dragListener) {
        this.keyboard = keyboard;
        this.rootLayout = (FrameLayout) root;
        this.dragListener = dragListener;

        SoundPlayer.getInstance().attach(root);


        // The wrapper or either of its lists may be null; each missing piece becomes an empty
        // list, so the ad getters can test isEmpty without null checks.
        MiniSettingAdWrap adWrap = MiniSettingAdTools.Companion.getInstance().buildAdWrap();
        if (adWrap == null) {
            oldAds = new ArrayList<>();
            newAds = new ArrayList<>();
        } else {
            oldAds = adWrap.getOldAd();
            newAds = adWrap.getNewAd();
            if (oldAds == null) {
                oldAds = new ArrayList<>();
            }
            if (newAds == null) {
                newAds = new ArrayList<>();
            }
        }
        // The rotation timer starts only when either ad list has entries. The first switch
        // happens 5 seconds after the panel opens.
        if (!oldAds.isEmpty() || !newAds.isEmpty()) {
            // A Handler built without a Looper uses the current thread's looper, so
            // handleAdMessage runs on this thread. It re-posts message 0 itself, so this single
            // post starts a repeating cycle.
            handler = new Handler(this::handleAdMessage);
            handler.sendMessageDelayed(Message.obtain(handler, 0), 5000L);
        }

        items = new ArrayList<>();
        dragListener.setItems(items);

        recyclerView = root.findViewById(R.id.mini_setting_recyclerview);

        // Four spans per row; the item decoration reads the span count back to work out which row
        // each tile is in.
        final RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(context, 4);
        layoutManager.setRtl(RtlUtils.isRtl());
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Adds bottom space only under tiles in the last row, where a tile's row is its
            // position divided by columnCount. For example, 10 items in 4 columns give a last
            // index of 9, which is row 2, so positions 8 and 9 get the d_10 spacing and the rest
            // get 0. Pre-layout passes get 0, and an exception such as a missing adapter is
            // printed and leaves the offsets unchanged.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                try {
                    if (state.isPreLayout()) {
                        outRect.bottom = 0;
                        return;
                    }
                    int allItemCount = parent.getAdapter().getItemCount() - 1;
                    int columnCount = layoutManager.getSpanCount();
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (((childAdapterPosition) / columnCount) == allItemCount / columnCount) {
                        outRect.bottom = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_10);
                    } else {
                        outRect.bottom = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        setupAdapter();
        refreshSkin();

        new EventTracker(BaseApp.appContext).event("MiniSettingShow")
                .param("show", "show")
                .send();

        // 初始化拖动排序功能
        setupDragAndSwipe();
    }


    /**
     * Saves the tile order when the panel leaves the window, but only outside floating mode, where
     * items is the full list, and only when the drag listener reports a change. It also drops any
     * pending rotation message, so the handler stops re-posting.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!FloatingKeyboard.isFloating()) {
            if (dragListener != null && dragListener.isOrderChanged()) {
                saveSortOrder(items);
            }
        }
        if (handler != null) {
            handler.removeMessages(0);
        }

    }

    /**
     * Draws the skin background itself, shifted up by the candidate bar height: its bounds run
     * from -cH down to the keyboard height minus cH, a span as tall as the whole keyboard that
     * starts above this view. With cH 40 and a keyboard 300 tall, the bounds are 0,-40 to
     * width,260. keyboard must be set by init before the first draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cH = getResources().getDimension(R.dimen.candidate_height);
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, (int) -cH, getWidth(), (int) (keyboard.getKeyboardHeight() - cH));
            background.draw(canvas);
        }

        super.onDraw(canvas);
    }


    /**
     * Applies the default skin background to the root layout and loads colors and drawables into
     * the adapter, so it must run after setupAdapter has created the adapter.
     */
    private void refreshSkin() {
        SkinManager.setDefaultBackground(rootLayout, false);
        adapter.loadSkinStyle();
    }

    /**
     * Re-derives the icons only of items with types 30 and 48 through applyIconRes, then rebinds
     * every tile. Before init the adapter is null and nothing happens.
     */
    public void refreshIcons() {
        if (adapter != null) {
            for (MiniSettingItem item : items) {
                if (item.getType() == 30 || item.getType() == 48) {
                    item.applyIconRes();
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the floating-mode list: the full, already sorted normal list minus types 0, 40, 10
     * and 8. Walking backward keeps each removal from shifting indexes still to be visited;
     * removing index 5 moves index 6 down to 5, which has already been checked.
     */
    private void getFloatingData() {
        items.clear();
        getNormalData();
        for (int i = items.size() - 1; i >= 0; i--) {
            int type = items.get(i).getType();
            if (type == 0
                    || type == 40
                    || type == 10
                    || type == 8
            ) {
                items.remove(i);
            }
        }
    }

    /**
     * Removes the first adapter entry equal to item. An item not in the adapter is ignored, and so
     * is any call before init.
     */
    public void removeItem(MiniSettingItem item) {
        if (adapter != null) {
            int index = adapter.getData().indexOf(item);
            if (index != -1) {
                adapter.remove(index);
            }
        }
    }


    /**
     * Fills items in a default order, then applies the saved order through sortItems. The ad tile,
     * type 45, goes in after type 21 only when addAdItem finds ad data, and the EnFr and type 22
     * tiles depend on conditions. Each type number picks a branch in performItemAction, so a new
     * tile needs a matching case there.
     */
    private void getNormalData() {
        items.clear();
        items.add(new MiniSettingItem(R.string.keyboard_skin, 1));
        items.add(new MiniSettingItem(R.string.quick_text, 14));
        items.add(new MiniSettingItem(R.string.paste_board, 6));
        items.add(new MiniSettingItem(R.string.font_setting, 4));
        items.add(new MiniSettingItem(R.string.calculator, 46));
        items.add(new MiniSettingItem(R.string.float_mode, 41));
        items.add(new MiniSettingItem(R.string.keyboard_setting, 21));
        addAdItem();
        items.add(new MiniSettingItem(R.string.music_keyboard, 2));

        items.add(new MiniSettingItem(R.string.night_mode, 5));
        items.add(new MiniSettingItem(R.string.keyboard_height_text, 0));

        items.add(new MiniSettingItem(R.string.number_row, 18));
        items.add(new MiniSettingItem(R.string.cursor_row, 49));
        items.add(new MiniSettingItem(R.string.custom_toolbar, 47));
        items.add(new MiniSettingItem(R.string.quick_tool_bar, 20));
        items.add(new MiniSettingItem(R.string.predict_setting, 15));

        items.add(new MiniSettingItem(R.string.one_hand_mode, 40));
        items.add(new MiniSettingItem(R.string.copy_translate, 27));

        // shouldShowEnFr writes its preference as well as reading it, so every list build can
        // change the stored state.
        if (shouldShowEnFr()) {
            items.add(new MiniSettingItem(R.string.mini_setting_en_fr, 43));
        }
        items.add(new MiniSettingItem(R.string.slide_input, 31));


        items.add(new MiniSettingItem(R.string.cursor_tools, 10));


        items.add(new MiniSettingItem(R.string.mini_google_translate, 30));

        items.add(new MiniSettingItem(R.string.custom_font, 48));
        items.add(new MiniSettingItem(R.string.auto_caps, 17));
        items.add(new MiniSettingItem(R.string.text_size, 8));
        items.add(new MiniSettingItem(R.string.mini_setting_help, 29));
        items.add(new MiniSettingItem(R.string.to_score, 28));

        // 此功能暂不显示
        if (isArabRegion()) {
            items.add(new MiniSettingItem(R.string.minisetting_facebook, 22));
        }
        items.add(new MiniSettingItem(R.string.feedback, 9));
        items.add(new MiniSettingItem(R.string.share, 3));
        items.add(new MiniSettingItem(R.string.setting, 12));

        sortItems(items);
    }

    /**
     * Handles a tap on the ad tile. When ImeAdHelper.isIraqUser() is true, only newAd is used: its
     * action type picks opening an app, a link or a store page, each with tracking and a report,
     * and a null newAd does nothing. Otherwise the old ad decides between launching its package
     * and opening its URL, and a built-in fallback runs when there is no old ad.
     */
    private void onAdClick(MiniSettingBean.DataBean.MiniSettingDetailItem ad, NewMiniSettingAd newAd) {
        if (ImeAdHelper.isIraqUser()) {
            if (newAd != null) {
                // 1：open_url 2：launch_app 3：market
                int action = newAd.getAction_type();
                // 包得做一次判断
                if (action == 2 && !AppInstallChecker.isInstalled(BaseApp.appContext, newAd.getApp_pkg())) {
                    // An app launch falls back to the link when the package is not installed, so
                    // action 2 on a missing app behaves like action 1 and sends openLink tracking
                    // and reportOpenLink.
                    action = 1;
                }
                // The click is reported before any action runs, so it is sent even for action
                // types other than 1, 2 or 3, and when the store page cannot be resolved.
                ImeAdReporter.getInstance().reportClick("mini_setting", newAd.getId(), newAd.getAd_app(), AdDataIds.getInstance().getIds());
                if (action == 2) {
                    KeyboardBridgeActivity.launchPackage(newAd.getApp_pkg());
                    new EventTracker(BaseApp.appContext).event("MiniSettingAdClick")
                            .param("clickDetail", newAd.getEvent_name())
                            .param("click", "openApp")
                            .send();
                    ImeAdReporter.getInstance().reportOpenApp("mini_setting", newAd.getId(), newAd.getAd_app(), AdDataIds.getInstance().getIds());
                } else if (action == 1) {
                    BrowserBridgeActivity.launchUrl(newAd.getUrl());
                    new EventTracker(BaseApp.appContext).event("MiniSettingAdClick")
                            .param("clickDetail", newAd.getEvent_name())
                            .param("click", "openLink")
                            .send();
                    ImeAdReporter.getInstance().reportOpenLink("mini_setting", newAd.getId(), newAd.getAd_app(), AdDataIds.getInstance().getIds());
                } else if (action == 3) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + newAd.getApp_pkg()));
                    // The store page opens only if some activity can handle the market URI;
                    // otherwise nothing opens and neither the tracking event nor reportOpenMarket
                    // is sent.
                    if (intent.resolveActivity(BaseApp.appContext.getPackageManager()) != null) {
                        BaseApp.appContext.startActivity(intent);
                        new EventTracker(BaseApp.appContext).event("MiniSettingAdClick")
                                .param("clickDetail", newAd.getEvent_name())
                                .param("click", "openMarkets")
                                .send();
                        ImeAdReporter.getInstance().reportOpenMarket("mini_setting", newAd.getId(), newAd.getAd_app(), AdDataIds.getInstance().getIds());
                    }
                }
            }
        } else {

            if (ad == null) {
                //没有广告数据用以下设置
                if (isAdAppInstalled()) {
                    if (isArabRegion()) {
                        KeyboardBridgeActivity.launchPackage("com.example.partner.arab");
                    } else {
                        KeyboardBridgeActivity.launchPackage("com.example.partner.saudi");
                    }
                    new EventTracker(BaseApp.appContext).event("MiniSettingAdClick")
                            .param("click", "openApp")
                            .send();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    if (isSaudiRegion()) {
                        intent.setData(Uri.parse("https://promo-sa.example/link"));
                    } else {
                        intent.setData(Uri.parse("https://promo.example/link"));
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the market case, the openLink event below is sent even when no
                    // activity resolves the link.
                    if (intent.resolveActivity(BaseApp.appContext.getPackageManager()) != null) {
                        BaseApp.appContext.startActivity(intent);
                    }
                    new EventTracker(BaseApp.appContext).event("MiniSettingAdClick")
                            .param("click", "openLink")
                            .send();
                }
                return;
            }

            // 广告数据存在时，如果app不存在则跳转到对应的地址，存在则直接跳转
            boolean installed = AppInstallChecker.isInstalled(BaseApp.appContext, ad.getPackage_name());

            if (installed) {
                KeyboardBridgeActivity.launchPackage(ad.getPackage_name());
                new EventTracker(BaseApp.appContext).event("MiniSettingAdClick")
                        .param("clickDetail", ad.getReport_name())
                        .param("click", "openApp")
                        .send();
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(ad.getOpen_url()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(BaseApp.appContext.getPackageManager()) != null) {
                    BaseApp.appContext.startActivity(intent);
                }
                new EventTracker(BaseApp.appContext).event("MiniSettingAdClick")
                        .param("clickDetail", ad.getReport_name())
                        .param("click", "openLink")
                        .send();
            }
        }
    }

    private boolean isSaudiRegion() {
        return false;
    }

    private boolean isAdAppInstalled() {
        if (isArabRegion()) {
            return AppInstallChecker.isInstalled(getContext(), "com.example.partner.arab");
        } else if (isSaudiRegion()) {
            return AppInstallChecker.isInstalled(getContext(), "com.example.partner.saudi");
        } else {
            return false;
        }
    }


    /**
     * Dispatches on item.getType(). Cases that start an activity set FLAG_ACTIVITY_NEW_TASK and
     * then close the keyboard; cases that show an in-keyboard view or toggle a preference leave it
     * open. Types without a case reach default and do nothing. After the switch, every item with a
     * non-empty event type sends MiniSettingClickEvent, whichever branch ran.
     */
    private void performItemAction(MiniSettingItem item, ImageView icon, int position, MiniSettingBean.DataBean.MiniSettingDetailItem ad, NewMiniSettingAd newAd) {

        int type = item.getType();
        Intent intent;
        switch (type) {
            case 21:
                keyboardConfigActivity.Launcher.start(BaseApp.appContext, false);
                break;
            // Any failure to start the browser, such as no activity for the URL, is swallowed, and
            // the keyboard closes either way.
            case 22:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.facebook.com/examplepage"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception ignore) {
                }
                keyboard.closeKeyboard();
                break;

            case 1:
                new EventTracker(context).event("onClickButtonToMiniSetting")
                        .param("click", "皮肤")
                        .send();
                intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;
            case 43:
                keyboard.showEnFrView();
                break;

            case 12:
                new EventTracker(context).event("onClickButtonToMiniSetting")
                        .param("click", "设置")
                        .send();
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("tab", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;
            case 3:
                new EventTracker(context).event("onClickButtonToMiniSetting")
                        .param("click", "分享")
                        .send();
                // The keyboard closes before sharing. An exception from preparing or starting the
                // share is shown as a toast with its message instead of propagating.
                keyboard.closeKeyboard();
                try {
                    ShareUtil.prepareShare();
                    shareApp();
                } catch (Exception e) {
                    ToastUtils.showText(BaseApp.appContext, "" + e.getMessage());
                }
                break;
            case 15:
                new EventTracker(context).event("EngineSwitch").param("enter_from", "panel ").send();
                intent = new Intent(context, EnginePredictActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;
            case 28:
                showSettingsDialog();
                RateUsDialog.trackClick("SettingsPanelIcon");
                break;
            case 9:
                new EventTracker(context).event("IME_Feedback").param("from", "MiniSetting 中进入").send();
                // Clears both the stored and the in-memory red-dot flag for feedback before
                // opening the feedback screen.
                PrefUtils.putBoolean(context, "FEED_MINISETTING_RED", false);
                item.setShowRed(false);
                intent = new Intent(context, FeedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;
            case 18:
                keyboard.showNumberRow();
                break;
            case 49:
                keyboard.showCursorRow();
                break;

            case 10:
                new EventTracker(context).event("onClickButtonToMiniSetting")
                        .param("click", "光标")
                        .send();
                keyboard.showCursorTools();
                break;
            case 0:
                new EventTracker(context).event("KeyboardHeight").param("from", "MiniSetting 中进入").send();
                keyboard.showMiniSettings();
                break;

            case 4:
                new EventTracker(context).event("IME_Font").param("from", "MiniSetting 中进入").send();
                intent = new Intent(context, FontSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;
            case 6:
                new EventTracker(context).event("PasteBoardNew").param("from", "MiniSetting 中进入").send();
                keyboard.showQuickPanel(true);
                break;

            case 5:
                keyboard.addNightAdjustView();
                break;

            case 19:
                // Commits the location text only when the permission is held and the text is
                // non-empty. Without the permission it asks through PermissionRequestActivity and
                // does not reset the keyboard.
                if (PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    String location = LocationHelper.getInstance().getLocationText();
                    if (!TextUtils.isEmpty(location)) {
                        keyboard.commitText2(location);
                    }
                    keyboard.resetKeyboard();
                } else {
                    PermissionRequestActivity.request("android.permission.ACCESS_FINE_LOCATION", "", BaseApp.appContext.getString(R.string.location_permission_hint));
                }
                break;
            case 2:
                new EventTracker(context).event("onClickButtonToMiniSetting")
                        .param("click", "音效")
                        .send();
                intent = new Intent(context, VoVSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;
            case 16:
                keyboard.addKzRow();
                break;
            case 46:
                new EventTracker(context).event("On_Calculator_Key")
                        .param("from", "MiniSetting 中进入")
                        .send();
                keyboard.showCalculateView();
                break;
            case 1000:
                // Toggles emoji search from the stored open flag, not from the current view state.
                if (PrefUtils.getBoolean(context, "IS_EMOJI_SEARCH_OPEN", false)) {
                    keyboard.hideEmojiSearch(false, true);
                } else {
                    keyboard.showEmojiSearch();
                }

                keyboard.resetKeyboard();
                break;
            case 41:
                // toggleFloating switches the mode first, so isFloating() here reads the new
                // state, and the event is sent only when the keyboard is now floating.
                keyboard.toggleFloating(true);
                if (FloatingKeyboard.isFloating()) {
                    new EventTracker(keyboard).event("floating")
                            .param("close", "minisetting")
                            .send();
                }
                adapter.notifyDataSetChanged();
                break;
            case 14:
                new EventTracker(context).event("QuickInputNew").param("from", "MiniSetting 中进入").send();
                keyboard.openQuickPanel();
                break;
            case 20:
                // Toggles from the stored IS_QUICK_TOOL_OPEN_V1 flag, closing or opening the quick
                // tool and logging which one happened.
                boolean isOpen = PrefUtils.getBoolean(context, "IS_QUICK_TOOL_OPEN_V1", false);
                if (isOpen) {
                    keyboard.closeQuickTool(false, true);
                    new EventTracker(context).event("QuickTools").param("action", "收起工具栏").send();
                } else {
                    keyboard.openQuickTool();
                    new EventTracker(context).event("QuickTools").param("action", "打开工具栏").send();
                }
                break;
            case 47:
                ToolBarActivity.start(keyboard);
                break;
            case 17:
                // Flips the stored auto-caps flag, so false becomes true, then updates the tapped
                // tile's icon, shows a hint, applies the flag to the keyboard and saves it. icon
                // is the ImageView found in the clicked tile.
                boolean isAutoCaps = PrefUtils.getBoolean(context, "IS_KZ_AUTO_CAPS_V1", false);
                isAutoCaps = !isAutoCaps;

                if (isAutoCaps) {
                    icon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.caps_on, null));
                    new EventTracker(context)
                            .event("AutoCaps")
                            .param("action", "打开首字母自动大写")
                            .send();
                    ToastUtils.showHint(context, R.string.open_auto_caps_hint);
                } else {
                    icon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.caps_off, null));
                    new EventTracker(context)
                            .event("AutoCaps")
                            .param("action", "关闭首字母自动大写")
                            .send();
                    ToastUtils.showHint(context, R.string.close_auto_caps_hint);
                }
                keyboard.setAutoCaps(isAutoCaps);
                PrefUtils.putBoolean(context, "IS_KZ_AUTO_CAPS_V1", isAutoCaps);
                break;
            case 30:
                // Clears the red-dot preference on every tap, then toggles translation from its
                // stored open flag; prepareTranslate runs before showTranslate.
                PrefUtils.putBoolean(context, "MINI_SETTING_GOOGLE_TRANSLATE_RED", false);
                boolean isTranslateOpen = PrefUtils.getBoolean(context, "MINI_SETTING_GOOGLE_TRANSLATE_OPEN", false);
                if (isTranslateOpen) {
                    keyboard.closeTranslate(false, true);
                } else {
                    keyboard.prepareTranslate();
                    keyboard.showTranslate();
                }
                keyboard.resetKeyboard();
                break;
            case 48:
                boolean isFontHelperOpen = PrefUtils.getBoolean(context, "IS_FONT_HELPER_OPEN", false);
                if (isFontHelperOpen) {
                    keyboard.hideFontHelper(false, true);
                } else {
                    keyboard.showFontHelper();
                }
                keyboard.resetKeyboard();
                break;
            case 29:
                intent = new Intent(context, HelpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;

            case 45:
                onAdClick(ad, newAd);
                break;
            case 8:
                new EventTracker(context).event("TextSizeSetting").param("from", "MiniSetting 中进入设置").send();
                keyboard.showTextSizeView();
                break;
            case 40:
                if (KeyboardConfig4.getInstance().isOneHandMode()) {
                    // One-hand mode is switched between MODE_OFF and MODE_LEFT; updateOneHandMode
                    // applies it to the keyboard.
                    KeyboardConfig4.getInstance().setOneHandMode(KeyboardConfig4.MODE_OFF);
                    new EventTracker(BaseApp.appContext).event("oneHand").param("click", "close").send();
                } else {
                    KeyboardConfig4.getInstance().setOneHandMode(KeyboardConfig4.MODE_LEFT);
                    new EventTracker(BaseApp.appContext).event("oneHand").param("click", "open").send();
                }
                keyboard.updateOneHandMode();
                break;
            case 27:
                Intent intent1 = new Intent(context, TapTranslateHelpActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                keyboard.closeKeyboard();
                break;
            case 31:
                PrefUtils.putBoolean(context, "MINI_SETTING_SLIDE_INPUT_RED", false);
                SlideSettingActivity.start(context);
                keyboard.closeKeyboard();
                break;
            case 23:
                intent = new Intent(BaseApp.appContext, HelpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                keyboard.closeKeyboard();
                break;
            case 24:
                keyboard.openToolPanel();
                break;
            case 25:
                // Flips key preview, then reads the new state back to pick the toast, so the toast
                // names the state now in effect.
                KeyboardApp keyboardApp = KeyboardApp.INSTANCE;
                keyboardApp.setKeyPreviewEnabled(!keyboardApp.isKeyPreviewOn());
                if (!KeyboardApp.INSTANCE.isKeyPreviewOn()) {
                    ToastUtils.showToast(BaseApp.appContext, R.string.key_preview_close_toast);
                } else {
                    ToastUtils.showToast(BaseApp.appContext, R.string.key_preview_open_toast);
                }
                keyboard.resetKeyboard();
                break;
            case 42:
                keyboard.switchKeyboardStyle();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
        String eventType = item.getEventType();
        if (!TextUtils.isEmpty(eventType)) {
            new EventTracker(BaseApp.appContext).event("MiniSettingClickEvent")
                    .param("click", eventType)
                    .send();
        }
    }

    /**
     * Builds the item list for the current mode, creates the adapter over that same list and gives
     * it the current ad of the kind in use. Only that kind is set, so the other stays null and
     * convert fills the ad tile from one source. The first MiniSettingAdShow event is sent here,
     * and later ones come from handleAdMessage. ExposureHelper then watches the grid and calls
     * reportAdExposure for positions that isAdPosition accepts.
     */
    private void setupAdapter() {
        if (FloatingKeyboard.isFloating()) {
            getFloatingData();
        } else {
            getNormalData();
        }
        adapter = new MiniSettingAdapter(R.layout.view_mini_setting_item, items, keyboard);
        // 注意： oldAd 和 newAd 2个不要同时使用
        if (ImeAdHelper.isIraqUser()) {
            NewMiniSettingAd currentAdNew = getCurrentAdNew();
            if (currentAdNew != null) {
                new EventTracker(BaseApp.appContext).event("MiniSettingAdShow")
                        .param("show", "show")
                        .param("showDetail", currentAdNew.getEvent_name())
                        .send();
                ImeAdReporter.getInstance().reportShow("mini_setting", currentAdNew.getId(), currentAdNew.getAd_app(), AdDataIds.getInstance().getIds());
            }
            adapter.setNewAd(currentAdNew);
        } else {
            MiniSettingBean.DataBean.MiniSettingDetailItem currentAd = getCurrentAd();
            // For old ads the show event also needs isAdEnabled, but the ad is passed to the
            // adapter either way.
            if (currentAd != null && MiniSettingAdTools.getInstance().isAdEnabled()) {
                new EventTracker(BaseApp.appContext).event("MiniSettingAdShow")
                        .param("show", "show")
                        .param("showDetail", currentAd.getReport_name())
                        .send();
            }
            adapter.setOldAd(currentAd);
        }
        recyclerView.setAdapter(adapter);

        new ExposureHelper(recyclerView, this::isAdPosition, this::reportAdExposure);

        adapter.setOnItemClickListener(this::onItemClicked);
    }

    /**
     * 添加广告项
     */
    private void addAdItem() {
        // Builds its own wrapper rather than reusing oldAds and newAds. It adds one type 45 tile
        // when the list for the user's kind has entries, and old ads also need isAdEnabled. The
        // tile label depends on the region checks and on whether the partner app is installed.
        MiniSettingAdWrap adWrap = MiniSettingAdTools.getInstance().buildAdWrap();
        if (adWrap == null) {
            return;
        }
        if (ImeAdHelper.isIraqUser()) {
            List<NewMiniSettingAd> newAd = adWrap.getNewAd();
            if (newAd != null && !newAd.isEmpty()) {
                items.add(new MiniSettingItem(R.string.mini_setting_ad_default, 45));
            }
        } else {
            List<MiniSettingBean.DataBean.MiniSettingDetailItem> oldAd = adWrap.getOldAd();
            if (oldAd != null && !oldAd.isEmpty() && MiniSettingAdTools.getInstance().isAdEnabled()) {
                if (isArabRegion() || isSaudiRegion()) {
                    int nameRes;
                    if (isAdAppInstalled()) {
                        nameRes = R.string.mini_setting_type_sawa_installed;
                    } else {
                        nameRes = R.string.mini_setting_type_sawa_not_install;
                    }
                    items.add(new MiniSettingItem(nameRes, 45));
                } else {
                    items.add(new MiniSettingItem(R.string.mini_setting_ad_default, 45));
                }
            }
        }
    }

    /**
     * return true : position位置为广告位置
     */
    private Boolean isAdPosition(Integer integer) {
        // Accepts positions 0 to size - 1 only. Returns a boxed Boolean for the exposure callback.
        if (!(integer >= 0 && integer < items.size())) {
            return false;
        }
        return items.get(integer).getType() == 45;
    }

    /**
     * Uses the IS_SHOW_ENFR preference as a three-state flag: 0 means unset, 1 means hidden, and
     * any other value means shown. When LanguageUtils.shouldHideEnFr() is true it stores 1 and
     * hides; otherwise the first check stores 2 and shows. Once 1 is stored the tile stays hidden
     * even if shouldHideEnFr later returns false. For example, unset with no hide gives 2 and
     * true, while a stored 1 gives false.
     */
    private boolean shouldShowEnFr() {
        if (LanguageUtils.shouldHideEnFr()) {
            PrefUtils.putInt(BaseApp.appContext, "IS_SHOW_ENFR", 1);
            return false;
        }

        int showEngFr = PrefUtils.getInt(BaseApp.appContext, "IS_SHOW_ENFR", 0);

        if (showEngFr == 0) {
            PrefUtils.putInt(BaseApp.appContext, "IS_SHOW_ENFR", 2);
            return true;
        } else {
            return showEngFr != 1;
        }
    }

    private boolean isArabRegion() {
        return false;
    }

    /**
     * 广告曝光上报
     */
    private Unit reportAdExposure(Integer integer, View view) {
        try {
            NewMiniSettingAd ad = adapter.newAd;
            if (ad != null) {
                ImeAdReporter.getInstance().reportExposure("mini_setting", ad.getId(), ad.getAd_app(), AdDataIds.getInstance().getIds());
            }
            Logger.debug("AdExposure", "MiniSetting 有效曝光" + integer);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Plays the click sound, then looks up the tapped item; getItem returns null for an index
     * outside the data, and such taps do nothing. The current ads are read at click time, so the
     * action uses whichever ad the rotation shows now.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int i) {
        SoundPlayer.getInstance().playClick(view);
        Object o = adapter.getItem(i);
        if (o != null) {
            MiniSettingItem item = (MiniSettingItem) o;
            ImageView iconView = view.findViewById(R.id.mini_setting_image);
            performItemAction(item, iconView, i, getCurrentAd(), getCurrentAdNew());
        }
    }


    /**
     * Runs every 5 seconds while the panel is attached. It advances to the next ad of the kind in
     * use, sends a show event, hands the ad to the adapter and re-posts itself. It returns false
     * for any message other than 0, leaving that message unhandled.
     */
    private boolean handleAdMessage(Message msg) {
        if (msg.what == 0) {
            if (ImeAdHelper.isIraqUser()) {
                NewMiniSettingAd nextAdNew = getNextAdNew();
                if (nextAdNew != null) {
                    new EventTracker(BaseApp.appContext).event("MiniSettingAdShow")
                            .param("show", "show")
                            .param("showDetail", nextAdNew.getEvent_name())
                            .send();
                    ImeAdReporter.getInstance().reportShow("mini_setting", nextAdNew.getId(), nextAdNew.getAd_app(), AdDataIds.getInstance().getIds());
                }
                adapter.setNewAd(nextAdNew);
            } else {
                MiniSettingBean.DataBean.MiniSettingDetailItem nextAd = getNextAd();
                if (nextAd != null && MiniSettingAdTools.getInstance().isAdEnabled()) {
                    new EventTracker(BaseApp.appContext).event("MiniSettingAdShow")
                            .param("show", "show")
                            .param("showDetail", nextAd.getReport_name())
                            .send();
                }
                adapter.setOldAd(nextAd);
            }
            // Rebinds only the first type 45 tile when one exists; otherwise the whole grid is
            // rebound.
            int resule_position = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getType() == 45) {
                    resule_position = i;
                    break;
                }
            }
            if (resule_position != -1)
                adapter.notifyItemChanged(resule_position);
            else
                adapter.notifyDataSetChanged();

            // Re-posting here keeps the cycle running; onDetachedFromWindow removes the pending
            // message to stop it.
            handler.sendMessageDelayed(Message.obtain(handler, 0), 5000L);
            return true;
        }
        return false;
    }


    /**
     * Reorders items by the saved type list. Types named in the saved string come first in saved
     * order, and items not named there go back in at their original index. For example, saved
     * 3,1,99 over types 1,14,3 gives 3,1 after the first pass, since 99 matches nothing; then 14
     * goes in at index 1, giving 3,14,1. An empty string leaves the order as it is, and a
     * non-numeric entry throws before items is touched, so the catch keeps the original order.
     */
    private void sortItems(List<MiniSettingItem> items) {
        try {
            String sortString = PrefUtils.getGlobalString("MINISETTING_SORT_V2", "");
            if (TextUtils.isEmpty(sortString)) {
                //返回顺序不变
                return;
            }
            String[] sortArray = sortString.split(SEPARATOR);
            List<MiniSettingItem> sortedList = new ArrayList<>(items.size());
            for (String s : sortArray) {
                int num = Integer.parseInt(s);
                for (MiniSettingItem item : items) {
                    if (item.getType() == num) {
                        sortedList.add(item);
                        break;
                    }
                }
            }
            for (int i = 0; i < items.size(); i++) {
                MiniSettingItem item = items.get(i);
                if (!sortedList.contains(item)) {
                    // add(i, item) cannot go past the end: when index i is reached, sortedList
                    // already holds at least i items, because each earlier item was either matched
                    // or inserted.
                    sortedList.add(i, item);
                }
            }
            items.clear();
            items.addAll(sortedList);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the item types in their current order as one comma-joined global string, so types 3,
     * 14 and 1 become 3,14,1. An empty list stores an empty string, which sortItems treats as no
     * saved order.
     */
    private void saveSortOrder(List<MiniSettingItem> items) {
        StringBuilder sb = new StringBuilder();
        for (MiniSettingItem item : items) {
            if (sb.length() != 0) {
                sb.append(SEPARATOR);
            }
            sb.append(item.getType());
        }
        PrefUtils.putGlobalString("MINISETTING_SORT_V2", sb.toString());
    }


    /**
     * Shows the rating dialog attached to this view's window: it uses the view's window token and
     * the TYPE_APPLICATION_ATTACHED_DIALOG window type, and adds FLAG_ALT_FOCUSABLE_IM to change
     * how the window relates to the input method. The dialog is shown only when it has a window.
     */
    private void showSettingsDialog() {
        Dialog mSettingDialog = new RateUsDialog(context, R.style.AppTheme).setSource(1);

        Window window = mSettingDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = getWindowToken();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mSettingDialog.show();
        }
    }


    /**
     * Binds each MiniSettingItem to a tile with its name, icon and red dot, colored from the skin
     * values that loadSkinStyle loads. It also holds at most one old and one new ad, set by the
     * panel and used only when binding the type 45 tile. Drag support comes from
     * BaseItemDraggableAdapter.
     */
    public static class MiniSettingAdapter extends BaseItemDraggableAdapter<MiniSettingItem, BaseViewHolder> {

        private Drawable smallBackground;
        private int tintColor;
        private int redColor;
        private int textColor;

        private MiniSettingBean.DataBean.MiniSettingDetailItem oldAd;
        private NewMiniSettingAd newAd;
        private Context context;

        public MiniSettingAdapter(int layoutResId, List<MiniSettingItem> data, LorrelixSoftKeyboard mKeyboard) {
            super(layoutResId, data);
            this.context = mKeyboard;
        }

        /**
         * Reads the skin values. In convert, a tint of 0 turns off icon tinting and a red color of
         * 0 turns off tinting the dot. A failure loading the small background is printed and
         * leaves the previous drawable in place, which is null at first.
         */
        public void loadSkinStyle() {
            try {
                smallBackground = SkinManager.getDrawable(context, "key_mini_little", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tintColor = SkinManager.getColor("color_mini_icon_tint", 0);
            redColor = SkinManager.getColor("color_mini_red", Color.RED);
            textColor = SkinManager.getColor("color_mini_setting_text", -11180163);
        }

        /**
         * Binds the common parts first, then for the ad tile overwrites the icon and text from the
         * ad, choosing the installed or not-installed variant by checking the ad's package. Old
         * ads load local image files and new ads load URLs. The ad tile skips icon tinting so ad
         * images keep their own colors. Because the new ad is applied last, it takes precedence
         * when both ads are set.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, MiniSettingItem item) {
            ImageView image = helper.getView(R.id.mini_setting_image);
            TextView textView = helper.getView(R.id.mini_setting_text);
            ImageView redView = helper.getView(R.id.mini_setting_red);
            textView.setTextColor(textColor);
            ToolbarUtils.applyTextStyle(textView);
            int nameRes = item.getType();
            textView.setText(context.getString(item.getNameRes()));
            // An icon resource of 0 leaves whatever image the recycled view last showed.
            if (item.getIconRes() != 0) {
                image.setImageResource(item.getIconRes());
            }

            redView.setVisibility(item.isShowRed() ? VISIBLE : GONE);
            if (tintColor != 0 && nameRes != 45) {
                SkinManager.tintImageView(image, tintColor);
            }
            if (redColor != 0) {
                SkinManager.tintImageView(redView, redColor);
            }

            if (smallBackground != null) {
                image.setBackground(smallBackground);
            }
            textView.setTextColor(textColor);
            if (oldAd != null && nameRes == 45) {
                if (AppInstallChecker.isInstalled(BaseApp.appContext, oldAd.getPackage_name())) {
                    ImageLoader.loadFile(context, MiniSettingAdTools.Companion.getInstance().getInstalledImageFile(oldAd), 0, image);
                    textView.setText(oldAd.getInstalled_text());
                } else {

                    ImageLoader.loadFile(context, MiniSettingAdTools.Companion.getInstance().getNotInstallImageFile(oldAd), 0, image);
                    textView.setText(oldAd.getNot_install_text());
                }
            }

            if (newAd != null && nameRes == 45) {
                if (AppInstallChecker.isInstalled(BaseApp.appContext, newAd.getApp_pkg())) {
                    ImageLoader.loadUrl(BaseApp.appContext, newAd.getInstalled_image(), 0, image);
                    textView.setText(newAd.getInstalled_text());
                } else {
                    ImageLoader.loadUrl(BaseApp.appContext, newAd.getNot_installed_image(), 0, image);
                    textView.setText(newAd.getNot_installed_text());
                }
            }
        }

        public void setOldAd(MiniSettingBean.DataBean.MiniSettingDetailItem miniSettingAd) {
            this.oldAd = miniSettingAd;
        }

        public void setNewAd(NewMiniSettingAd newAd) {
            this.newAd = newAd;
        }

    }

}
