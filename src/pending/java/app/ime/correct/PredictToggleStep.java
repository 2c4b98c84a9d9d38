/*
 * Forwards apply to CommitXToggleStep, which forwards to EmptySettingStep's empty apply, so apply
 * has no effect. Its private helpers hold the toggle logic. One refreshes the cursor, sets the
 * sound, English and global prediction flags, and stores the last two as prefs. Another notifies
 * the listener when present and stores the English and global auto-correct commit prefs.
 */
package app.ime.correct;

import com.lantarex.ime.InputManager;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.view.EngineSettingView;

public class PredictToggleStep implements SettingStep {
    private static void applyPredictFlags(boolean enabled) {
        // Unlike the other helpers shown, the cursor refresh here comes before the flag writes
        // rather than after them.
        CursorManager.getInstance().updateCursor(true);
        InputManager.soundEnabled = enabled;//音效
        InputManager.enPredictEnabled = enabled;
        InputManager.globalPredictEnabled = enabled;//全局联想
        // Only the two prediction flags are persisted, while soundEnabled is set in memory only.
        PrefUtils.putBoolean("IS_EN_PREDICT_OPEN", enabled);
        PrefUtils.putBoolean("IS_GLOBAL_PREDICT_OPEN", enabled);
    }

    private static void scrollToView(SettingInfo settingInfo, EngineSettingView view) {
        settingInfo.scrollView.scrollTo(0, view.getTop());
    }

    private static void ignoreFlag(boolean enabled) {
    }

    private static void applyAutoCorrectCommit(SettingInfo settingInfo, boolean enabled) {
        if (settingInfo.listener != null) {
            settingInfo.listener.onToggle(enabled);
        }

        PrefUtils.putBoolean("IS_AUTO_CORRECT_COMMIT_OPEN_EN", enabled);
        PrefUtils.putBoolean("IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", enabled);
    }

    @Override
    public void apply(SettingInfo settingInfo) {
        new CommitXToggleStep().apply(settingInfo);
    }
}
