package app.ime.correct;

/**
 * Contract for a step that builds or changes settings from one SettingInfo.
 */
public interface SettingStep {
    void apply(SettingInfo settingInfo);
}
