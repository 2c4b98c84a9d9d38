package com.google.analytics;

import android.inputmethodservice.InputMethodService;

import com.lorrelix.baselibrary.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own usage statistics module (not a Google library; the first commit names it a_2):
 * the user's consent to device identifiers, and key counts per editor app, which are added to the
 * stored totals when the keyboard closes.
 */
public final class a_2 {
    private static final Map<String, Integer> counts = new HashMap<>();

    private a_2() {
    }

    /** Whether the user agreed that device identifiers may be read. */
    public static boolean k() {
        return PrefUtils.getBoolean("privacy_consent", false);
    }

    /** Counts one key typed into the editor of the given app. */
    public static synchronized void c(String packageName, int keyCode) {
        String key = packageName == null ? "UNKNOW" : packageName;
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    /** The keyboard closed: the counts go into the stored totals ("keys_<package>"). */
    public static synchronized void e(InputMethodService ims) {
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String pref = "keys_" + entry.getKey();
            PrefUtils.putInt(pref, PrefUtils.getInt(pref, 0) + entry.getValue());
        }
        counts.clear();
    }

    /** The keys counted for an app since the keyboard last closed. */
    public static synchronized int pending(String packageName) {
        Integer n = counts.get(packageName);
        return n == null ? 0 : n;
    }
}
