/*
 * Sends the keyboard's once-a-day batch of usage statistics and runs other daily jobs: polling for
 * feedback replies, fetching the splash ad configuration, refreshing push, checking for dictionary
 * updates and running a latency test. reportDailyIfDue checks the stored "LAST_DAILY_REPORT" time
 * and, once more than 24 hours have passed, runs reportDailyStats on an RxJava io thread.
 * reportDailyStats sends many separate EventTracker events, skips the skin, settings, font and
 * layout ones when no earlier report time exists, and then stores the new time. checkFeedbackReply
 * fetches replies newer than a saved server cursor and writes them through FeedDatabaseHelper;
 * when that succeeds, showFeedbackNotification posts a notification, sets unread flags, calls the
 * callback and posts a FeedbackEvent. fetchSplashAd stores the splash settings in preferences and
 * downloads the splash image when its version number goes up.
 */
package com.lorrelix.ime.statistics;

import settings.SettingsPreferences;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.AnyRes;

import com.lantarex.ime.InputManager;
import com.facebook.device.yearclass.YearClass;
import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.FeedResponse;
import com.lorrelix.api.model.QuickInfo;
import com.lorrelix.api.model.SplashItem;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.LanguageUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.StatPrefs;
import com.lorrelix.baselibrary.utils.ViewUtils2;
import com.lorrelix.data.AppDatabase;
import com.lorrelix.ime.cursor.AsyncStats;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.ime.enfr.EnFrCorrector;
import com.lorrelix.ime.enfr.EnFrManager;
import com.lorrelix.ime.lang.GlobalLangDownload;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.ime.setting.InputHelpSettings;
import com.lorrelix.ime.util.ImageSendKt;
import com.lorrelix.common.util.info.DeviceInfo;
import com.lorrelix.keyboard.KeyboardFeatures;
import com.lorrelix.keyboard.config.KeyboardApp;
import com.lorrelix.keyboard.config.KeyboardConfig3;
import com.lorrelix.keyboard.config.KeyboardConfig4;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.keyboard.slide.SlideManager;
import com.lorrelix.pic.expression.GifAlbumManager;
import com.lorrelix.pic.expression.GifRecent;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.puick.paste.PasteUtilKt;
import com.lorrelix.setting.FeedDatabaseHelper;
import com.lorrelix.setting.FeedListActivity;
import com.lorrelix.setting.SettingsStore;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.view.KeyboardDisplaySettings;
import com.lorrelix.util.CacheNameUtils;
import com.lorrelix.util.Logger;
import com.lorrelix.util.UploadHelper;
import com.lorrelix.util.ads.ImeAdHelper;

import com.lorrelix.api.ApiConfig;
import lang.LanguageConfig;

import ime.arabickeyboard.KeyboardSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * A holder of static helpers only: every field and method is static, and callers pass a Context
 * into each entry point instead of holding an instance.
 */
public class DailyReporter {
    /**
     * The event name given to each setEvent call in this class, so the daily events are told apart
     * by their parameter names, not by event name; PasteUtilKt.daily receives it as well.
     */
    private static final String REPORT_EVENT = "Daily";

    /**
     * The log tag used by checkFeedbackReply; getTag hands it to other code in the package.
     */
    private static final String TAG = "com.lorrelix.ime.statistics.f";

    static String getTag() {
        return TAG;
    }

    /**
     * Package-level entry that only delegates to showFeedbackNotification; checkFeedbackReply
     * calls it after replies were saved.
     */
    static void notifyFeedback(Context context, ReportCallback reportToServiceInterface) {
        showFeedbackNotification(context, reportToServiceInterface);
    }

    /**
     * Fetches the splash configuration and, when its version is newer than the stored one,
     * downloads the image; nothing is requested while ImeAdHelper reports splash as disabled.
     */
    private static void fetchSplashAd(final Context context) {
        if (ImeAdHelper.isSplashDisabled()) {
            return;
        }
        // The query ends with an empty where parameter; the JSON filter built below is appended to
        // it as plain text.
        String areaUrl = ApiConfig.BASE_URL
                + "/api/list/get/?topic=asia_ime_splash&offset=0&limit=5&where=";
        String area = ApiClient.getArea();
        // The area string is placed between the quotes as it is; for area "X" the request ends
        // with where={"area": "X"}.
        String areaJson = "{\"area\": \"" + area + "\"}";
        // The request runs on an io thread and the result is handled on the main thread, where the
        // preferences are written.
        ApiClient.getService().getSplash(areaUrl + areaJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SplashItem>() {
                    @Override
                    public void onNext(SplashItem splashItem) {
                        if (splashItem != null) {
                            // Only the first item is read; an empty item list leaves every splash
                            // preference as it was.
                            if (splashItem.getData().getItems().size() > 0) {
                                SplashItem.DataBean.ItemsBean item = splashItem.getData().getItems().get(0);
                                boolean isOpen = item.isIsOpen();
                                // The open flag is stored whether it is true or false, so a closed
                                // splash is recorded, while the other splash keys keep their old
                                // values in that case.
                                PrefUtils.putBoolean(context, "IME_SPLASH_OPEN", isOpen);
                                if (isOpen) {
                                    // With no stored code the default 1 is used, so a first
                                    // download needs a version above 1. Example: stored 3 and item
                                    // version 4 with a non-empty URL downloads; item version 3
                                    // does not.
                                    int old = PrefUtils.getInt(context, "IME_SPLASH_CODE", 1);
                                    int newVer = item.get_ver();
                                    String url = item.getImgUrl();
                                    // The four link and APK values are written every time, even
                                    // when empty; the two package names below are written only
                                    // when non-empty, so an empty value never overwrites one saved
                                    // earlier.
                                    PrefUtils.putString(context, "SPLASH_TOP_APK", item.getTopApk());
                                    PrefUtils.putString(context, "SPLASH_BOTTOM_APK", item.getBottomApk());
                                    PrefUtils.putString(context, "SPLASH_TOP_URL", item.getTopUrl());
                                    PrefUtils.putString(context, "SPLASH_BOTTOM_URL", item.getBottomUrl());
                                    if (!TextUtils.isEmpty(item.getTopP())) {
                                        PrefUtils.putString(context, "SPLASH_TOP_PACKAGE", item.getTopP());
                                    }
                                    if (!TextUtils.isEmpty(item.getBottomP())) {
                                        PrefUtils.putString(context, "SPLASH_BOTTOM_PACKAGE", item.getBottomP());
                                    }
                                    if (old < newVer && !TextUtils.isEmpty(url)) {
                                        // The download and the file writing in the map both run on
                                        // the io thread; only the Boolean result moves to the main
                                        // thread.
                                        ApiClient.getService().download(url).subscribeOn(Schedulers.io())
                                                .map(new Function<ResponseBody, Boolean>() {
                                                    @Override
                                                    public Boolean apply(ResponseBody responseBody) {
                                                        boolean result = false;
                                                        try {
                                                            // The image always goes to splash/splash.png under
                                                            // the app's files directory; the folder is created
                                                            // on first use and any old file is deleted so the
                                                            // new bytes replace it.
                                                            String splashDirPath = context.getFilesDir().getAbsolutePath() + "/splash";
                                                            File splashDir = new File(splashDirPath);
                                                            if (!splashDir.exists()) {
                                                                splashDir.mkdirs();
                                                            }
                                                            String finalPath = splashDirPath + File.separator + "splash.png";
                                                            File file = new File(finalPath);
                                                            if (file.exists()) {
                                                                file.delete();
                                                            }
                                                            InputStream in = responseBody.byteStream();
                                                            FileOutputStream out = new FileOutputStream(file);
                                                            BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                                                            // Copies the body in 4096-byte chunks until read
                                                            // returns -1 at end of stream.
                                                            byte[] data = new byte[4096];
                                                            int count = -1;
                                                            while ((count = bufferedInputStream.read(data)) != -1) {
                                                                out.write(data, 0, count);
                                                            }
                                                            out.flush();
                                                            out.close();
                                                            bufferedInputStream.close();
                                                            in.close();
                                                            // Becomes true only after every byte was written and
                                                            // the streams were closed; any exception along the
                                                            // way returns false.
                                                            result = true;

                                                        } catch (Exception e) {

                                                        }
                                                        return result;
                                                    }
                                                }).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<Boolean>() {
                                                    @Override
                                                    public void onNext(Boolean booleans) {
                                                        // The stored version moves up only after a
                                                        // successful write, so a failed download is tried
                                                        // again the next time the same version is served.
                                                        if (booleans) {
                                                            PrefUtils.putInt(context, "IME_SPLASH_CODE", newVer);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server for feedback replies, but only after the user has submitted feedback at
     * least once (IS_COMMIT_FEEDBACK). Device id, user id, the reply cursor and the package name
     * go with the request.
     */
    public static void checkFeedbackReply(final Context context, final ReportCallback reportToServiceInterface) {
        if (!PrefUtils.getBoolean(context, "IS_COMMIT_FEEDBACK", false)) {
            return;
        }
        // The cursor starts at 0, so the first request asks for all replies; saveFeedbackReply
        // moves it forward after each successful response.
        long lastSuccessReply = PrefUtils.getLong(context, "LAST_SUCCESS_REPLY_V1", 0);
        ApiClient.getService().getReply("https://reply.example/api/get_reply", DeviceInfo.getDeviceId(context), DeviceInfo.getUserId(context)
                , lastSuccessReply, "com.lorrelix.softkeyboard.iraq").subscribeOn(Schedulers.io())
                .map(response -> saveFeedbackReply(context, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        Logger.log(TAG, "feed result = " + aBoolean);
                        // A notification is shown only when saveFeedbackReply returned true;
                        // network or parse errors are only logged.
                        if (aBoolean) {
                            notifyFeedback(context, reportToServiceInterface);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, e.getMessage());
                    }
                });

    }

    /**
     * Returns false for a null or unsuccessful response, leaving the cursor unchanged. On success
     * the next cursor is the server time plus one, so T = 1000 makes the next request send 1001,
     * and the result is whatever saveReplies returns for the reply list.
     */
    private static Boolean saveFeedbackReply(Context context, FeedResponse feedResponse) throws Exception {
        boolean result = false;
        if (feedResponse != null && feedResponse.isSuccess()) {
            PrefUtils.putLong(context, "LAST_SUCCESS_REPLY_V1", feedResponse.getT() + 1L);
            FeedDatabaseHelper helper = new FeedDatabaseHelper(context);
            result = helper.saveReplies(helper.getWritableDatabase(), feedResponse.getData());
        }
        return result;
    }

    // 不做任何处理
    public static void keepResource(@AnyRes int resId) {}

    /**
     * 距上次上报超过24小时时，在后台上报每日统计数据
     */
    @SuppressLint("CheckResult")
    public static void reportDailyIfDue(final Context context,
                                        final boolean isOpenFontHelper,
                                        final boolean isTransliterate,
                                        final ReportCallback reportToServiceInterface) {
        // Device info collection runs on every call, before and regardless of the 24-hour check
        // below.
        com.lorrelix.common.util.info.DeviceInfoCollector.getInstance(context).collect(10);

        // The default -1 makes the first call pass the check, because now minus -1 exceeds a day;
        // reportDailyStats then skips its main block, since it needs a positive time.
        final long lastDailyReport = PrefUtils.getLong(context, "LAST_DAILY_REPORT", -1);
        final long now = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. A report stored at 10,000 lets a call at 86,410,001
        // through (difference 86,400,001), while a call at exactly 86,410,000 waits.
        if (now - lastDailyReport > 24 * 60 * 60 * 1000) {
            // Runs the report on an io thread; the map returns TRUE only to fit the Observable
            // type, and the empty observer ignores it.
            Observable.just(context)
                    .subscribeOn(Schedulers.io())
                    .map(context1 -> {
                        // Uses the captured context, not the emitted one, together with the stored
                        // time and "now" taken before the switch to the io thread.
                        reportDailyStats(context, isOpenFontHelper, isTransliterate, reportToServiceInterface, lastDailyReport, now);
                        return Boolean.TRUE;
                    }).subscribe(new BaseObserver<Boolean>() {

            });
        }
    }

    /**
     * The daily jobs at the top run on every call. The long skin, settings, font, layout and
     * number row block runs only when an earlier report time exists, while the auto-suggest,
     * device, height, input help and slide events after it are always sent. The new report time is
     * stored near the end.
     */
    private static void reportDailyStats(final Context context,
                                         final boolean isOpenFontHelper,
                                         final boolean isTransliterate,
                                         final ReportCallback reportToServiceInterface,
                                         long lastDailyReport,
                                         long now) {
        // checkFeedbackReply and fetchSplashAd start their own async requests, so this method does
        // not wait for them.
        ImageSendKt.clearCaches();
        checkFeedbackReply(context, reportToServiceInterface);
        fetchSplashAd(context);
        com.lorrelix.push.PushManager.getInstance(context).refresh();
        GlobalLangDownload.INSTANCE.checkForDictUpdate();
        com.lorrelix.api.LatencyUtils.getInstance().runTest();
        // On the first run the stored value is -1, so this whole block is skipped and only the
        // events after it are sent.
        if (lastDailyReport > 0) {
            try {
                Skin skin = SkinManager.getCurrentSkin();
                String report;
                // With no current skin both skin parameters report "default".
                if (skin == null) {
                    report = "default";
                } else {
                    report = skin.getReportName();
                }
                EventTracker eventTracker = new EventTracker(context)
                        .setEvent(REPORT_EVENT)
                        .addParam("NewUsingSkin", report);
                // New users get an extra parameter: an AI skin with a non-empty style id is sent
                // as "AI_" plus the id (style "s7" gives "AI_s7"); otherwise it repeats the
                // NewUsingSkin value.
                if (LanguageUtils.isNewUser()) {
                    String newUsingSkin;
                    if (skin != null && skin.isAiSkin() && !TextUtils.isEmpty(skin.getStyleId())) {
                        newUsingSkin = "AI_" + skin.getStyleId();
                    } else {
                        newUsingSkin = report;
                    }
                    eventTracker.addParam("NewUserUsingSkin", newUsingSkin);
                }
                // Kept inside its own try so a failure in the skin event does not stop the
                // settings report below.
                eventTracker.send();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                SettingsPreferences preferences = SettingsPreferences.getInstance(context);
                // Skins come from three sources (installed, the skin folder under the application
                // context, and custom ones), plus the GIF albums on disk; only their counts are
                // reported.
                List<Skin> downloadSkins = SkinManager.loadInstalledSkins(context);
                Context context1 = BaseApp.appContext;
                List<Skin> localSkins = SkinManager.loadSkinsFromDir(context1
                        , FileUtils.getSkinDir(context1));
                List<Skin> redesignSkins = SkinManager.loadCustomSkins(context);
                List<GifAlbum> localExpressions = GifAlbumManager.getInstance(context).loadDiskAlbums(context, false);
                String vibrate = "Vibrate:" + preferences.isVibrateOn();
                String keySound = "KeySound:" + preferences.isKeySoundOn();
                // Defaults to true, so the quick tool is reported as open until the user turns it
                // off.
                String quickTool = "isOpen = " + PrefUtils.getBoolean(context, "IS_QUICK_TOOL_OPEN_V1", true);

                int quickSum = 0;
                List<QuickInfo> quicks;
                try {
                    // 第一次读取失败时重试一次
                    try {
                        // Read from the app database; if the second attempt also throws, the outer
                        // catch handles it.
                        quicks = AppDatabase.Companion.getDatabase(BaseApp.appContext).getQuickDao().getAll();
                    } catch (Exception e) {
                        quicks = AppDatabase.Companion.getDatabase(BaseApp.appContext).getQuickDao().getAll();
                    }
                    // Walks backwards so that removing by index does not skip the element after a
                    // removed one. Null entries and entries with an empty shortcut are dropped: 5
                    // entries with 2 lacking a shortcut give 3.
                    for (int i = quicks.size() - 1; i >= 0; i--) {
                        QuickInfo info = quicks.get(i);
                        if (info == null ||
                                TextUtils.isEmpty(info.getShortCut())
                        ) {
                            quicks.remove(i);
                        }
                    }
                    quickSum = quicks.size();
                } catch (Exception e) {
                    // -2 marks that reading or filtering threw, keeping it apart from real counts,
                    // which are zero or more.
                    quickSum = -2;
                }

                // One event that carries most settings as parameters; more are added below before
                // it is finally sent after the auto-correct events.
                EventTracker settingsEvent = new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("redesignSkinNum", String.valueOf(redesignSkins.size()))
                        .addParam("downloadSkinNum", String.valueOf(downloadSkins.size()))
                        .addParam("count", String.valueOf(localSkins.size()))
                        .addParam("localExpressionNum", String.valueOf(localExpressions.size()))
                        .addParam("vibrate", vibrate)
                        .addParam("isQuickToolOpen", quickTool)
                        .addParam("keySound", keySound)
                        .addParam("RecentGifsNum", "" + GifRecent.INSTANCE.getSizeBucket())
                        .addParam("Emoji_suggestion", SettingsStore.getInstance().isEmojiSuggestionOn() ? "on" : "off")
                        .addParam("doubleSpace", KeyboardSettings.isDoubleSpaceOn() ? "on" : "off")
                        .addParam("symbolSpace", CursorManager.getInstance().isSymbolSpaceOn() ? "on" : "off")
                        .addParam("Auto_Cap", CursorManager.getInstance().isAutoCapOn() ? "on" : "off")
                        .addParam("ContentWithShortcut", String.valueOf(quickSum))
                        .addParam("EmojiKitchen", PrefUtils.getBoolean("IS_EMOJI_COMBINE_OPEN", false) ? "on" : "off");
                // The async parameter is added only when AsyncStats gives a non-null report.
                String async = AsyncStats.getReport();
                if (async != null) {
                    settingsEvent.addParam("async", async);
                }

                // The online sound name, defaulting to "keyclick", is added only when the selected
                // key sound is "special".
                if ("special".equals(preferences.getKeySoundName())) {
                    String onlineSound = PrefUtils.getString(context, "selected_music", "keyclick");
                    settingsEvent.addParam("onlineSound", onlineSound);
                }

                KeyboardConfig4 config = KeyboardConfig4.getInstance();
                // Each hand mode name gets its orientation prefix, "Vertical" for portrait and
                // "Horizontal" for landscape.
                String portraitHand = "Vertical" + config.getHandModeName(config.getPortraitHandMode());
                String laniHand = "Horizontal" + config.getHandModeName(config.getLandscapeHandMode());
                settingsEvent.addParam("singleHand", portraitHand);
                // The landscape hand mode goes out as its own event because settingsEvent already carries
                // singleHand for portrait.
                new EventTracker(context).setEvent(REPORT_EVENT).addParam("singleHand", laniHand).send();

                // Strength values are sent only for features that are on; the sound name joins the
                // sound value.
                if (preferences.isVibrateOn()) {
                    settingsEvent.addParam("vibrateValue", String.valueOf(preferences.getVibrateValue()));
                }
                if (preferences.isKeySoundOn()) {
                    settingsEvent.addParam("keySoundValue", String.valueOf(preferences.getKeySoundValue()));
                    settingsEvent.addParam("keySoundName", preferences.getKeySoundName());
                }
                // Adds two counters per language: i = 0 gives "IncorrectWordsCount" plus the
                // language and i = 1 gives "BadWordsCount" plus it, so language "ar" adds
                // IncorrectWordsCountar and BadWordsCountar.
                for (String lang : LanguageConfig.LANGUAGES) {
                    for (int i = 0; i < 2; i++) {
                        String key = i == 1 ? "BadWordsCount" : "IncorrectWordsCount";
                        key += lang;
                        long count1 = CacheNameUtils.getCount(key);
                        settingsEvent.addParam(key, String.valueOf(count1));
                    }
                }

                // The three auto-correct states go out as separate events because they share the
                // AUTO_CORRECT_TYPE name; a language prefix tells them apart. Arabic and English
                // default to LanguageUtils.isAutoCorrectDefault(), global to false.
                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("AUTO_CORRECT_TYPE", "ArCorrect:" + PrefUtils.getBoolean
                                (context, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", LanguageUtils.isAutoCorrectDefault())).send();

                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("AUTO_CORRECT_TYPE", "EnCorrect:" + PrefUtils.getBoolean
                                (context, "IS_AUTO_CORRECT_COMMIT_OPEN_EN", LanguageUtils.isAutoCorrectDefault())).send();
                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("AUTO_CORRECT_TYPE", "GlobalCorrect:" + PrefUtils.getBoolean(context, "IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", false)).send();


                // An exception anywhere in this try skips the rest of it, including this send, the
                // word stats and the translation upload, but the code after the catch still runs.
                settingsEvent.send();
                WordStatsReporter.report(CacheNameUtils.getCounts());
                TranslateUploader.getInstance().uploadTranslations(true, UploadHelper.getExtra());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Prediction states are read from static fields on InputManager.
            String enginePredict = "EnPredict = " + InputManager.enPredictEnabled;
            String arPredict = "ArPredict = " + InputManager.arPredictEnabled;
            String arFont = PrefUtils.getString(context, "DEFAULT_FONT", "default");
            String enFont = PrefUtils.getString(context, "DEFAULT_EN_FONT", "defaultEn");
            // 999 stands for "no position stored"; the checks below against "EnFont999" and
            // "ArFont999" skip the event then. A stored position 2 gives "EnFont2", which is sent.
            String arHelpFont = "ArFont" + PrefUtils.getInt(context, "FONT_HELPER_AR_POS", 999);
            String enHelpFont = "EnFont" + PrefUtils.getInt(context, "FONT_HELPER_EN_POS", 999);
            // -1 means nothing was recorded; after sending, the value is reset to -1 so each
            // recorded time is reported once.
            int transliterateTime = StatPrefs.getInt(context, "TRANSLITERATE_OPEN_TIME", -1);
            if (transliterateTime != -1) {
                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("TranslateTime", "" + transliterateTime)
                        .send();
                StatPrefs.putInt(context, "TRANSLITERATE_OPEN_TIME", -1);
            }
            int fontHelperTime = StatPrefs.getInt(context, "FONT_HELPER_OPEN_TIME", -1);
            if (fontHelperTime != -1) {
                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("FontHelperTime", "" + fontHelperTime).send();
                StatPrefs.putInt(context, "FONT_HELPER_OPEN_TIME", -1);
            }
            if (!"EnFont999".equals(enHelpFont)) {
                new EventTracker(context).setEvent(REPORT_EVENT).addParam("EnHelpFont", enHelpFont).send();
            }
            if (!"ArFont999".equals(arHelpFont)) {
                new EventTracker(context).setEvent(REPORT_EVENT).addParam("ArHelpFont", arHelpFont).send();
            }
            // With the font helper open, both positions are sent together even when one of them is
            // the 999 default.
            if (isOpenFontHelper) {
                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("EnHelpFont_Open", enHelpFont)
                        .addParam("ArHelpFont_Open", arHelpFont).send();
            }
            String pressNumberLabel = "AR_NUMBER_TYPE";
            // The Arabic number style defaults to "number_arabic" when never set.
            String arNumberType = PrefUtils.getString(context, pressNumberLabel, "number_arabic");

            String signLabel = "";
            // Maps layout types 0 to "normal", 1 to "10key", 2 to "multipleKey", 3 to "ios11" and
            // 4 to "arNoDot"; any other value leaves the label empty.
            if (EnFrCorrector.getInstance().getLayoutType() == 0) {
                signLabel = "normal";
            } else if (EnFrCorrector.getInstance().getLayoutType() == 3) {
                signLabel = "ios11";
            } else if (EnFrCorrector.getInstance().getLayoutType() == 1) {
                signLabel = "10key";
            } else if (EnFrCorrector.getInstance().getLayoutType() == 2) {
                signLabel = "multipleKey";
            } else if (EnFrCorrector.getInstance().getLayoutType() == 4) {
                signLabel = "arNoDot";
            }
            try {
                // Handwriting in the first keyboard config replaces the layout label; if reading
                // it throws, for example because the list is empty, the label found above stays.
                if (com.lorrelix.keyboard.config.KeyboardApp.INSTANCE.getConfigManager().getConfigs().get(0).isHandWrite()) {
                    signLabel = "hand_write";
                }
            } catch (Exception e) {
                // ignore
            }

            new EventTracker(context).setEvent(REPORT_EVENT)
                    .addParam("FontHelperState", "isOpen = " + isOpenFontHelper)
                    .addParam("EnFont", enFont)
                    .addParam("ArabicFont", arFont)
                    .addParam("EnginePredict", enginePredict)
                    .addParam("Transliterate", "isTransliterate = " + isTransliterate)
                    .addParam("ArNumberType", arNumberType)
                    .addParam("EnLayout", EnFrManager.getInstance().isFrench() ? "Fr" : "En")
                    .addParam("ArLayout", signLabel).send();
            // New users also get the same layout label under its own parameter name.
            if (LanguageUtils.isNewUser()) {
                new EventTracker(context).setEvent(REPORT_EVENT).addParam("NewUserArLayout", signLabel).send();
            }
            // Arabic prediction goes in a separate event that reuses the EnginePredict name sent
            // with the English value above.
            new EventTracker(context).setEvent(REPORT_EVENT).addParam("EnginePredict", arPredict).send();
            boolean isMeaningOpen = PrefUtils.getBoolean(context,
                    "IS_TAP_TRANSLATE_ENABLE", false);
            new EventTracker(context).setEvent(REPORT_EVENT)
                    .addParam("CopyTranslateAllowed", isMeaningOpen ? "open" : "close").send();

            // The global key is "off" when the global keyboard is disabled, the current config's
            // key when enabled, and "none" when that key is empty.
            String global_key = "off";
            if (KeyboardSettings.isGlobalKeyboardEnabled()) {
                global_key = GlobalLangHelper.INSTANCE.getCurrentConfig().getGlobalKey();
                if (TextUtils.isEmpty(global_key)) {
                    global_key = "none";
                }
            }
            new EventTracker(context).setEvent(REPORT_EVENT)
                    .addParam("EnginePredict", "GlobalPredict = " + InputManager.globalPredictEnabled)
                    .addParam("Global_Key", global_key).send();

            // Each branch sends two numberRow events: one on/off value, then the digit style. With
            // the flag set they are "off" and then "arOpen" or "farsiOpen"; without it, "on" and
            // then "ar" or "farsi".
            if (PrefUtils.getBoolean(BaseApp.appContext, "IS_NUMBER_ROW", false)) {
                new EventTracker(context).setEvent(REPORT_EVENT).addParam("numberRow", "off").send();

                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("numberRow",
                                KeyboardDisplaySettings.getInstance().isArabicNumber()
                                        ? "arOpen" : "farsiOpen").send();
            } else {
                new EventTracker(context).setEvent(REPORT_EVENT).addParam("numberRow", "on").send();
                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("numberRow",
                                KeyboardDisplaySettings.getInstance().isArabicNumber()
                                        ? "ar" : "farsi").send();
            }
            // Same -1 pattern as the times above: sent once, then cleared.
            int windowShowTime = StatPrefs.getInt(context, "WINDOWN_SHOW_TIME", -1);
            if (windowShowTime != -1) {
                new EventTracker(context).setEvent(REPORT_EVENT)
                        .addParam("imeShowTime", windowShowTime + "").send();
                StatPrefs.putInt(context, "WINDOWN_SHOW_TIME", -1);
            }

            // The version sent here is a fixed string in the code, not read from the package.
            new EventTracker(context).setEvent(REPORT_EVENT)
                    .addParam("VoiceTyping", String.valueOf(KeyboardFeatures.INSTANCE.getVoiceTyping()))
                    .addParam("PressDelay", KeyboardFeatures.INSTANCE.getPressDelay())
                    .addParam("version", "1.18.159")
                    .addParam("cursorRow", PrefUtils.getBoolean("IS_CURSOR_ROW", false) ? "open" : " close")
                    .send();


        }
        // From here on, events are sent on every run, including the first one after install.
        if (CursorManager.getInstance().isAutoSuggestOn()) {
            new EventTracker(context).setEvent(REPORT_EVENT)
                    .addParam("autoSuggest", "opened").send();
        } else {
            new EventTracker(context).setEvent(REPORT_EVENT)
                    .addParam("autoSuggest", "closed").send();
        }

        new EventTracker(context).setEvent(REPORT_EVENT)
                .addParam("RAM", DeviceInfo.getRam(context))
                .addParam("ROM", DeviceInfo.getRom(context))
                .send();

        // "unKnow" stays as the value when YearClass throws.
        String year = "unKnow";

        try {
            year = String.valueOf((YearClass.get(context)));
        } catch (Exception e) {
            // ignore
        }
        // The year class is stored as a user property and is also sent as a parameter in the
        // height event below.
        new EventTracker(context).sendProperty("yearLevel", year);

        KeyboardConfig3 config = KeyboardConfig3.INSTANCE;
        // A height counts as changed if KeyboardConfig3 says so or the stored changed flag for
        // that orientation is set.
        boolean isPortraitChanged = config.isHeightChanged() || PrefUtils.getBoolean(BaseApp.appContext,
                "CURRENT_KEYBOARD_HEIGHT_V1_CHANGED", false);
        boolean isLandChanged = config.isLandHeightChanged() || PrefUtils.getBoolean(BaseApp.appContext,
                "CURRENT_KEYBOARD_HEIGHT_V1_HOR_CHANGED", false);
        //此处上报键盘高度
        new EventTracker(context).setEvent(REPORT_EVENT)
                .addParam("YEAR_LEVEL", year)
                .addParam("resize", isPortraitChanged ? "resize" : "default")
                .addParam("resizeLand", isLandChanged ? "resize" : "default")
                .send();

        //是否开启输入提示相关
        new EventTracker(context).setEvent(REPORT_EVENT)
                .addParam("insOn", String.valueOf(InputHelpSettings.getInstance().isInsOn()))
                .addParam("urlOn", String.valueOf(InputHelpSettings.getInstance().isUrlOn()))
                .addParam("pswOn", String.valueOf(InputHelpSettings.getInstance().isPswOn()))
                .addParam("emailOn", String.valueOf(InputHelpSettings.getInstance().isEmailOn()))
                .addParam("iEmojiOn", String.valueOf(InputHelpSettings.getInstance().isEmojiOn()))
                .addParam("keyPreview", KeyboardApp.INSTANCE.isKeyPreviewOn() ? "open" : "close")
                .addParam("Darkmode", ViewUtils2.isDarkMode() ? "true" : "false")
                .addParam("Lightness_Normal", ViewUtils2.getLightness(PrefUtils.getInt("NIGHT_MODE_VALUE", 0)))
                .addParam("Lightness_Dark", ViewUtils2.getLightness(PrefUtils.getInt("SYSTEM_NIGHT_MODE_VALUE", 15)))
                .send();
        // Written only after the events above; an exception thrown outside the inner try blocks
        // ends the method before this line, so the next call repeats the report.
        PrefUtils.putLong(context, "LAST_DAILY_REPORT", now);
        SlideManager slideManager = SlideManager.getInstance();

        // The color is "default" for the default color and otherwise its numeric value as text.
        new EventTracker(context).setEvent(REPORT_EVENT).addParam("changer", String.valueOf(slideManager.getChanger()))
                .addParam("color", slideManager.isDefaultColor() ? "default" : String.valueOf(slideManager.getColor()))
                .addParam("floating", String.valueOf(FloatingKeyboard.getFloatingState())).send();
        // Paste features send their own daily data under the same event name.
        PasteUtilKt.daily(REPORT_EVENT);
    }

    /**
     * Opens the feedback list through a notification. NEW_TASK is required because the activity is
     * started from outside an activity, and NO_HISTORY keeps it out of the back stack once the
     * user leaves it.
     */
    private static void showFeedbackNotification(Context context,
                                                 final ReportCallback reportToServiceInterface) {
        Intent intent = new Intent(BaseApp.appContext, FeedListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // CANCEL_CURRENT replaces any earlier pending intent with request code 0; IMMUTABLE fixes
        // its contents, and recent Android versions require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id, so a newer reply notification replaces the earlier one instead of stacking.
        int id = 1110;
        final String channelPrimary = "feedback_id";
        final String channelPrimaryName = "feedback";
        // Android 8.0 and later show notifications only through a channel; creating a channel that
        // already exists does not create a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel
                    = new NotificationChannel(channelPrimary, channelPrimaryName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (null != notificationManager) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later the builder is tied to the feedback channel created above.
            notification = new Notification.Builder(context, channelPrimary)
                    .setSmallIcon(R.drawable.icon_48)
                    .setContentTitle(context.getResources().getString(R.string.my_feedback))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentText(context.getResources().getString(R.string.receive_feedback))
                    .build();
        } else {
            // Older versions use the builder without a channel, built from the application
            // context.
            notification = new Notification.Builder(BaseApp.appContext)
                    .setSmallIcon(R.drawable.icon_48)
                    .setContentTitle(context.getResources().getString(R.string.my_feedback))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentText(context.getResources().getString(R.string.receive_feedback))
                    .build();
        }

        // Nothing is posted if the system service lookup returned null, but the flags, callback
        // and event below still run.
        if (null != notificationManager) {
            notificationManager.notify(id, notification);
        }
        // Sets four unread flags so that the settings screens can mark the new feedback reply.
        PrefUtils.putBoolean(context, "SETTING_RED_POINT_V1", true);
        PrefUtils.putBoolean(context, "FEED_MINISETTING_RED", true);
        PrefUtils.putBoolean(context, "FEED_MORE_RED", true);
        PrefUtils.putBoolean(context, "FEED_SETTING_FRAG_RED", true);
        // The callback is optional; after it, a FeedbackEvent goes to the default EventBus so that
        // subscribers can react.
        if (reportToServiceInterface != null) {
            reportToServiceInterface.a();
        }
        EventBus.getDefault().post(new events.FeedbackEvent());
    }


}
