package com.lorrelix.baselibrary.utils;

import android.content.pm.PackageInfo;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.reporterlibrary.data.ReportConfigStore;

/** Facts about the user's install and region. */
public class LanguageUtils {

    /** Installed fresh: this version is the first one on the device. */
    public static boolean isNewUser() {
        PackageInfo info = packageInfo();
        return info == null || info.firstInstallTime == info.lastUpdateTime;
    }

    /** Came to this version by an update of an earlier one. */
    public static boolean isUpgradeUser() {
        return !isNewUser();
    }

    /** Typing statistics are reported once the reporter's remote config has been fetched. */
    public static boolean isReportEnabled() {
        return ReportConfigStore.isReportEnabled(false);
    }

    /** This Iraqi Arabic app is the keyboard's main region; the global, other and new regions are other apps. */
    public static boolean isMainRegion() {
        return true;
    }

    public static boolean isGlobalRegion() {
        return false;
    }

    public static boolean isOtherRegion() {
        return false;
    }

    public static boolean isNewRegion() {
        return false;
    }

    /** The main region starts with the preset quick texts rather than an older version's. */
    public static boolean isQuickTextLanguage() {
        return isMainRegion();
    }

    /** The English/French choice belongs to the main region's keyboards. */
    public static boolean shouldHideEnFr() {
        return !isMainRegion();
    }

    /** Auto-correct starts on in the main region. */
    public static boolean isAutoCorrectDefault() {
        return isMainRegion();
    }

    /** The keyboard's tips (translate, join key) are made for the main region's languages. */
    public static boolean isGuideSupported() {
        return isMainRegion();
    }

    private static PackageInfo packageInfo() {
        try {
            return BaseApp.appContext.getPackageManager().getPackageInfo(BaseApp.appContext.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
