package com.lorrelix.util;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ime.arabickeyboard.ArabicKeyboardHelper;

/**
 * Names of the typing engine's own files: the user dictionaries of each keyboard (three kinds: 0
 * words, 1 word pairs, 2 more-dictionary words), the dictionary folder and the word counts kept for
 * the daily report.
 */
public final class CacheNameUtils {
    private static final String[] COUNT_KEYS = {"IncorrectWordsCount", "BadWordsCount", "CommitWordsCount"};

    private CacheNameUtils() {
    }

    private static File filesDir() {
        return BaseApp.appContext.getFilesDir();
    }

    /** The user dictionary of a keyboard's ime code and kind, e.g. "english_user0". */
    public static String getCacheName(int imeCode, int type) {
        String layout = ArabicKeyboardHelper.getLayoutNameForCode(imeCode);
        if (layout == null || layout.isEmpty()) {
            return "";
        }
        return layout + "_user" + type;
    }

    /** The path of that dictionary: NAME.2bin, or NAME.bin for the backup copy. */
    public static String getCacheFileName(int imeCode, int type, boolean useBackup) {
        String name = getCacheName(imeCode, type);
        if (name.isEmpty()) {
            return "";
        }
        return new File(filesDir(), name + (useBackup ? ".bin" : ".2bin")).getAbsolutePath();
    }

    public static String getDictDir() {
        return filesDir().getAbsolutePath();
    }

    /** The user dictionary files: .2bin ones when isNew, else the .bin backups. */
    public static String[] getDictNames(boolean isNew) {
        String suffix = isNew ? ".2bin" : ".bin";
        List<String> names = new ArrayList<>();
        File[] files = filesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().contains("_user") && file.getName().endsWith(suffix)) {
                    names.add(file.getName());
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /** The folder of the dictionaries the user compiled (debug tools). */
    public static String getCustomFstPath() {
        return new File(filesDir(), "custom_fst").getAbsolutePath();
    }

    /** The file names in that folder; with sorted, in name order. */
    public static List<String> listCustomFstDicts(boolean sorted) {
        List<String> names = new ArrayList<>();
        File[] files = new File(getCustomFstPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        if (sorted) {
            java.util.Collections.sort(names);
        }
        return names;
    }

    /** A counter kept for the daily report. */
    public static long getCount(String key) {
        return PrefUtils.getLong(key, 0);
    }

    public static void addCount(String key, long delta) {
        PrefUtils.putLong(key, getCount(key) + delta);
    }

    /** The word counters of all keyboards that have one. */
    public static Map<String, Long> getCounts() {
        Map<String, Long> counts = new LinkedHashMap<>();
        for (String key : COUNT_KEYS) {
            for (String lang : new String[]{"arabic", "english", "french"}) {
                long n = getCount(key + lang);
                if (n > 0) {
                    counts.put(key + lang, n);
                }
            }
        }
        return counts;
    }
}
