package com.lorrelix.softkeyboard.view;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * How the number row shows digits: Arabic-Indic numerals or Western digits. The keyboard settings
 * and the number row panel set it under different names.
 */
public class KeyboardDisplaySettings {
    private static final KeyboardDisplaySettings INSTANCE = new KeyboardDisplaySettings();

    public static KeyboardDisplaySettings getInstance() {
        return INSTANCE;
    }

    public boolean isArabicNumberRow() {
        return PrefUtils.getBoolean("arabic_number_row", false);
    }

    public void setArabicNumberRow(boolean on) {
        PrefUtils.putBoolean("arabic_number_row", on);
    }

    /** Arabic-Indic numerals on the number row. */
    public boolean isArabicNumerals() {
        return isArabicNumberRow();
    }

    /** The number row panel's digit style: the number row's setting. */
    public boolean isArabicNumbers() {
        return isArabicNumberRow();
    }

    public void setArabicNumbers(boolean on) {
        setArabicNumberRow(on);
    }

    public boolean isArabicNumber() {
        return isArabicNumbers();
    }

    /** The setting as one value for the backup (bits 0 and 1 both hold it). */
    public int getDisplayConfig() {
        return (isArabicNumberRow() ? 1 : 0) | (isArabicNumbers() ? 2 : 0);
    }

    public void setDisplayConfig(int config) {
        setArabicNumberRow((config & 1) != 0);
    }
}
