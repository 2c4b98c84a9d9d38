package com.lorrelix.api.model;

/** Posted when the custom emojis on disk changed (e.g. restored from a backup), so their page reloads. */
public class RefreshCustomEmojiEvent {
}
