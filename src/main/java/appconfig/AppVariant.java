package appconfig;

import com.lorrelix.baseapp.AppConfig;

/**
 * Which of the keyboard apps this build is. The code is shared by several national apps; this one
 * is the Iraqi Arabic app (type 1), so the checks for the Uzbek (3), Kazakh (5, 11) and other
 * variants are false. Type, code, app type and variant are the same number under four names.
 */
public final class AppVariant {
    public static final int TYPE_IRAQ = 1;
    private static final String APP_ID = "com.lorrelix.softkeyboard.iraq";

    private AppVariant() {
    }

    public static int getType() {
        return TYPE_IRAQ;
    }

    public static int getCode() {
        return getType();
    }

    public static int getAppType() {
        return getType();
    }

    public static int getVariant() {
        return getType();
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getPackageName() {
        return APP_ID;
    }

    public static boolean isUzbekApp() {
        return getType() == 3;
    }

    public static boolean isVoiceApp() {
        return false;
    }

    public static boolean isMultiLangApp() {
        return false;
    }

    /** Debug builds count as test builds. */
    public static boolean isTestBuild() {
        return AppConfig.Companion.isDebug();
    }

    public static boolean isBetaBuild() {
        return false;
    }

    public static boolean isLiteBuild() {
        return false;
    }

    /** Flag emojis are shown everywhere but in the variants that must hide some. */
    public static boolean isCommonFlagsVariant() {
        return true;
    }

    public static boolean isCommonFlagsRegion() {
        return true;
    }
}
