package com.lorrelix.baseapp;

import android.app.Application;

import com.lorrelix.api.ApiConfig;
import com.lorrelix.api.LatencyUtils;
import com.lorrelix.gifts.TaskAccountUtil;
import com.lorrelix.puick.quick.QuickUtilKt;
import com.lorrelix.reporterlibrary.ReporterManager;
import com.lorrelix.setting.music.NativeMusicHelper;
import com.lorrelix.util.AppInitializer;
import com.lorrelix.util.ads.ImeAdHelper;
import com.lorrelix.util.report.LorrelixRemoteConfigManager;

/**
 * The Application. Callers across the project read the application context from the statics
 * below, each under the name it was written with; all of them hold this one instance.
 */
public class BaseApp extends Application {

    /** The source tag that keyboard emoji panels report when they open the makers. */
    public static final String SRC_KEYBOARD_EMOJI = "keyboard_emoji";

    public static BaseApp appContext;
    public static BaseApp context;
    public static BaseApp mContext;
    public static BaseApp p;
    public static BaseApp instance;
    public static BaseApp sContext;
    public static BaseApp app;
    public static BaseApp sApp;

    /** True once start-up has finished, so that work reported later belongs to a running app. */
    public static boolean finished;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = context = mContext = p = instance = sContext = app = sApp = this;
        AppInitializer.init(this);
        AppConfig.init(this);
        AppAnalytics.getInstance().init(this);
        TaskAccountUtil.getInstance().reportPendingInAppOrder();
        TaskAccountUtil.getInstance().reportPendingInvite();
        ReporterManager.getInstance().init(this, ApiConfig.REPORT_HOST + "/api/reporter/event/", new ReportImpl());
        LorrelixRemoteConfigManager.getInstance().updateRemoteConfig();
        LatencyUtils.getInstance().checkConfig();
        SkinErrorUtil.registerReport();
        ImeAdHelper.getOrCreateInstance().requestImeAdConfig();
        ImeAdHelper.getOrCreateInstance().refreshAds();
        // The preset quick texts and the older versions' ones go into the database on its own thread.
        QuickUtilKt.lateRecovery();
        // The built-in key sound packs are unpacked from the assets once, off the main thread.
        new Thread(() -> NativeMusicHelper.copyAssetMusics(this), "copy-musics").start();
        finished = true;
    }
}
