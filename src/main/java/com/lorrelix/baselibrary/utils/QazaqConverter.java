package com.lorrelix.baselibrary.utils;

/**
 * Writes Kazakh Cyrillic text in the Latin (Qazaq) alphabet, letter by letter; other characters
 * stay. An upper-case letter gives an upper-case first letter.
 */
public final class QazaqConverter {

    private static final String CYRILLIC = "аәбвгғдеёжзийкқлмнңоөпрстуұүфхһцчшщъыіьэюя";
    private static final String[] LATIN = {"a", "ä", "b", "v", "g", "ğ", "d", "e", "io", "j", "z",
            "i", "i", "k", "q", "l", "m", "n", "ñ", "o", "ö", "p", "r", "s", "t", "u", "ū", "ü", "f",
            "h", "h", "ts", "ch", "ş", "şş", "", "y", "ı", "", "e", "iu", "ia"};

    private QazaqConverter() {
    }

    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char lower = Character.toLowerCase(c);
            int index = CYRILLIC.indexOf(lower);
            if (index < 0) {
                out.append(c);
                continue;
            }
            String latin = LATIN[index];
            if (c != lower && !latin.isEmpty()) {
                latin = Character.toUpperCase(latin.charAt(0)) + latin.substring(1);
            }
            out.append(latin);
        }
        return out.toString();
    }
}
