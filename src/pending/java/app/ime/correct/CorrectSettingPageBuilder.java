/*
 * Builds two settings sections into the container from SettingInfo: auto-correct commit toggles,
 * then prediction actions. Each section has an Arabic and an English item, plus a global item only
 * when the global keyboard is enabled. All commit toggles share the listener from SettingInfo,
 * while prediction actions run local callbacks that write InputManager static flags. When
 * scrollOnShow is set, scrolling to the second section is posted instead of run at once, so getTop
 * is read later rather than right after the section is added, before layout has given it a
 * position.
 */
package app.ime.correct;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lantarex.ime.InputManager;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.EngineSettingItem;
import com.lorrelix.view.EngineSettingView;

import ime.arabickeyboard.KeyboardSettings;

public class CorrectSettingPageBuilder implements SettingStep {

    /**
     * 纠错联想
     */
    @Override
    public void apply(SettingInfo settingInfo) {
        // Fields are copied to locals without null checks. Context and container must be set, and
        // scrollView is used only when scrollOnShow is true.
        Context context = settingInfo.context;
        ViewGroup container = settingInfo.container;
        boolean scrollOnShow = settingInfo.scrollOnShow;
        ScrollView scrollView = settingInfo.scrollView;
        EngineSettingItem.ToggleListener listener = settingInfo.listener;
        EngineSettingView engineSettingView = new EngineSettingView(context);
        engineSettingView.setTitle(R.string.correct_tip_commit_model_title);
        engineSettingView.setTipImage(R.drawable.correct_tip);
        EngineSettingItem item = new EngineSettingItem(context);
        // Every toggle in this section is set up with its own key string and the same listener
        // taken from SettingInfo.
        item.setupToggle("IS_AUTO_CORRECT_COMMIT_OPEN_AR", true, "correctAr", "", listener);
        item.setTitle(R.string.arabic_keyboard);
        item.setTitleBold(true);

        EngineSettingItem item2 = new EngineSettingItem(context);
        item2.setupToggle("IS_AUTO_CORRECT_COMMIT_OPEN_EN", true, "correctEn", "", listener);
        item2.setTitle(R.string.english_keyboard);

        engineSettingView.addItem(item);
        engineSettingView.addItem(item2);

        // This adds a third item only when the global keyboard is enabled, so the section holds
        // two or three items.
        if (KeyboardSettings.isGlobalKeyboardEnabled()) {
            EngineSettingItem item3 = new EngineSettingItem(context);
            item3.setGlobalStyle();
            item3.setupToggle("IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", true, "correctGlobal", "", listener);
            item3.setTitle(R.string.global_keyboard);
            engineSettingView.addItem(item3);
        }

        // The first section is attached before the second is built, so it comes earlier in the
        // container's child order.
        container.addView(engineSettingView);
        EngineSettingView engineSettingView2 = new EngineSettingView(context);
        engineSettingView2.setTitle(R.string.predict_hint);
        engineSettingView2.setTipImage(R.drawable.predict_placeholder);

        EngineSettingItem item2_1 = new EngineSettingItem(context);
        // Unlike the toggles above, actions route changes to a local callback rather than to the
        // shared listener.
        item2_1.setupAction("IS_AR_PREDICT_OPEN", "action", "阿拉伯联想", bool -> {
            applyArPredict(bool);
        });
        item2_1.setTitle(R.string.arabic_keyboard);
        item2_1.setTitleBold(true);

        // 英语联想
        EngineSettingItem item2_2 = new EngineSettingItem(context);
        // The English callback writes both English prediction flags through applyEnPredict.
        item2_2.setupAction("IS_EN_PREDICT_OPEN", "action", "英语联想", enabled -> {
            applyEnPredict(enabled);
        });
        item2_2.setTitle(R.string.english_keyboard);

        engineSettingView2.addItem(item2_1);
        engineSettingView2.addItem(item2_2);

        // The same global keyboard check as the first section, so both sections gain or lack their
        // global item together.
        if (KeyboardSettings.isGlobalKeyboardEnabled()) {

            EngineSettingItem item2_3 = new EngineSettingItem(context);
            item2_3.setGlobalStyle();
            item2_3.setupAction("IS_GLOBAL_PREDICT_OPEN", "action", "多语言联想", enabled -> {
                applyGlobalPredict(enabled);
            });
            item2_3.setTitle(R.string.global_keyboard);
            engineSettingView2.addItem(item2_3);
        }

        container.addView(engineSettingView2);
        if (scrollOnShow) {
            // Posting queues the scroll on the scroll view's message queue, so it runs after this
            // method returns.
            scrollView.post(() -> scrollToView(settingInfo, engineSettingView2));
        }
    }

    private static void applyGlobalPredict(boolean enabled) {
        InputManager.globalPredictEnabled = enabled;
    }

    /**
     * This keeps the horizontal offset at 0 and scrolls so the view's top, measured in its parent,
     * is at the top. For example, a section top of 480 px gives a scroll y of 480.
     */
    private static void scrollToView(SettingInfo settingInfo, EngineSettingView view) {
        settingInfo.scrollView.scrollTo(0, view.getTop());
    }

    /**
     * One value goes to both English flags, so they stay equal after any change made from this
     * page.
     */
    private static void applyEnPredict(boolean enabled) {
        InputManager.enPredictEnabled = enabled;
        InputManager.enPredictActive = enabled;
    }

    private static void applyArPredict(boolean enabled) {
        InputManager.arPredictEnabled = enabled;
        // The cursor refresh follows the flag write, so it runs with the new Arabic setting in
        // place.
        CursorManager.getInstance().updateCursor(true);
    }
}
