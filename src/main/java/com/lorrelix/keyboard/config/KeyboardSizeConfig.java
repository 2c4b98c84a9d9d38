package com.lorrelix.keyboard.config;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** The user's keyboard size: a width scale and an optional custom key height in pixels. */
public class KeyboardSizeConfig {
    public static final KeyboardSizeConfig INSTANCE = new KeyboardSizeConfig();

    public float getScale() {
        return PrefUtils.getFloat("keyboard_size_scale", 1f);
    }

    public void setScale(float scale) {
        PrefUtils.putFloat("keyboard_size_scale", scale);
    }

    /** 0 when the layout's own key height is used. */
    public int getKeyHeight() {
        return PrefUtils.getInt("custom_key_height", 0);
    }

    public void setKeyHeight(int height) {
        PrefUtils.putInt("custom_key_height", height);
    }
}
