package com.lorrelix.keyboard.config;

/** Whether the user changed the keyboard's size or margins from the defaults. */
public class CustomKeyboardConfig {
    private static final CustomKeyboardConfig INSTANCE = new CustomKeyboardConfig();

    public static CustomKeyboardConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCustomized() {
        return KeyboardConfig3.isCustomMode() || KeyboardSizeConfig.INSTANCE.getKeyHeight() > 0
                || KeyboardSizeConfig.INSTANCE.getScale() != 1f;
    }
}
