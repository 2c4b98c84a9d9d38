package com.lorrelix.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * The recent state and events that a feedback report carries: the skin in use, a few facts and
 * the last events, each with its time.
 */
public class FeedInfoUtils {
    private static final int MAX_EVENTS = 30;
    private static final FeedInfoUtils INSTANCE = new FeedInfoUtils();
    public static final FeedInfoUtils instance = INSTANCE;

    private final Deque<String> events = new ArrayDeque<>();
    private final StringBuilder info = new StringBuilder();
    private String skinInfo = "";

    public static FeedInfoUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void setSkinInfo(String skin) {
        skinInfo = skin;
    }

    public synchronized void addInfo(String fact) {
        info.append(fact).append(';');
    }

    public synchronized void addEvent(String event) {
        if (events.size() >= MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()) + " " + event);
    }

    public void record(String event) {
        addEvent(event);
    }

    /** Everything gathered, as one text for a feedback report. */
    public synchronized String getFeedInfo() {
        return "skin:" + skinInfo + ";" + info + String.join(",", events);
    }

    /** Packs the feedback report (getFeedInfo) as info.txt into a zip in the cache folder. */
    public void zipFeedInfo(ZipCallback callback) {
        java.io.File dir = com.lorrelix.baseapp.BaseApp.appContext.getCacheDir();
        java.io.File text = new java.io.File(dir, "feed_info.txt");
        java.io.File zip = new java.io.File(dir, "feed_info.zip");
        try {
            java.nio.file.Files.write(text.toPath(), getFeedInfo().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            callback.zipFailed();
            return;
        }
        boolean zipped = ZipUtils.zipFiles(java.util.Collections.singletonList(text), zip);
        text.delete();
        if (zipped) {
            callback.zipSuccess(zip);
        } else {
            callback.zipFailed();
        }
    }

    public interface ZipCallback {
        void zipFailed();

        void zipSuccess(java.io.File zipFile);
    }
}
