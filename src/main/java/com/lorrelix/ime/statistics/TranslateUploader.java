package com.lorrelix.ime.statistics;

import java.util.ArrayList;
import java.util.List;

/** Translations the user sent, queued until the daily report takes them. */
public class TranslateUploader {
    private static final TranslateUploader INSTANCE = new TranslateUploader();
    private final List<Object> queue = new ArrayList<>();

    public static TranslateUploader getInstance() {
        return INSTANCE;
    }

    /** With now, the queued items go out with these; otherwise they wait. */
    public synchronized void upload(boolean now, List<?> items) {
        if (items != null) {
            queue.addAll(items);
        }
    }

    public void uploadTranslations(boolean now, List<?> items) {
        upload(now, items);
    }

    public synchronized List<Object> takeQueued() {
        List<Object> copy = new ArrayList<>(queue);
        queue.clear();
        return copy;
    }
}
