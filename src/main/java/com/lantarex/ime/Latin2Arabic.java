package com.lantarex.ime;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Arabizi (Arabic written with Latin letters and digits) to Arabic script, done locally. Each
 * Latin letter, digraph or digit maps to one or more Arabic letters; the first choice of each gives
 * the main result, without the short vowels inside the word; the fully voweled form and the other
 * choices of the ambiguous letters follow as alternatives.
 */
public final class Latin2Arabic {
    private static final int MAX_RESULTS = 5;
    private static final Map<String, String[]> TABLE = new LinkedHashMap<>();
    private static boolean loaded;

    private Latin2Arabic() {
    }

    /** Builds the letter table; true once it is ready. */
    public static synchronized boolean load(Context context) {
        if (loaded) {
            return true;
        }
        String[][] rows = {
                {"sh", "ش"}, {"ch", "ش"}, {"kh", "خ"}, {"gh", "غ"}, {"th", "ث", "ذ"}, {"dh", "ذ", "ض"},
                {"aa", "ا"}, {"ee", "ي"}, {"oo", "و"}, {"ou", "و"},
                {"2", "ء", "أ"}, {"3", "ع"}, {"5", "خ"}, {"6", "ط"}, {"7", "ح"}, {"8", "غ"}, {"9", "ق", "ص"},
                {"a", "ا", "ى"}, {"b", "ب"}, {"c", "ك", "س"}, {"d", "د", "ض"}, {"e", "ي", ""}, {"f", "ف"},
                {"g", "ج", "ق"}, {"h", "ه", "ح"}, {"i", "ي"}, {"j", "ج"}, {"k", "ك"}, {"l", "ل"}, {"m", "م"},
                {"n", "ن"}, {"o", "و"}, {"p", "ب"}, {"q", "ق"}, {"r", "ر"}, {"s", "س", "ص"}, {"t", "ت", "ط"},
                {"u", "و"}, {"v", "ف"}, {"w", "و"}, {"x", "كس"}, {"y", "ي"}, {"z", "ز", "ظ"},
        };
        for (String[] row : rows) {
            String[] choices = new String[row.length - 1];
            System.arraycopy(row, 1, choices, 0, choices.length);
            TABLE.put(row[0], choices);
        }
        loaded = true;
        return true;
    }

    /**
     * The Arabic forms of an Arabizi word, best first; empty for empty input or before load. A
     * character with no mapping is kept as it is.
     */
    public static synchronized List<String> transliterate(String latin) {
        List<String> results = new ArrayList<>();
        if (!loaded || latin == null || latin.isEmpty()) {
            return results;
        }
        List<String[]> parts = new ArrayList<>();
        List<Character> vowels = new ArrayList<>();
        String text = latin.toLowerCase();
        int i = 0;
        while (i < text.length()) {
            String[] choices = null;
            if (i + 1 < text.length()) {
                choices = TABLE.get(text.substring(i, i + 2));
                if (choices != null) {
                    i += 2;
                }
            }
            char vowel = 0;
            if (choices == null) {
                char c = text.charAt(i);
                choices = TABLE.get(String.valueOf(c));
                if (choices == null) {
                    choices = new String[]{String.valueOf(c)};
                }
                if ("aeiou".indexOf(c) >= 0) {
                    vowel = c;
                    // A word-initial vowel is written with alef.
                    if (i == 0) {
                        choices = new String[]{"ا"};
                    }
                }
                i++;
            }
            parts.add(choices);
            vowels.add(vowel);
        }
        // Short vowels (a, e, o, u) inside the word are not written, except the one before the
        // last consonant, which is long: "salam" gives سلام, "7abibi" gives حبيبي.
        int last = parts.size() - 1;
        StringBuilder main = new StringBuilder();
        StringBuilder full = new StringBuilder();
        for (int p = 0; p <= last; p++) {
            char v = vowels.get(p);
            boolean shortVowel = v != 0 && v != 'i' && p > 0 && p < last && !(p == last - 1 && vowels.get(last) == 0);
            if (!shortVowel) {
                main.append(parts.get(p)[0]);
            }
            full.append(parts.get(p)[0]);
        }
        results.add(main.toString());
        if (!full.toString().equals(main.toString())) {
            results.add(full.toString());
        }
        for (int p = 0; p < parts.size() && results.size() < MAX_RESULTS; p++) {
            for (int c = 1; c < parts.get(p).length && results.size() < MAX_RESULTS; c++) {
                StringBuilder alt = new StringBuilder();
                for (int q = 0; q < parts.size(); q++) {
                    char v = vowels.get(q);
                    boolean shortVowel = v != 0 && v != 'i' && q > 0 && q < last && !(q == last - 1 && vowels.get(last) == 0);
                    if (!shortVowel || q == p) {
                        alt.append(q == p ? parts.get(q)[c] : parts.get(q)[0]);
                    }
                }
                String word = alt.toString();
                if (!word.isEmpty() && !results.contains(word)) {
                    results.add(word);
                }
            }
        }
        return results;
    }
}
