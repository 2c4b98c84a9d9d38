package com.lorrelix.setting;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** The emoji options of the keyboard: emoji words from the dictionary and emoji suggestions. */
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public boolean isEmojiEnabled() {
        return PrefUtils.getBoolean("emoji_dict_on", true);
    }

    public boolean isEmojiSuggestionOn() {
        return PrefUtils.getBoolean("emoji_suggestion_on", true);
    }

    /** Both options as one value for the backup: bit 0 emoji words, bit 1 suggestions. */
    public int getStoreConfig() {
        return (isEmojiEnabled() ? 1 : 0) | (isEmojiSuggestionOn() ? 2 : 0);
    }

    public void setStoreConfig(int config) {
        PrefUtils.putBoolean("emoji_dict_on", (config & 1) != 0);
        PrefUtils.putBoolean("emoji_suggestion_on", (config & 2) != 0);
    }
}
