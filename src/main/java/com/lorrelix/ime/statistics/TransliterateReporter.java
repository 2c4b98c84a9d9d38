package com.lorrelix.ime.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which Arabic word was picked for each Arabizi input, kept for the daily report: input, pick,
 * position kind ("0" first, "1" other) and whether the pick came from the network.
 */
public class TransliterateReporter {
    private static final TransliterateReporter INSTANCE = new TransliterateReporter();
    private static final int MAX = 100;
    private final Map<String, String> records = new LinkedHashMap<>();

    public static TransliterateReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void recordTransliteration(String input, String candidate, String kind, boolean fromNet) {
        if (records.size() >= MAX) {
            return;
        }
        records.put(input, candidate + "|" + kind + "|" + (fromNet ? "net" : "local"));
    }

    public synchronized Map<String, String> takeRecords() {
        Map<String, String> copy = new LinkedHashMap<>(records);
        records.clear();
        return copy;
    }
}
