/*
 * Concrete keyboard service that exposes its running instance statically, turns slide (gesture)
 * typing into key batches for InputManager, maps keyboard types to language codes, and prompts a
 * download dialog when the engine failed to initialize. A slide session runs in order:
 * onKeyboardShown resets SlideState and marks sliding, onSlideBegin resets again,
 * onBatchInputUpdate sends intermediate batches, onBatchInputCommit sends final batches and
 * records events, and onSlideEnd finishes the candidate slide and clears isSliding. The other
 * slide handlers return early while the float view shows or Engine.initResult is non-zero.
 */
package com.lorrelix.ime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.VisibleForTesting;

import com.lantarex.ime.Engine;
import com.lantarex.ime.InputManager;
import com.lorrelix.api.ApiConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.ime.statistics.DailyReporter;
import com.lorrelix.ime.statistics.SlideReporter;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.MultiTextKeyConfig;
import com.lorrelix.keyboard.slide.BatchPointers;
import com.lorrelix.keyboard.slide.SlideResult;
import com.lorrelix.keyboard.slide.SlideState;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.iraq.R;

import java.util.List;

public class SoftKeyboard extends LorrelixSoftKeyboard {



    /**
     * Counts the calls to showSignTipDialog and is never reset. With a threshold of 3, the first
     * two calls return early and the third and every later call try to show the dialog.
     */
    private int signTipCount = 0;
    private AlertDialog signTipDialog;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    private static SoftKeyboard instance;


    public static SoftKeyboard getInstance() {
        return instance;
    }

    private void showSignTipDialog() {
        if (!ApiConfig.getInstance().isSignTipEnabled()) {
            return;
        }
        // 触发次数达到阈值后才弹出提示
        if (++signTipCount < ApiConfig.getInstance().getSignTipThreshold()) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled; the message falls back to the sign_tips resource
            // when the configured text is empty.
            builder.setCancelable(false);
            String string = ApiConfig.getInstance().getSignTipMessage();
            if(TextUtils.isEmpty(string)) {
                string = getString(R.string.sign_tips);
            }
            builder.setMessage(string);
            builder.setPositiveButton(getString(R.string.download), (dialog, which) -> openDownloadPage(dialog, which));
            // A dialog still showing is dismissed first, so only one sign tip is on screen.
            if (signTipDialog != null && signTipDialog.isShowing()) {
                signTipDialog.dismiss();
                signTipDialog = null;
            }
            signTipDialog = builder.create();
            Window window = signTipDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A service has no activity window, so the dialog is attached to the keyboard view's
            // window token and raised from the bottom by the container's height.
            lp.token = getKeyboardView().getWindowToken();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            lp.gravity = Gravity.BOTTOM;
            lp.y = keyboardContainer.getHeight();
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            signTipDialog.show();
        } catch (Exception e) {
        }
    }


    private void openDownloadPage(DialogInterface dialog, int which) {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context, not an activity.
        signTipDialog.dismiss();
        signTipDialog = null;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq"));
        startActivity(intent);
    }

    private static boolean isSlideInputCode(int code) {
        // Asks InputManager whether it handles the code, with the second argument true;
        // isSlideInputCodeBatch below uses the same call.
        boolean result = InputManager.getInstance(BaseApp.appContext).handleKey(code, true);
        return result;
    }

    private static boolean isSlideInputCodeBatch(int code) {
        boolean result = InputManager.getInstance(BaseApp.appContext).handleKey(code, true);
        return result;
    }

    /**
     * Skips -1 entries and codes InputManager does not handle, unless they are multi-text keys.
     * For example, {-1, 97} with shift on gives toInputChar(65); shift is read only while the
     * input view shows.
     */
    public char[] toCharArrayFromCodes(int[] ints) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ints.length; i++) {
            if (ints[i] == -1) {
                continue;
            }
            if (InputManager.getInstance(this).handleKey(ints[i], true)
                    || MultiTextKeyConfig.isMultiTextKey(ints[i])) {
                int code = ints[i];
                if (isInputViewShown() && getKeyboardView().isShifted()) {
                    code = Character.toUpperCase(code);
                }
                sb.append(SlideState.toInputChar(code));
            }
        }
        return sb.toString().toCharArray();
    }

    @Override
    public void onSlideBegin() {

        if (isFloatShown()) {
            return;
        }

        // A non-zero init result means the engine is not usable, so slide input is ignored.
        if (Engine.initResult != 0) {
            return;
        }

        SlideState.reset();

        if (inputController != null) {
            inputController.handleSlideSpace();
        }

    }

    @Override
    public void onBatchInputUpdate(BatchPointers pointers) {

        if (isFloatShown()) {
            return;
        }

        if (Engine.initResult != 0) {
            return;
        }

        // The false argument marks these results as intermediate; onBatchInputCommit passes true.
        List<SlideResult> ss = SlideState.getSlideResults(getKeyboardView().getKeyDetector(), pointers, false, code -> isSlideInputCodeBatch(code));

        for (int i = 0; i < ss.size(); i++) {
            SlideResult s = ss.get(i);
            int[] input = s.codes;
            char[] beChar = toCharArrayFromCodes(input);

            InputManager.getInstance(this).processKeys(input, beChar, s.batchType, s.flags);

            // Any batch type other than 1 marks input as pending for the rest of the slide.
            if (s.batchType != 1) {
                SlideState.hasPendingInput = true;
            }
        }
    }

    @Override
    public void onSlideEnd() {

        // The candidate manager may be absent, in which case only the sliding flag is cleared.
        if (getCandidateManager() != null) {
            getCandidateManager().finishSlide();
        }
        SlideState.isSliding = false;
    }

    @Override
    public String getKeyboardLanguage() {
        // Types handled by GlobalLangHelper take the keyboard config's code; the rest use fixed
        // numbers, and an unlisted type returns an empty string.
        if (GlobalLangHelper.INSTANCE.isCurrentType(imeState.currentType)) {
            return getKeyboardConfig().getLanguageCode();
        }
        int type = imeState.currentType;
        if (type == 8) {
            return "fa";
        } else if (type == 2) {
            return "en";
        } else if (type == 15) {
            return "fr";
        } else if (type == 13) {
            return "ar";
        }
        return "";
    }

    @Override
    public void onKeyboardShown() {
        // Runs before the early returns, so suggestion delete is removed even while the float view
        // shows or the engine failed.
        removeSuggestionDelete();

        if (isFloatShown()) {
            return;
        }

        if (Engine.initResult != 0) {
            return;
        }
        inputController.prepareSlideInput();
        KeyboardLayout2 kb = (FunctionKeyboard) getKeyboardView().getKeyboard();
        InputManager.getInstance(this).setCandidateMode(kb.getMode());
        SlideState.reset();
        SlideState.isSliding = true;

    }

    @Override
    public void onBatchInputCommit(BatchPointers pointers) {
        if (isFloatShown()) {
            return;
        }
        if (Engine.initResult != 0) {
            return;
        }
        List<SlideResult> ss = SlideState.getSlideResults(getKeyboardView().getKeyDetector(),
                pointers, true, code -> isSlideInputCode(code));

        // With resultState 1, the last remembered result is added again as a type 3 batch.
        if (SlideState.resultState == 1) {
            SlideResult s = SlideState.getLastResult();
            s.batchType = 3;
            ss.add(s);
        }

        // The final batch is retagged 2 and followed by a type 3 copy of its codes. For example,
        // [A(1)] becomes [A(2), A'(3)], while an empty list only clears pending input.
        if (ss.size() > 0) {
            SlideResult s = ss.get(ss.size() - 1);
            s.batchType = 2;
            ss.add(new SlideResult(s.codes, 3));
        } else {
            SlideState.hasPendingInput = false;
        }

        String keyboardName = getKeyboardName();
        for (int i = 0; i < ss.size(); i++) {
            SlideResult s = ss.get(i);
            int[] input = s.codes;
            char[] beChar = toCharArrayFromCodes(input);
            int idx = InputManager.getInstance(this).processKeys(input, beChar, s.batchType, s.flags);
            // The result event is sent only for type 3 batches; a returned index of 0 is recorded
            // as "Empty".
            if (s.batchType == 3) {
                new EventTracker(this).setEvent("SlideType")
                        .addParam(keyboardName + "_result", idx == 0 ? "Empty" : "notEmpty")
                        .addParam(keyboardName + "_input", String.valueOf(SlideState.resultState))
                        .send();
            }
        }

        // State is reset before reporting, so the next slide starts clean even if reporting
        // throws.
        SlideState.reset();

        SlideReporter.getInstance().updatePointers(pointers);
        new EventTracker(this).setEvent("SlideType")
                .addParam(keyboardName, "complete")
                .send();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so getInstance returns null during teardown.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onWindowHidden() {
        boolean isCandidateShown;
        // Counts as shown only when both the top candidate and the font helper view exist and are
        // visible.
        isCandidateShown = topCandidate != null && topCandidate.getVisibility() == View.VISIBLE && fontHelperView != null && fontHelperView.getVisibility() == View.VISIBLE;

        // The daily report may trigger showRedDot through the callback.
        DailyReporter.reportDailyIfDue(this, isCandidateShown, isFloatShown(), () -> showRedDot());
        super.onWindowHidden();
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        // The sign tip is posted 500 ms later through the container, and only while engine init
        // has failed.
        if (Engine.initResult != 0) {
            keyboardContainer.postDelayed(() -> showSignTipDialog(), 500);
        }
    }

    /**
     * 获取当前键盘类型
     */
    public
    @VisibleForTesting
    int getCurrentKeyboardId() {
        // The same type value that getKeyboardLanguage maps to a language code.
        return imeState.currentType;
    }

    /**
     * Shows the red marker on the candidate view; used as the daily report callback.
     */
    private void showRedDot() {
        (getCandidateView()).setLantarexRedVisibility(true);
    }
}
