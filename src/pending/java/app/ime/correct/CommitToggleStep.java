/*
 * Hands apply to CommitAllToggleStep, whose chain ends in EmptySettingStep's empty apply, so the
 * call changes nothing. The private helpers set InputManager static flags or scroll a view to its
 * top. One sets the extra option flag and then calls updateCursor(true).
 */
package app.ime.correct;

import com.lantarex.ime.InputManager;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.view.EngineSettingView;

public class CommitToggleStep implements SettingStep {
    @Override
    public void apply(SettingInfo settingInfo) {
        new CommitAllToggleStep().apply(settingInfo);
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

    private static void applyExtraOption(boolean enabled) {
        InputManager.extraOptionEnabled = enabled;
        // Runs after the flag write, so anything this refresh reads from InputManager already
        // holds the new value.
        CursorManager.getInstance().updateCursor(true);
    }
}
