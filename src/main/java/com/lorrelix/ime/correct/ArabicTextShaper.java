package com.lorrelix.ime.correct;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Gives Arabic letters their joined (presentation) forms, one form per letter, so the text keeps its
 * length and the engine's per-letter correction codes still line up with it.
 */
public class ArabicTextShaper {

    public static String reshape(String text) throws ArabicShapingException {
        return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.LENGTH_FIXED_SPACES_NEAR).shape(text);
    }
}
