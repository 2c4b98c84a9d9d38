package com.lorrelix.softkeyboard.view;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * How the Arabic keyboard shows digits: Arabic-Indic numerals on the number row and number keys,
 * or Western digits.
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

    public boolean isArabicNumbers() {
        return PrefUtils.getBoolean("arabic_numbers", false);
    }

    public void setArabicNumbers(boolean on) {
        PrefUtils.putBoolean("arabic_numbers", on);
    }

    public boolean isArabicNumber() {
        return isArabicNumbers();
    }

    /** Both options as one value for the backup: bit 0 number row, bit 1 number keys. */
    public int getDisplayConfig() {
        return (isArabicNumberRow() ? 1 : 0) | (isArabicNumbers() ? 2 : 0);
    }

    public void setDisplayConfig(int config) {
        setArabicNumberRow((config & 1) != 0);
        setArabicNumbers((config & 2) != 0);
    }
}
