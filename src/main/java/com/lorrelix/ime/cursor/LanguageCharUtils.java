package com.lorrelix.ime.cursor;

/** The script of a typed text, by its first letter. */
public final class LanguageCharUtils {
    private LanguageCharUtils() {
    }

    private static char first(String text) {
        if (text == null) {
            return 0;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                return text.charAt(i);
            }
        }
        return 0;
    }

    public static boolean isEnglishChar(String text) {
        char c = first(text);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isFrenchChar(String text) {
        char c = first(text);
        return isEnglishChar(text) || "àâæçéèêëîïôœùûüÿÀÂÆÇÉÈÊËÎÏÔŒÙÛÜŸ".indexOf(c) >= 0;
    }

    public static boolean isEuropeanChar(String text) {
        char c = first(text);
        return c != 0 && Character.UnicodeScript.of(c) == Character.UnicodeScript.LATIN;
    }

    public static boolean isRussianChar(String text) {
        char c = first(text);
        return c != 0 && Character.UnicodeScript.of(c) == Character.UnicodeScript.CYRILLIC;
    }

    public static boolean isArabicChar(String text) {
        char c = first(text);
        return c != 0 && Character.UnicodeScript.of(c) == Character.UnicodeScript.ARABIC;
    }

    /** The letters Persian adds to the Arabic alphabet. */
    public static boolean isPersianChar(String text) {
        return "پچژگکی".indexOf(first(text)) >= 0;
    }
}
