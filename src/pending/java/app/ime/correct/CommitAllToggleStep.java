/*
 * Forwards apply to PredictToggleStep, whose chain passes through CommitXToggleStep to
 * EmptySettingStep's empty apply. As a result, apply here changes neither the SettingInfo nor any
 * flag or pref. The private helpers write single InputManager static flags, scroll a view to its
 * top, or notify the listener and store one value under four auto-correct commit pref keys.
 */
package app.ime.correct;

import com.lantarex.ime.InputManager;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.view.EngineSettingView;

public class CommitAllToggleStep implements SettingStep {
    @Override
    public void apply(SettingInfo settingInfo) {
        // A fresh step is made per call, and none of the chained steps holds fields, so nothing
        // carries over between calls.
        new PredictToggleStep().apply(settingInfo);
    }

    private static void applyGlobalPredict(boolean enabled) {
        InputManager.globalPredictEnabled = enabled;
    }

    private static void scrollToView(SettingInfo settingInfo, EngineSettingView view) {
        settingInfo.scrollView.scrollTo(0, view.getTop());
    }

    private static void applyEnPredictEnabled(boolean enabled) {
        InputManager.enPredictEnabled = enabled;
    }

    private static void applySound(boolean enabled) {
        InputManager.soundEnabled = enabled;
    }

    private static void applyVibrate(boolean enabled) {
        InputManager.vibrateEnabled = enabled;
    }

    private static void applySpellCheck(boolean enabled) {
        InputManager.spellCheckEnabled = enabled;
    }

    private static void applyAutoCorrectCommit(SettingInfo settingInfo, boolean enabled) {
        // The null check lets a SettingInfo without a listener still reach the pref writes below.
        if (settingInfo.listener != null) {
            settingInfo.listener.onToggle(enabled);
        }

        // The same value goes to all four keys, so after this call the four auto-correct commit
        // prefs are equal.
        PrefUtils.putBoolean("IS_AUTO_CORRECT_COMMIT_OPEN_FR", enabled);
        PrefUtils.putBoolean("IS_AUTO_CORRECT_COMMIT_OPEN_EN", enabled);
        PrefUtils.putBoolean("IS_AUTO_CORRECT_COMMIT_OPEN_FOUR", enabled);
        PrefUtils.putBoolean("IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", enabled);
    }

    private static void ignoreFlag(boolean enabled) {
    }
}
