/*
 * Ends the chain of steps: apply ignores its argument and returns. The private helpers set the
 * global predict or vibrate flag in InputManager, or scroll a view to its top.
 */
package app.ime.correct;

import com.lantarex.ime.InputManager;
import com.lorrelix.view.EngineSettingView;

public class EmptySettingStep implements SettingStep {
    @Override
    public void apply(SettingInfo settingInfo) {
    }

    private static void applyGlobalPredict(boolean enabled) {
        InputManager.globalPredictEnabled = enabled;
    }

    private static void scrollToView(SettingInfo settingInfo, EngineSettingView view) {
        settingInfo.scrollView.scrollTo(0, view.getTop());
    }

    private static void applyVibrate(boolean enabled) {
        InputManager.vibrateEnabled = enabled;
    }
}
