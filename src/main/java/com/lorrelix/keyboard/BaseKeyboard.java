package com.lorrelix.keyboard;

import android.content.Context;

import com.lorrelix.keyboard.config.KeyboardConfig;

/**
 * A keyboard the service shows: its type is the name of its config ("english", "arabic"...), and
 * the language switch key can carry a label.
 */
public class BaseKeyboard extends Keyboard {
    private CharSequence switchLabel;

    public BaseKeyboard(Context context, KeyboardConfig config) {
        super(context, config);
    }

    public String getType() {
        return keyboardConfig.getName();
    }

    public String getName() {
        return keyboardConfig.getName();
    }

    public CharSequence getSwitchLabel() {
        return switchLabel;
    }

    /** The label of the key that switches to the other script (code -70). */
    public void setSwitchLabel(CharSequence label) {
        switchLabel = label;
        for (Key key : getKeys()) {
            if (key.codes != null && key.codes.length > 0 && key.codes[0] == -70) {
                key.label = label;
            }
        }
    }

    /** Whether sliding on the space key switches the language. */
    public boolean isLanguageSwitchEnabled() {
        return false;
    }

    /** The height of all rows with their gaps. */
    public int computeTotalHeight() {
        return getTotalHeight();
    }

    /** Subclasses load their key drawables from the skin. */
    public void loadSkinDrawables(Context context) {
    }

    /** The skin changed: the key drawables are loaded again. */
    public void applySkin(Context context) {
        loadSkinDrawables(context);
    }
}
