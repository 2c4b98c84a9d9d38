/*
 * Passes apply straight to EmptySettingStep, whose apply is empty, so nothing in the SettingInfo
 * or in InputManager changes. The private helpers write the global predict or sound flag, or
 * scroll a view to its top. One sets the spell check flag and then calls updateCursor(true).
 */
package app.ime.correct;

import com.lantarex.ime.InputManager;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.view.EngineSettingView;

public class CommitXToggleStep implements SettingStep {
    @Override
    public void apply(SettingInfo settingInfo) {
        new EmptySettingStep().apply(settingInfo);
    }

    private static void applyGlobalPredict(boolean enabled) {
        InputManager.globalPredictEnabled = enabled;
    }

    private static void scrollToView(SettingInfo settingInfo, EngineSettingView view) {
        settingInfo.scrollView.scrollTo(0, view.getTop());
    }

    private static void applySound(boolean enabled) {
        InputManager.soundEnabled = enabled;
    }

    private static void applySpellCheckAndRefresh(boolean enabled) {
        InputManager.spellCheckEnabled = enabled;
        CursorManager.getInstance().updateCursor(true);
    }
}
