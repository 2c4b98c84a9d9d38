/*
 * A preview screen where the user types into a field to try the current keyboard, optionally with
 * skin sharing buttons and a promotional image. The static launch methods run ImeGuideManager
 * first and share a static launching flag that drops repeat starts until onResume clears it. A
 * non-empty uik extra turns on skin mode: a themed window, share buttons filtered by installed
 * apps, and a back handler. The ad comes from InputPreviewDataUtils in an old or a new shape, each
 * with its own click, logging and reporting path, and EventBus events reveal the share group or
 * finish the screen.
 */
package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.lorrelix.api.model.InputTestAdWrapper;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.AppInstallChecker;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.StatusBarUtil;
import com.lorrelix.common.util.ToolbarUtils;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.ime.SoftKeyboardBase;
import com.lorrelix.ime.util.ImeGuideManager;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.skin.home.RateDialog;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SkinNames;
import com.lorrelix.util.AppInitializer;
import com.lorrelix.util.InputPreviewDataUtils;
import com.lorrelix.util.Logger;
import com.lorrelix.util.ScreenUtils;
import com.lorrelix.util.ShareUtil;
import com.lorrelix.util.ads.AdDataIds;
import com.lorrelix.util.ads.ImeAdReporter;
import com.lorrelix.view.BrowserBridgeActivity;
import com.lorrelix.view.KeyboardBridgeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.KeyboardCloseEvent;
import event.KnowCloseEvent;

public class InputTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Main-thread handler that runs the delayed exposure log posted by showAd.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static so it guards across instances: set by both start methods, cleared in onResume; while
     * true, further launches are dropped.
     */
    private static boolean launching;
    /**
     * Intent extra carrying the caller's source tag; a non-empty value switches on skin mode.
     */
    private static final String EXTRA_UIK = "uik";
    private ImageView adImage;
    private ImageView adCloseButton;
    /**
     * True when the extra was non-empty; decides the window theme, share setup and back handling
     * in onCreate.
     */
    private boolean hasSkinExtra;
    private String from;
    private ImageView shareButton;
    private ImageView whatsappShare;
    private ImageView facebookShare;
    private ImageView instagramShare;
    private ImageView messengerShare;
    private View shareGroup;
    /**
     * Computed in onCreate from the install checks; gates revealing the share group after the
     * keyboard closes.
     */
    private boolean hasShareApp;
    /**
     * Ad data taken once in onCreate; when null no ad is shown, and the click and height code
     * return early.
     */
    private InputTestAdWrapper adWrapper;
    /**
     * Pending exposure log task, kept so closing the ad or destroying the screen can cancel it
     * before it fires.
     */
    private Runnable hideRunnable = null;

    /**
     * Each share handler opens its target package through ShareUtil, then sends two separate
     * SkinShare events, one with the target and one with the source tag.
     */
    private void shareToInstagram(View v) {
        ShareUtil.shareToApp(this, "com.instagram.android");
        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("shareto", "ins")
                .send();

        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("from", from)
                .send();
    }

    private void shareToFacebook(View v) {
        ShareUtil.shareToApp(this, "com.facebook.katana");
        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("shareto", "facebook")
                .send();

        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("from", from)
                .send();
    }

    private void shareToMessenger(View v) {
        ShareUtil.shareToApp(this, "com.facebook.orca");
        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("shareto", "messenger")
                .send();

        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("from", from)
                .send();
    }

    /**
     * The group takes vertical space, so the ad image height is checked again right after it
     * appears.
     */
    private void showShareGroup() {
        shareGroup.setVisibility(View.VISIBLE);
        adjustHeight();
    }

    public static void launch(Context context) {
        // The preview starts only from the guide's callback, never directly.
        ImeGuideManager.showGuide(context, () -> {
            startPreview(context);
        });
    }

    public static void launchForSkin(Context context, String from) {
        ImeGuideManager.showGuide(context, () -> {
            startPreviewForSkin(context, from);
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Set on every exit path, since back, root taps and the know-close event all end in
        // finish.
        RateDialog.sRatedThisSession = true;
    }

    private void shareApp() {
        // Shares through ShareUtil's generic path, then records that a share took place.
        ShareUtil.shareToOthers(this);
        ShareUtil.markShared();
    }

    /**
     * Turns a click into one action: installApp says whether the target package is installed, and
     * isNewData picks the new or old ad shape. Each shape has its own action numbering, and the
     * chosen number is logged before the action runs.
     */
    private void openAd(boolean installApp, boolean isNewData) {
        int action;
        Intent openIntent = null;
        if (isNewData) {
            if (adWrapper.getNewAd() == null) {
                return;
            }
            action = adWrapper.getNewAd().getAction_type();
            // In the new shape 2 launches the installed app, so a missing app falls back to 1, the
            // URL. Example: action 2 with installApp false is logged as 1_New and opens the URL.
            if (action == 2 && !installApp) {
                action = 1;
            }
            new EventTracker(BaseApp.sContext)
                    .setEvent("InputPreviewAd")
                    .addParam("clickId", adWrapper.getNewAd().getEvent_name())
                    .addParam("action", action + "_New")
                    .send();
            if (action == 2) {
                KeyboardBridgeActivity.launchPackage(adWrapper.getNewAd().getApp_pkg());
                ImeAdReporter.getInstance().reportType4("skin_preview", adWrapper.getNewAd().getId(), adWrapper.getNewAd().getAd_app(), AdDataIds.getInstance().getReportId());
            } else if (action == 3) {
                openIntent = new Intent();
                openIntent.setAction(Intent.ACTION_VIEW);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.setData(Uri.parse("market://details?id=" + adWrapper.getNewAd().getApp_pkg()));
                ImeAdReporter.getInstance().reportType5("skin_preview", adWrapper.getNewAd().getId(), adWrapper.getNewAd().getAd_app(), AdDataIds.getInstance().getReportId());
            } else if (action == 1) {
                BrowserBridgeActivity.launchUrl(adWrapper.getNewAd().getUrl());
                ImeAdReporter.getInstance().reportType6("skin_preview", adWrapper.getNewAd().getId(), adWrapper.getNewAd().getAd_app(), AdDataIds.getInstance().getReportId());
            }
            // resolveActivity keeps startActivity from throwing when no app handles the store URI.
            if (openIntent != null && openIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(openIntent);
            }
        } else {
            if (adWrapper.getOldAd() == null) {
                return;
            }
            action = adWrapper.getOldAd().getOpen_type();
            // The old shape numbers differently: 1 launches the app, 2 opens the store page and 3
            // opens open_url, so a missing app turns 1 into 3. Example: open_type 1 with
            // installApp false is logged as 3 and opens open_url.
            if (action == 1 && !installApp) {
                action = 3;
            }
            new EventTracker(BaseApp.sContext)
                    .setEvent("InputPreviewAd")
                    .addParam("clickId", adWrapper.getOldAd().getAd_id())
                    .addParam("action", action + "")
                    .send();
            if (action == 1) {

                KeyboardBridgeActivity.launchPackage(adWrapper.getOldAd().getPackage_name());
            } else if (action == 2) {
                openIntent = new Intent();
                openIntent.setAction(Intent.ACTION_VIEW);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.setData(Uri.parse("market://details?id=" + adWrapper.getOldAd().getPackage_name()));
            } else if (action == 3) {
                openIntent = new Intent();
                openIntent.setAction(Intent.ACTION_VIEW);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.setData(Uri.parse(adWrapper.getOldAd().getOpen_url()));
            }
            if (openIntent != null && openIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(openIntent);
            }
        }
    }

    /**
     * Showing posts the exposure log 2000 ms later, so only an ad that stays visible for two
     * seconds is logged; hiding cancels that task.
     */
    private void showAd(boolean show) {
        if (show) {
            adImage.setVisibility(View.VISIBLE);
            adCloseButton.setVisibility(View.VISIBLE);
            hideRunnable = () -> logAdExposure();
            handler.postDelayed(hideRunnable, 2000L);
        } else {
            adImage.setVisibility(View.GONE);
            adCloseButton.setVisibility(View.GONE);
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            hideRunnable = null;
        }
    }

    private void bindAdClicks() {
        adCloseButton.setOnClickListener(v -> onAdCloseClick(v));
        adImage.setOnClickListener(v -> onAdImageClick(v));
    }

    /**
     * Reached only through showAd(true), which onCreate calls only with a non-null adWrapper. Old
     * ads get just a debug log; new ads also send reportType7, and a failure there is swallowed.
     */
    private void logAdExposure() {
        if (adWrapper.getOldAd() != null) {
            Logger.debug("AdExposure", "inputPreview 有效曝光" + adWrapper.getOldAd().getAd_id());
        } else if (adWrapper.getNewAd() != null) {
            try {
                Logger.debug("AdExposure", "inputPreview 有效曝光" + adWrapper.getNewAd().getEvent_name());
                ImeAdReporter.getInstance().reportType7("skin_preview", adWrapper.getNewAd().getId(), adWrapper.getNewAd().getAd_app(), AdDataIds.getInstance().getReportId());
            } catch (Exception ignored) {
            }
        }
    }

    private void onAdCloseClick(View view) {
        showAd(false);
    }

    /**
     * The old ad wins over the new one when both exist, as in onCreate. For an installed app the
     * install-action flag chooses between openAd and a direct launch; for a missing app openAd
     * gets installApp false and applies its fallback.
     */
    private void onAdImageClick(View view) {
        if (adWrapper == null) {
            return;
        }
        if (adWrapper.getOldAd() != null) {
            if (AppInstallChecker.isInstalled(BaseApp.sContext, adWrapper.getOldAd().getPackage_name())) {
                if (adWrapper.getOldAd().getInstallAction()) {
                    openAd(true, false);
                } else {
                    KeyboardBridgeActivity.launchPackage(adWrapper.getOldAd().getPackage_name());

                    // The direct launch bypasses openAd, so the click is logged here with action
                    // 1.
                    new EventTracker(BaseApp.sContext)
                            .setEvent("InputPreviewAd")
                            .addParam("clickId", this.adWrapper.getOldAd().getAd_id())
                            .addParam("action", 1 + "")
                            .send();
                }
            } else {
                openAd(false, false);
            }
        } else if (adWrapper.getNewAd() != null) {
            boolean isInstall = AppInstallChecker.isInstalled(BaseApp.sContext, adWrapper.getNewAd().getApp_pkg());
            // New-shape clicks send reportType2 before any branch, installed or not.
            ImeAdReporter.getInstance().reportType2("skin_preview", adWrapper.getNewAd().getId(), adWrapper.getNewAd().getAd_app(), AdDataIds.getInstance().getReportId());
            if (isInstall) {
                // Only install_action 1 goes through openAd; any other value launches the app here
                // and sends reportType4 itself.
                if (adWrapper.getNewAd().getInstall_action() == 1) {
                    openAd(true, true);
                } else {
                    KeyboardBridgeActivity.launchPackage(adWrapper.getNewAd().getApp_pkg());

                    new EventTracker(BaseApp.sContext)
                            .setEvent("InputPreviewAd")
                            .addParam("clickId", adWrapper.getNewAd().getEvent_name())
                            .addParam("action", 1 + "")
                            .send();

                    ImeAdReporter.getInstance().reportType4("skin_preview", adWrapper.getNewAd().getId(), adWrapper.getNewAd().getAd_app(), AdDataIds.getInstance().getReportId());
                }
            } else {
                openAd(false, true);
            }

        }
    }

    private static void startPreview(Context context) {
        // Drops the request while an earlier launch has not yet reached onResume.
        if (launching) {
            return;
        }
        launching = true;
        Intent intent = new Intent(context, InputTestActivity.class);
        // SINGLE_TOP reuses a preview already on top; NEW_TASK lets a context that is not an
        // activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startPreviewForSkin(Context context, String from) {
        Skin skin = SkinManager.getCurrentSkin();
        // With no current skin, or the default skin, it falls back to launch, which runs the guide
        // again and starts a preview without the extra.
        if (skin == null) {
            launch(context);
            return;
        }
        String name = SkinNames.defaultSkinName;
        if (name.equals(skin.getName())) {
            launch(context);
            return;
        }
        if (launching) {
            return;
        }
        launching = true;
        Intent intent = new Intent(context, InputTestActivity.class);
        // The source tag travels as the uik extra and switches onCreate into skin mode.
        intent.putExtra(EXTRA_UIK, from);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onShareOtherClick(View view) {
        shareApp();
        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("shareto", "other")
                .send();

        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("from", from)
                .send();
    }

    private void shareToWhatsapp(View v) {
        // Unlike the other targets, this share also passes the source tag to ShareUtil.
        ShareUtil.shareToAppWithExtra(this, from, "com.whatsapp");
        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("shareto", "whatsapp")
                .send();

        new EventTracker(this)
                .setEvent("SkinShare")
                .addParam("from", from)
                .send();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, com.lorrelix.softkeyboard.iraq.R.color.transparent);
        // A failure while reading the extra leaves from null and the screen in plain mode.
        try {
            from = getIntent().getStringExtra(EXTRA_UIK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hasSkinExtra = !TextUtils.isEmpty(from);
        if (hasSkinExtra) {
            // Window background and input mode are set before setContentView; the mode keeps the
            // keyboard visible and resizes the layout around it.
            getWindow().setBackgroundDrawableResource(com.lorrelix.softkeyboard.iraq.R.drawable.input_test);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(com.lorrelix.softkeyboard.iraq.R.layout.activity_input_test);
        if (hasSkinExtra) {
            // Clearing the root's own background lets the window drawable set above show through.
            findViewById(com.lorrelix.emojicon.R.id.root).setBackground(null);
        }
        AppInitializer.init(getApplication());
        // Registration is undone in onDestroy; the two subscriber methods below depend on it.
        EventBus.getDefault().register(this);

        adCloseButton = findViewById(com.lorrelix.softkeyboard.iraq.R.id.ad_close);
        adImage = findViewById(com.lorrelix.softkeyboard.iraq.R.id.input_test_ad_image);
        bindAdClicks();

        shareGroup = findViewById(com.lorrelix.softkeyboard.iraq.R.id.share_group);
        if (hasSkinExtra) {
            facebookShare = findViewById(com.lorrelix.softkeyboard.iraq.R.id.share_facebook);
            whatsappShare = findViewById(com.lorrelix.softkeyboard.iraq.R.id.share_whatsapp);
            instagramShare = findViewById(com.lorrelix.softkeyboard.iraq.R.id.share_ins);
            messengerShare = findViewById(com.lorrelix.softkeyboard.iraq.R.id.share_msg);
            shareButton = findViewById(com.lorrelix.softkeyboard.iraq.R.id.share);
            // Each install check is guarded on its own, so one failure only hides that button
            // instead of stopping onCreate.
            boolean facebook = false;
            try {
                facebook = AppInstallChecker.isInstalled(getApplication(), "com.facebook.katana");
            } catch (Exception ignored) {
            }
            boolean whatsapp = false;
            try {
                whatsapp = AppInstallChecker.isInstalled(getApplication(), "com.whatsapp");
            } catch (Exception ignored) {
            }
            boolean ins = false;
            try {
                ins = AppInstallChecker.isInstalled(getApplication(), "com.instagram.android");
            } catch (Exception ignored) {
            }
            boolean msg = false;
            try {
                msg = AppInstallChecker.isInstalled(getApplication(), "com.facebook.orca");
            } catch (Exception ignored) {
            }
            if (!facebook) {
                facebookShare.setVisibility(View.GONE);
            }
            if (!whatsapp) {
                whatsappShare.setVisibility(View.GONE);
            }
            if (!ins) {
                instagramShare.setVisibility(View.GONE);
            }
            if (!msg) {
                messengerShare.setVisibility(View.GONE);
            }
            hasShareApp = facebook || whatsapp || msg;
            shareButton.setOnClickListener(v -> onShareOtherClick(v));
            whatsappShare.setOnClickListener(v -> shareToWhatsapp(v));
            instagramShare.setOnClickListener(v -> shareToInstagram(v));
            facebookShare.setOnClickListener(v -> shareToFacebook(v));
            messengerShare.setOnClickListener(v -> shareToMessenger(v));

            // Back is handled only in skin mode, and it just finishes through closePreview.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    closePreview();
                }});
        }

        adWrapper = InputPreviewDataUtils.getInstance().getAdWrapper();
        // One ad shape is shown, old first, else new; a wrapper holding neither never reaches
        // showAd, so the views keep their layout visibility.
        if (adWrapper == null) {
            showAd(false);
        } else if (adWrapper.getOldAd() != null) {
            // The image loads with rounded corners; the show event carries the ad id for old ads
            // but the picture URL for new ones.
            ImageLoader.loadRoundCorner(this, adWrapper.getOldAd().getImage_url(), 0, 18, adImage);
            new EventTracker(BaseApp.sContext)
                    .setEvent("InputPreviewAd")
                    .addParam("showDetail", adWrapper.getOldAd().getAd_id())
                    .addParam("show", "show")
                    .send();
            showAd(true);
        } else if (adWrapper.getNewAd() != null) {
            ImageLoader.loadRoundCorner(this, adWrapper.getNewAd().getPic_url(), 0, 18, adImage);
            new EventTracker(BaseApp.sContext)
                    .setEvent("InputPreviewAd")
                    .addParam("showDetail", adWrapper.getNewAd().getPic_url())
                    .addParam("show", "show")
                    .send();
            // New ads also send reportType1 on display, before reportType7 after the two-second
            // exposure.
            ImeAdReporter.getInstance().reportType1("skin_preview", adWrapper.getNewAd().getId(), adWrapper.getNewAd().getAd_app(), AdDataIds.getInstance().getReportId());
            showAd(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and cancels the pending exposure log so neither runs against a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardCloseEvent(KeyboardCloseEvent event) {
        if (event == null) {
            return;
        }

        // Only a close with the closed flag set, and only when hasShareApp is true, reveals the
        // share group.
        if (event.closed) {
            if (hasShareApp) {
                // Delay is the platform's short animation time, clamped: values outside 100 to 300
                // ms become 200. Example: 400 gives 200, while 150 stays 150.
                int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
                if (duration > 300 || duration < 100) {
                    duration = 200;
                }
                shareGroup.postDelayed(() -> showShareGroup(), duration);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKnowCloseEvent(KnowCloseEvent event) {
        if (event == null) {
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume forces the keyboard onto the input field; clearing and then requesting focus
        // points it at this field again.
        EditText edit = findViewById(com.lorrelix.softkeyboard.iraq.R.id.input);
        ToolbarUtils.showSoftInput(edit);
        edit.clearFocus();
        edit.requestFocus();
        // A tap on the root outside the field closes the screen through onClick.
        findViewById(com.lorrelix.emojicon.R.id.root).setOnClickListener(this);
        // Resume also fetches fresh ad data for a later preview and releases the launch guard.
        InputPreviewDataUtils.getInstance().requestAdData();
        launching = false;
    }

    public void closePreview() {
        finish();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * Caps the ad image height so it fits above the keyboard and a band of four 60dp rows.
     */
    public void adjustHeight() {
        if (adWrapper != null) {
            try {
                // Wanted height keeps a 32:19 width-to-height ratio; at 1080px width that is
                // 1080*19/32 = 641.
                int imageHeight = (int) ((double) ScreenUtils.getScreenWidth(BaseApp.sContext) * 19 / 32);
                SoftKeyboardBase softKeyboard = SoftKeyboard.getInstance();
                // Space left is screen height minus keyboard height (0 without a keyboard
                // instance) minus four times the 60dp value. Example at density 3: 2400 - 900 -
                // 720 = 780, so 641 fits; with a 1920 screen it is 300.
                int keyboardTop = ScreenUtils.getScreenHeight(BaseApp.sContext) - (softKeyboard == null ? 0 : softKeyboard.getKeyboardHeight()) - ((int) ScreenUtils.dp2px(BaseApp.sContext, 60) * 4);
                Logger.debug("InputTestActivity", "resetHeight = " + keyboardTop + "; needHeight = " + imageHeight);
                // The image only ever shrinks to the space left; a larger space keeps its existing
                // height.
                if (keyboardTop < imageHeight) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adImage.getLayoutParams();
                    layoutParams.height = keyboardTop;
                    adImage.setLayoutParams(layoutParams);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
