/*
 * Delegates apply to CommitToggleStep, starting the longest chain shown. That chain runs
 * CommitToggleStep, CommitAllToggleStep, PredictToggleStep and CommitXToggleStep, then ends at
 * EmptySettingStep, whose empty apply means no change. The private helpers set InputManager
 * prediction flags or scroll a view. The Arabic one also refreshes the cursor.
 */
package app.ime.correct;

import com.lantarex.ime.InputManager;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.view.EngineSettingView;

public class CommitYToggleStep implements SettingStep {
    @Override
    public void apply(SettingInfo settingInfo) {
        new CommitToggleStep().apply(settingInfo);
    }

    private static void applyGlobalPredict(boolean enabled) {
        InputManager.globalPredictEnabled = enabled;
    }

    private static void scrollToView(SettingInfo settingInfo, EngineSettingView view) {
        settingInfo.scrollView.scrollTo(0, view.getTop());
    }

    private static void applyEnPredictActive(boolean enabled) {
        InputManager.enPredictActive = enabled;
    }

    private static void applyArPredict(boolean enabled) {
        InputManager.arPredictEnabled = enabled;
        CursorManager.getInstance().updateCursor(true);
    }
}
