package com.lorrelix.api.model;

import java.util.Collections;
import java.util.List;

/** Arabic candidates of one Arabizi word from the transliteration server, with when they came. */
public class TransliterateCacheBean {
    /** Stands for "nothing to show" in the candidate stream. */
    public static final TransliterateCacheBean emptyBean = new TransliterateCacheBean();

    public long time;
    public List<String> candidates = Collections.emptyList();

    /** Cached candidates are used for a week; older ones only stand in when the server fails. */
    public boolean isAvailable() {
        return candidates != null && !candidates.isEmpty() && System.currentTimeMillis() - time < 7L * 24 * 60 * 60 * 1000;
    }
}
