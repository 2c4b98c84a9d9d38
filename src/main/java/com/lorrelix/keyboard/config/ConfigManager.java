package com.lorrelix.keyboard.config;

import com.lorrelix.baselibrary.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/** The keyboards the switcher offers, and two key options: the extra key and showing all hints. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final List<KeyboardConfig> configs = new ArrayList<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public List<KeyboardConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<KeyboardConfig> list) {
        configs.clear();
        configs.addAll(list);
    }

    public boolean isConfigEnabled() {
        return PrefUtils.getBoolean("extra_key_enabled", false);
    }

    public void setConfigEnabled(boolean enabled) {
        PrefUtils.putBoolean("extra_key_enabled", enabled);
    }

    public boolean isShowAllHints() {
        return PrefUtils.getBoolean("show_all_hints", false);
    }
}
