package com.lorrelix.util;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Whether this app's keyboard is enabled in the system settings, and whether it is the chosen one. */
public final class ImeUtils {
    private ImeUtils() {
    }

    public static boolean isImeEnabled(Context context) {
        return isImeEnabled(context, (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        if (imm == null) {
            return false;
        }
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The system's current keyboard is this app's. */
    public static boolean isImeSelected(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return id != null && id.startsWith(context.getPackageName() + "/");
    }

    public static boolean isImeDefault(Context context, InputMethodManager imm) {
        return isImeEnabled(context, imm) && isImeSelected(context);
    }
}
