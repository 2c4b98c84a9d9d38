package com.lorrelix.ime.statistics;

import android.text.TextUtils;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;

import java.util.Map;

/** Sends the word counters with the daily report, one event holding them all. */
public final class WordStatsReporter {
    private WordStatsReporter() {
    }

    public static void report(Map<String, Long> counts) {
        if (counts == null || counts.isEmpty()) {
            return;
        }
        EventTracker tracker = new EventTracker(BaseApp.appContext).setEvent("WordStats");
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                tracker.addParam(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        tracker.send();
    }
}
