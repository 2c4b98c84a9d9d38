package com.lorrelix.keyboard;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The keyboard's output styles. An English style maps the Latin letters and digits to one of the
 * Unicode styled alphabets; the Arabic style stretches the joins with tatweel. Style 0 is plain.
 * While a style is chosen for the current keyboard, committed text is written in it.
 */
public class Environment {
    private static final Environment INSTANCE = new Environment();
    /** Start of the capital A of each English style in the Mathematical Alphanumeric Symbols. */
    private static final int[] EN_STYLE_UPPER = {0, 0x1D400, 0x1D468, 0x1D5A0, 0x1D5D4, 0x1D608, 0x1D63C, 0x1D670, 0x1D4D0, 0x1D56C};
    /** Start of the digit zero of each style, 0 where the style keeps plain digits. */
    private static final int[] EN_STYLE_DIGIT = {0, 0x1D7CE, 0x1D7CE, 0x1D7E2, 0x1D7EC, 0, 0x1D7EC, 0x1D7F6, 0x1D7CE, 0x1D7CE};
    private static final String[] EN_STYLE_NAMES = {"Normal", "Bold", "Bold Italic", "Sans", "Sans Bold",
            "Sans Italic", "Sans Bold Italic", "Monospace", "Script", "Fraktur"};
    private static final char TATWEEL = '\u0640';

    public static Environment getInstance() {
        return INSTANCE;
    }

    public int getEnStyle() {
        return PrefUtils.getInt("en_font_style", 0);
    }

    public void setEnStyle(int index) {
        PrefUtils.putInt("en_font_style", index);
    }

    public int getArStyle() {
        return PrefUtils.getInt("ar_font_style", 0);
    }

    public void setArStyle(int index) {
        PrefUtils.putInt("ar_font_style", index);
    }

    public String convertEnFont(int index, String text) {
        if (text == null || index <= 0 || index >= EN_STYLE_UPPER.length) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                sb.appendCodePoint(EN_STYLE_UPPER[index] + (c - 'A'));
            } else if (c >= 'a' && c <= 'z') {
                sb.appendCodePoint(EN_STYLE_UPPER[index] + 26 + (c - 'a'));
            } else if (c >= '0' && c <= '9' && EN_STYLE_DIGIT[index] != 0) {
                sb.appendCodePoint(EN_STYLE_DIGIT[index] + (c - '0'));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The styles draw out each Arabic letter that connects to the next with a tatweel, so letters typed one by one come out as the whole word. */
    public String convertArFont(int index, String text) {
        if (text == null || index <= 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c);
            if (joinsNext(c)) {
                sb.append(TATWEEL);
            }
        }
        return sb.toString();
    }

    private static boolean isArabicLetter(char c) {
        return c >= '\u0620' && c <= '\u064A' && c != TATWEEL;
    }

    /** Letters that join to the following letter (not alef, dal, thal, ra, zain, waw and the like). */
    private static boolean joinsNext(char c) {
        return isArabicLetter(c) && "\u0621\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631\u0632\u0648\u0649".indexOf(c) < 0;
    }

    public String convertEnglish(int index, String text) {
        return convertEnFont(index, text);
    }

    public String convertArabic(int index, String text) {
        return convertArFont(index, text);
    }

    /** An Arabic font of the font helper by its number, as the keyboard types it (convertArFont). */
    public String convertByFontIndex(int index, String text) {
        return convertArFont(index, text);
    }

    /** An English font of the font helper by its number, as the keyboard types it (convertEnFont). */
    public String transliterate(int index, String text) {
        return convertEnFont(index, text);
    }

    public String getFontName(int index, boolean isRandom) {
        if (index >= 0 && index < EN_STYLE_NAMES.length) {
            return EN_STYLE_NAMES[index];
        }
        return "Kashida";
    }

    /** A keyboard writes styled text while a style is chosen for its script. */
    public boolean isFontStyleKeyboard(String keyboardId, boolean output) {
        if (keyboardId == null) {
            return false;
        }
        return keyboardId.startsWith("arabic") ? getArStyle() != 0 : getEnStyle() != 0;
    }

    public boolean isStyleOutputEnabled() {
        return getEnStyle() != 0 || getArStyle() != 0;
    }

    public String applyStyleOutput(String text) {
        return convertArFont(getArStyle(), convertEnFont(getEnStyle(), text));
    }

    /** No second conversion is defined for the styles above. */
    public boolean isSecondConversionEnabled(String keyboardId, boolean output) {
        return false;
    }

    public String applySecondConversion(String text) {
        return text;
    }

    public boolean isScriptConversionEnabled() {
        return false;
    }

    public String convertScript(String label) {
        return label;
    }

    public boolean isLowerCaseLanguage(String language, boolean variant) {
        return false;
    }

    public boolean needsLabelConversion(String language, boolean variant) {
        return false;
    }

    public String toLowerCaseLabel(String label) {
        return label == null ? null : label.toLowerCase();
    }

    /** The key text size the text size panel saves, in percent. */
    public float getFontScale() {
        return PrefUtils.getInt(app.prefs.SettingKeys.DEFAULT_KEY_TEXT_PERCENT, 100) / 100f;
    }

    public float getFontSize() {
        return getFontScale();
    }

    public float getScale() {
        return getFontScale();
    }
}
