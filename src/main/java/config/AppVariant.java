package config;

import com.lorrelix.baseapp.BaseApp;

/**
 * Which regional build of the keyboard this is. The code has special behaviours for other builds
 * (variants 1 to 13: built-in skins, emoji flags, Uzbek, voice, multi-language apps); this one,
 * the Iraq keyboard, is variant 0 and takes none of them.
 */
public class AppVariant {

    public static final int VARIANT = 0;
    public static final String APP_ID = "com.lorrelix.softkeyboard.iraq";

    public static int getVariant() {
        return VARIANT;
    }

    public static int getType() {
        return VARIANT;
    }

    public static int getAppType() {
        return VARIANT;
    }

    public static int getCode() {
        return VARIANT;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getPackageName() {
        return BaseApp.appContext != null ? BaseApp.appContext.getPackageName() : APP_ID;
    }

    public static boolean isTestBuild() {
        return false;
    }

    public static boolean isBetaBuild() {
        return false;
    }

    public static boolean isLiteBuild() {
        return false;
    }

    public static boolean isUzbekApp() {
        return false;
    }

    public static boolean isVoiceApp() {
        return false;
    }

    public static boolean isMultiLangApp() {
        return false;
    }

    public static boolean isCommonFlagsVariant() {
        return false;
    }

    public static boolean isCommonFlagsRegion() {
        return false;
    }
}
