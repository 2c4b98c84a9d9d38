package com.google.analytics;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own usage-statistics module: the user's consent to reading device ids (hasConsent), key
 * counts per app typed into (countKey), and their report when the keyboard's input view finishes
 * (reportKeyCounts).
 */
public final class UsageStatistics {

    private static final String PREFS = "usage_stats";
    private static final String KEY_CONSENT = "consent";

    /** Per editor package: {keys typed, deletes}. */
    private static final Map<String, int[]> counts = new HashMap<>();

    private UsageStatistics() {
    }

    /** Whether the user agreed to device-id reads; off until agreed. */
    public static boolean hasConsent() {
        return BaseApp.appContext != null && BaseApp.appContext
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CONSENT, false);
    }

    /** Counts one key typed into the editor of the package. */
    public static synchronized void countKey(String pkg, int keyCode) {
        int[] count = counts.get(pkg);
        if (count == null) {
            count = new int[2];
            counts.put(pkg, count);
        }
        count[0]++;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            count[1]++;
        }
    }

    /** Reports the counts gathered since the last report, one KeyCount event per package, and starts again. */
    public static synchronized void reportKeyCounts(InputMethodService ims) {
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            new EventTracker(ims).setEvent("KeyCount")
                    .addParam("pkg", entry.getKey())
                    .addParam("keys", entry.getValue()[0])
                    .addParam("deletes", entry.getValue()[1])
                    .send();
        }
        counts.clear();
    }
}
