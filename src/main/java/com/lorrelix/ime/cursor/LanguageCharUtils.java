package com.lorrelix.ime.cursor;

/** Whether a key's code is a letter of a script, for the global keyboards' key checks. */
public final class LanguageCharUtils {
    private LanguageCharUtils() {
    }

    public static boolean isEnglishChar(int c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isFrenchChar(int c) {
        return isEnglishChar(c) || "àâæçéèêëîïôœùûüÿÀÂÆÇÉÈÊËÎÏÔŒÙÛÜŸ".indexOf(c) >= 0;
    }

    public static boolean isEuropeanChar(int c) {
        return Character.isLetter(c) && Character.UnicodeScript.of(c) == Character.UnicodeScript.LATIN;
    }

    public static boolean isRussianChar(int c) {
        return Character.isLetter(c) && Character.UnicodeScript.of(c) == Character.UnicodeScript.CYRILLIC;
    }

    public static boolean isArabicChar(int c) {
        return Character.isLetter(c) && Character.UnicodeScript.of(c) == Character.UnicodeScript.ARABIC;
    }

    /** Arabic letters, with the ones Persian adds. */
    public static boolean isPersianChar(int c) {
        return isArabicChar(c) || "پچژگکی".indexOf(c) >= 0;
    }
}
