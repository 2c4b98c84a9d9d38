package com.lorrelix.baselibrary.utils.toast;

import android.os.Build;

import java.util.Locale;

/** Device ROM checks. */
public final class RomUtils {
    private RomUtils() {
    }

    /** A maker's own settings app (MIUI, EMUI, ColorOS, Funtouch) that ignores the highlight extras of a settings intent. */
    public static boolean isSpecialRom() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        return maker.contains("xiaomi") || maker.contains("huawei") || maker.contains("honor")
                || maker.contains("oppo") || maker.contains("vivo");
    }
}
