package com.lorrelix.ime.cursor;

/** Counts of what was typed since the last daily report: keys by source, deletes and commits. */
public final class AsyncStats {
    private static int keys;
    private static int deletes;
    private static int commits;
    private static String lastSource = "";

    private AsyncStats() {
    }

    static synchronized void countKey(int code, String source) {
        if (code == -5) {
            deletes++;
        } else {
            keys++;
        }
        lastSource = source == null ? "" : source;
    }

    static synchronized void countCommit(CharSequence text) {
        if (text != null && text.length() > 0) {
            commits++;
        }
    }

    /** The counts as "keys,deletes,commits,source"; they restart from zero. */
    public static synchronized String getReport() {
        String report = keys + "," + deletes + "," + commits + "," + lastSource;
        keys = deletes = commits = 0;
        return report;
    }
}
