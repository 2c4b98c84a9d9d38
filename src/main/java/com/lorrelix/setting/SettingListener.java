package com.lorrelix.setting;

/** Opens a part of the keyboard's settings, named by a target such as GuideManager.TARGET_SETTINGS. */
public interface SettingListener {
    void open(String target);
}
