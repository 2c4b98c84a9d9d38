package com.lorrelix.keyboard;

import com.lorrelix.keyboard.config.KeyboardSizeConfig;

/** Key text sizes from the key height and the user's font scale. */
final class KeyboardSettingsManager {
    static final KeyboardSettingsManager INSTANCE = new KeyboardSettingsManager();

    int computeTextSize(int keyHeight, boolean isLabel) {
        float scale = Environment.getInstance().getFontScale();
        return (int) (KeyboardConfigHelper.INSTANCE.calculateTextSize(keyHeight, isLabel) * scale);
    }
}
