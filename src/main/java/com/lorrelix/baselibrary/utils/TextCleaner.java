package com.lorrelix.baselibrary.utils;

/** Text tidying of the keyboard: blank tests and trimming of invisible and repeated spaces. */
public final class TextCleaner {
    private TextCleaner() {
    }

    /** Null, empty or only white space and zero-width characters. */
    public static boolean isEmpty(String text) {
        return text == null || clean(text).isEmpty();
    }

    /** Drops zero-width characters, folds runs of white space into one space and trims. */
    public static String clean(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\u200B\\u200E\\u200F\\uFEFF]", "").replaceAll("\\s+", " ").trim();
    }
}
