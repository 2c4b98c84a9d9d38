package com.lorrelix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;

/** Shares the app (its store link) or a text through the system share sheet or one app. */
public final class ShareUtil {
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq";
    private static String shareText;

    private ShareUtil() {
    }

    /** Builds the share text again (in the app's current language). */
    public static void refresh() {
        shareText = BaseApp.appContext.getString(R.string.share_app_text) + " " + STORE_URL;
    }

    public static void prepareShare() {
        refresh();
    }

    public static String getShareText() {
        if (shareText == null) {
            refresh();
        }
        return shareText;
    }

    public static void showShare(Activity activity) {
        shareText(activity, getShareText());
    }

    public static void shareToOthers(Activity activity) {
        showShare(activity);
    }

    public static void shareText(Context context, String text) {
        Intent chooser = Intent.createChooser(sendIntent(text), null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Shares the app to the app of package pkg; the share sheet if it is not installed. */
    public static void shareToApp(Activity activity, String pkg) {
        share(activity, getShareText(), pkg);
    }

    /** As shareToApp, with extra appended to the text. */
    public static void shareToAppWithExtra(Activity activity, String extra, String pkg) {
        share(activity, extra == null ? getShareText() : getShareText() + " " + extra, pkg);
    }

    /** Remembers that the user has shared the app. */
    public static void markShared() {
        PrefUtils.putBoolean(BaseApp.appContext, "HAS_SHARED_APP", true);
    }

    private static void share(Activity activity, String text, String pkg) {
        try {
            activity.startActivity(sendIntent(text).setPackage(pkg));
        } catch (ActivityNotFoundException e) {
            shareText(activity, text);
        }
    }

    private static Intent sendIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }
}
