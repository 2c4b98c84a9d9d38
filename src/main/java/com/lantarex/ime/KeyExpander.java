/*
 * Turns a pressed key plus its neighboring keys into the character list and per-character codes
 * that the input engine receives. expandKeys appends alternative letters chosen by the first
 * character, the French language setting and the EnFrCorrector mode. It tags each position: 0 for
 * the first, 15 for ordinary extras, and 1 or 0 for the appended alternatives. buildNeighborKeys
 * runs that expansion, drops the first character and maps a few placeholder characters to
 * two-character strings.
 */
package com.lantarex.ime;

import android.text.TextUtils;
import android.util.Pair;

import com.lorrelix.ime.enfr.EnFrCorrector;

public class KeyExpander {
    /**
     * Language name set by callers; only the value "french" changes expandKeys.
     */
    public static String language;
    /**
     * Placeholder characters that buildNeighborKeys turns into two-character strings.
     */
    private static final String LOWER_O_KEY = "\u4f60";
    private static final String UPPER_O_KEY = "\u514b";
    private static final String LOWER_SH_KEY = "\u4e4c";
    private static final String UPPER_SH_KEY = "\u522b";
    private static final String LOWER_CH_KEY = "\u597d";
    private static final String UPPER_CH_KEY = "\u5179";

    /**
     * A string of at most one character comes back unchanged with the single code 0. Longer
     * strings get extra alternatives appended according to their first character, and the codes
     * mark where those alternatives sit.
     */
    public static Pair<String, short[]> expandKeys(String keys) {
        if (keys.length() <= 1) {
            return new Pair<>(keys, new short[]{0});
        }
        // alternative characters are appended after the typed keys
        String expanded = keys;
        boolean isComposedKeyEnabled = true;
        int composedLength = 0;

        // The first chain picks alternatives for certain Arabic first letters, some only when
        // EnFrCorrector is in mode 1. It sets composedLength but not isComposedKeyEnabled.
        if (keys.startsWith("ي")) {
            expanded = expanded + "ئ";
            composedLength = 1;
            if (EnFrCorrector.getInstance().getMode() == 1) {
                expanded = expanded + "ى";
                composedLength = 2;
            }
        } else if (keys.startsWith("ا")) {
            expanded = expanded + "آءأإٱ";
            composedLength = 5;
        } else if (keys.startsWith("و")) {
            if (EnFrCorrector.getInstance().getMode() == 1) {
                expanded = expanded + "ؤ";
                composedLength = 1;
            }
        } else if (keys.startsWith("ى")) {
            expanded = expanded + "ئ";
            composedLength = 1;
        }

        // A second chain can append one more letter. Only a match here turns isComposedKeyEnabled
        // on, and the match also overwrites composedLength with 1.
        if (keys.startsWith("ز")) {
            expanded = expanded + "ذ";
            composedLength = 1;
            isComposedKeyEnabled = true;
        } else if (keys.startsWith("ظ")) {
            expanded = expanded + "ذ";
            composedLength = 1;
            isComposedKeyEnabled = true;
        } else if (keys.startsWith("ذ")) {
            expanded = expanded + "ز";
            composedLength = 1;
            isComposedKeyEnabled = true;
        } else if (keys.startsWith("ث")) {
            expanded = expanded + "س";
            composedLength = 1;
            isComposedKeyEnabled = true;
        } else {
            isComposedKeyEnabled = false;
        }

        // For French, keys is lowercased for the letter tests and the accented forms are appended
        // in the first letter's original case; expanded keeps the original case.
        if ("french".equals(language)) {
            boolean isUpperCase = false;
            if (keys.length() >= 1) {
                isUpperCase = Character.isUpperCase(keys.charAt(0));
                if (isUpperCase) {
                    keys = keys.toLowerCase();
                }
            }

            if (keys.startsWith("a")) {
                expanded = expanded + (isUpperCase ? "ÀÂ" : "àâ");
                composedLength = 2;
            } else if (keys.startsWith("e")) {
                expanded = expanded + (isUpperCase ? "ÉÈÊË" : "éèêë");
                composedLength = 4;
            } else if (keys.startsWith("o")) {
                expanded = expanded + (isUpperCase ? "ÔŒ" : "ôœ");
                composedLength = 2;
            } else if (keys.startsWith("i")) {
                expanded = expanded + (isUpperCase ? "ÎÏ" : "îï");
                composedLength = 2;
            } else if (keys.startsWith("u")) {
                expanded = expanded + (isUpperCase ? "ÙÛ" : "ùû");
                composedLength = 2;
            } else if (keys.startsWith("c")) {
                expanded = expanded + (isUpperCase ? "Ç" : "ç");
                composedLength = 1;
            }
        }

        // Position 0 gets 0, the last composedLength positions get 1 if the second chain matched
        // and 0 otherwise, and every other position gets 15. For "zb", nothing is appended and the
        // codes are [0,15]. For "Eb" in French, the string becomes "EbÉÈÊË" with codes
        // [0,15,0,0,0,0].
        short[] codes = new short[expanded.length()];
        for (int i = 0; i < expanded.length(); i++) {
            if (i == 0) {
                codes[i] = 0;
            } else if (i + composedLength >= expanded.length()) {
                if (isComposedKeyEnabled) {
                    codes[i] = 1;
                } else {
                    codes[i] = 0;
                }
            } else {
                codes[i] = 15;
            }
        }

        return new Pair<>(expanded, codes);
    }

    /**
     * The main key and its neighbors are expanded together, then the first character is dropped,
     * and each remaining character becomes a candidate string paired with its code. For example,
     * "a" with neighbors "sq" outside French gives ["s","q"] with [15,15]. A one-character key
     * with no neighbors gives empty arrays.
     */
    public static Pair<String[], int[]> buildNeighborKeys(String keys, String neighbors) {
        if (!TextUtils.isEmpty(neighbors)) {
            keys = keys + neighbors;
        }
        Pair<String, short[]> pair = expandKeys(keys);
        String expanded = pair.first;
        short[] values = pair.second;
        if (expanded.length() <= 1) {
            return new Pair<>(new String[]{}, new int[]{});
        }
        int length = values.length - 1;
        int[] poss = new int[length];
        String[] candidates = new String[length];
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            int j = index + 1;
            String key = String.valueOf(expanded.charAt(j));
            // placeholder characters stand for multi-letter keys
            if (LOWER_O_KEY.equals(key)) {
                candidates[index] = "o‘";
            } else if (UPPER_O_KEY.equals(key)) {
                candidates[index] = "O‘";
            } else if (LOWER_SH_KEY.equals(key)) {
                candidates[index] = "sh";
            } else if (UPPER_SH_KEY.equals(key)) {
                candidates[index] = "Sh";
            } else if (LOWER_CH_KEY.equals(key)) {
                candidates[index] = "ch";
            } else if (UPPER_CH_KEY.equals(key)) {
                candidates[index] = "Ch";
            } else {
                candidates[index] = key;
            }
            poss[index] = values[j];
            index = j;
        }
        return new Pair<>(candidates, poss);
    }

    /**
     * Ignores the key and always returns two empty arrays, the same result buildNeighborKeys gives
     * for a lone key.
     */
    public static Pair<String[], int[]> emptyNeighbors(String key) {
        return new Pair<>(new String[]{}, new int[]{});
    }

    /**
     * Concatenates every word except the one at index; an index outside the array joins them all.
     * For example, index 1 of ["a","b","c"] gives "ac".
     */
    public static String joinExcept(int index, String[] words) {
        String text = "";
        for (int i = 0; i < words.length; i++) {
            if (index != i) {
                text = text + words[i];
            }
        }
        return text;
    }
}
