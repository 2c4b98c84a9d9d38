package config;

import com.lorrelix.baseapp.BaseApp;

/**
 * Which regional build of the keyboard this is. The code tells its builds apart by one number (callers read
 * it as variant, type, app type or code; 5 is the Arabic-region build that this Iraq app is) and by the
 * application id. This is the release build: not a test, beta or lite build, and not the Uzbek, voice or
 * multi-language app; it shows the full flag list.
 */
public final class AppVariant {
    public static final int VARIANT = 5;

    private AppVariant() {
    }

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
        return BaseApp.appContext.getPackageName();
    }

    public static String getPackageName() {
        return getAppId();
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
