package com.lorrelix.baselibrary.utils;

/** Character tests of the key drawing. */
public final class CharUtils {
    private CharUtils() {
    }

    /** East Asian wide and full-width characters, which get the big key background. */
    public static boolean isWide(int code) {
        if (!Character.isValidCodePoint(code)) {
            // Function keys (negative codes, e.g. the cursor keys -72 to -75) are no characters.
            return false;
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(code);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA;
    }
}
