/*
 * Helpers for the keyboard's auto-correct feature. They decorate the composing text and candidate
 * icons with skin colours, using state read from InputManager. They decide from stored preferences
 * whether a correction is committed for a given keyboard code, migrate those preferences, and show
 * a one-time prompt dialog. Arabic text containing Tatweel or diacritic marks is left undecorated
 * by both decorating methods. migrateAutoCorrectPrefs stores the install time that
 * showCorrectUpdateDialog later compares with its three-day delay, and the dialog writes the flags
 * that stop it appearing again.
 */
package com.lorrelix.ime.correct;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lantarex.ime.InputManager;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.LanguageUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.setting.EnginePredictActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.Logger;

import androidx.annotation.NonNull;

public class AutoCorrectHelper {

    /**
     * 72 hours is 259,200,000 ms, which still fits in an int before it is widened to long.
     */
    private static final long INSTALL_DELAY_MILLIS = 72 * 60 * 60 * 1000;//延迟3天弹窗

    public static final boolean DEBUG = false;

    public static void applyCorrectTint(String wordLower, Drawable drawable, boolean isArabic) {
        // 含有阿语标音符号时不进行tint染色处理;
        if (isArabic && AutoCorrectHelper.containsHarakat(wordLower)) {
            return;
        }

        // A tint is applied only when the engine reports at least two candidates; with zero or one
        // the drawable keeps whatever tint it already had.
        if (InputManager.getInstance(BaseApp.context).getCandidateCount() <= 1) {
            return;
        }

        int color = 0xFF54606F;//默认字体色
        color = SkinManager.getColorOr("color_auto_correct_ok", "color_candidates_text", color);
        // Any previous tint is cleared first; the new tint is then applied only to a non-null
        // drawable.
        SkinManager.clearDrawableTint(drawable);
        if (drawable != null) {
            SkinManager.tintDrawable(drawable, color);
        }
    }

    // 阿语中的Tatweel及标音符号等。
    public static boolean containsHarakat(CharSequence chars) {
        if (chars == null) {
            return false;
        }

        // Scans every char and returns at the first match; an empty sequence returns false.
        for (int i = 0; i < chars.length(); i++) {
            char c = chars.charAt(i);
            switch (c) {
                case 0x0640://Tatweel
                case 0x0656:
                case 0x0670:
                case 0x0653:
                case 0x0650:
                case 0x064F:
                case 0x0655:
                case 0x064E:
                case 0x0654:
                case 0x0652:
                case 0x064D:
                case 0x064C:
                case 0x0651:
                case 0x064B:
                    return true;
            }
        }
        return false;
    }

    /**
     * 根据自动纠错状态码，为文本添加纠错标记。
     */
    public static CharSequence buildCorrectedText(String composingText, boolean isArabic) {
        // 含有阿语标音符号时不进行处理;
        if (isArabic && AutoCorrectHelper.containsHarakat(composingText)) {
            return composingText;
        }

        //获取自动纠正状态码
        int[] codes = InputManager.getInstance(BaseApp.context).getCandidateIndexes();

        // Without status codes there is nothing to mark, so the plain text comes back unchanged.
        if (codes == null || codes.length == 0) {
            return composingText;
        }

        if (isArabic) {
            // Reshaping is best effort: an empty result or any exception keeps the original text.
            // The codes were read before this step and are applied by index to the reshaped text.
            try {
                String composingReshaped = ArabicTextShaper.reshape(composingText);
                if (!TextUtils.isEmpty(composingReshaped)) {
                    composingText = composingReshaped;
                }
            } catch (Throwable e) {
            }
        }

        int color = SkinManager.getColor("color_auto_correct", 0xFFFF0000);

        try {
            SpannableString spannableString = new SpannableString(composingText);
            // position is the index of the character that the next code refers to. Trace for
            // "abcd" with codes [0,1,2,0]: 0 skips index 0, 1 underlines index 1, and 2 marks
            // indices 1–2 and, after the decrement and increment, leaves position at 2. The final
            // 0 moves position to 3, so a boundary code consumes no character.
            int position = 0;

            for (int code : codes) {

                switch (code) {
                    case 1:
                    case 4:
                    case 8:
                    case 64: {
                        // 在当前字符下方加下划线
                        spannableString.setSpan(new CorrectUnderlineSpan(color), position, position + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    }
                    case 2:
                    case 16:
                    case 32: {
                        // 标记前一个字符与当前字符的交界处，位置不前移
                        spannableString.setSpan(new CorrectMarkSpan(color), position - 1, position + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        position--;
                        break;
                    }
                    default:
                        break;
                }

                position++;
            }
            return spannableString;
        } catch (Throwable t) {
            return composingText;
        }
    }

    /**
     * 是否提交自动纠错取决于键盘的语言状态；
     */
    public static boolean shouldCommitAutoCorrect(int lastEditCode) {
        return AutoCorrectHelper.isAutoCorrectCommitOpen(lastEditCode);
    }

    /**
     * 当前键盘语言是否开启了自动纠错提交；
     */
    public static boolean isAutoCorrectCommitOpen(int lastEditCode) {
        // Code 13 reads the Arabic key and codes 2 and 15 read the English key, both defaulting to
        // on in the main region. Every other code reads the global key, which defaults to off.
        if (lastEditCode == 13) {
            return PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", LanguageUtils.isMainRegion());
        } else if (lastEditCode == 2 || lastEditCode == 15) {
            return PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_EN", LanguageUtils.isMainRegion());
        } else {
            return PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", false);
        }
    }

    /**
     * Launches EnginePredictActivity, closes the dialog, clears the keyboard's dialog reference
     * and logs the openEngineActivity event.
     */
    private static void openEngineFromCancelButton(LorrelixSoftKeyboard keyboard, Dialog dialog, View view) {
        EnginePredictActivity.launch(keyboard, false, "window");
        dialog.dismiss();
        keyboard.clearDialog();
        EventTracker tracker = new EventTracker(BaseApp.context);
        tracker.setEvent("dialog").addParam("correct_update", "openEngineActivity").send();
    }

    /**
     * Logs the cancel event, then closes the dialog and clears the keyboard's dialog reference.
     */
    private static void dismissOnOk(Dialog dialog, LorrelixSoftKeyboard keyboard, View view) {
        EventTracker tracker = new EventTracker(BaseApp.context);
        tracker.setEvent("dialog").addParam("correct_update", "cancel").send();
        dialog.dismiss();
        keyboard.clearDialog();
    }

    /**
     * 历史数据的迁移；
     */
    public static void migrateAutoCorrectPrefs() {
        // Each line writes back the value it just read, with false as the default, so these four
        // keys end up stored explicitly. Later reads then no longer fall back to their own
        // defaults, such as isMainRegion() in isAutoCorrectCommitOpen.
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", false));
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_FR", PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_FR", false));
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_EN", PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_EN", false));
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_FOUR", PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_FOUR", false));

        //GLOBAL未设置时，沿用原先的EN
        if (LanguageUtils.isGlobalRegion()) {
            // In the global region an existing GLOBAL value is kept; otherwise the English value
            // stored just above is copied.
            boolean migOpen = PrefUtils.getBoolean(
                    BaseApp.context,
                    "IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL",
                    PrefUtils.getBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_EN", false));
            PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", migOpen);
        } else if (LanguageUtils.isOtherRegion()) {
            PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", false);
        }

        if (LanguageUtils.isMainRegion()) {
            // maybeShowCorrectUpdateDialog consults this flag only outside the main region.
            PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_UPDATE", true);
        }

        // Each call overwrites the install time with the current time, which restarts the 72-hour
        // wait checked in showCorrectUpdateDialog.
        if (LanguageUtils.isMainRegion() || LanguageUtils.isNewRegion()) {
            //记录安装时间
            PrefUtils.putLong(BaseApp.context, "AUTO_CORRECT_INSTALL_TIME", System.currentTimeMillis());
        }

        if (LanguageUtils.isMainRegion()) {
            PrefUtils.putDefaultBoolean("IS_AUTO_CHECK_MAIN", false);
        } else if (LanguageUtils.isNewRegion()) {
            // In the new region an existing IS_AUTO_CHECK_MAIN value wins; otherwise it takes the
            // Arabic commit value from the default store.
            boolean migOpen = PrefUtils.getDefaultBoolean("IS_AUTO_CHECK_MAIN",
                    PrefUtils.getDefaultBoolean("IS_AUTO_CORRECT_COMMIT_OPEN_AR", false));
            PrefUtils.putDefaultBoolean("IS_AUTO_CHECK_MAIN", migOpen);
        }

    }

    public static Dialog maybeShowCorrectUpdateDialog(@NonNull LorrelixSoftKeyboard keyboard, int mKeyboardLang) {
        // Outside the main region the dialog is skipped once IS_AUTO_CORRECT_UPDATE is set. In the
        // main region the flag is ignored here, and every remaining check happens in
        // showCorrectUpdateDialog.
        if (!LanguageUtils.isMainRegion()
                && PrefUtils.getBoolean(keyboard, "IS_AUTO_CORRECT_UPDATE", false)) {
            return null;
        }

        return AutoCorrectHelper.showCorrectUpdateDialog(keyboard, mKeyboardLang);
    }

    public static Dialog showCorrectUpdateDialog(@NonNull LorrelixSoftKeyboard keyboard, int mKeyboardLang) {

        // The gates run in order: already shown (flag value 2), install delay, keyboard code 13,
        // predictions on, Arabic commit still off, and a live window token. Any failed gate
        // returns null.
        if (2 == PrefUtils.getInt(keyboard, "HAS_SHOW_AUTO_CORRECT_COMMIT", 0)) {
            Logger.log("TEST:", "已显示过");
            return null;
        }

        long time = PrefUtils.getLong(BaseApp.context, "AUTO_CORRECT_INSTALL_TIME", 0L);
        // A missing install time reads as 0, so the difference is the full epoch time and the
        // delay passes at once.
        if (System.currentTimeMillis() - time < INSTALL_DELAY_MILLIS) {
            Logger.log("TEST:", "" + (System.currentTimeMillis() - time));
            return null;
        }

        // 13为主键盘
        if (mKeyboardLang != 13) {
            Logger.log("TEST:", "非主键盘");
            return null;
        }

        if (!PrefUtils.getBoolean(keyboard, "IS_AR_PREDICT_OPEN", true)) {
            Logger.log("TEST:", "当前语言已关闭候选词功能");
            return null;
        }

        if (PrefUtils.getBoolean(keyboard, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", false)) {
            Logger.log("TEST:", "自动纠错已被主动打开");
            return null;
        }

        final View inputView = keyboard.getKeyboardView();
        if (inputView == null) {
            return null;
        }
        IBinder token = inputView.getWindowToken();

        // A missing or dead token means there is no keyboard window for the dialog to attach to.
        if (token == null || !token.isBinderAlive()) {
            return null;
        }

        DisplayMetrics dm = keyboard.getResources().getDisplayMetrics();

        final Dialog dialog = new Dialog(keyboard, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(keyboard).inflate(R.layout.dialog_auto_correct_update, null);
        View containerView = view.findViewById(R.id.correct_container);
        ViewGroup.LayoutParams containerLayoutParams = containerView.getLayoutParams();
        // The card is 72% of the screen width, so 1080 px gives 777 px, while the dialog window
        // itself spans the full width.
        containerLayoutParams.width = (int) (dm.widthPixels * 0.72);
        containerView.setLayoutParams(containerLayoutParams);

        view.findViewById(R.id.correct_btn_ok).setOnClickListener(v -> {
            dismissOnOk(dialog, keyboard, v);
        });
        view.findViewById(R.id.correct_btn_cancel).setOnClickListener(v -> {
            openEngineFromCancelButton(keyboard, dialog, v);
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = dm.widthPixels;
        lp.token = token;
        // The dialog is attached to the keyboard view's window through its token rather than to an
        // activity.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        // FLAG_ALT_FOCUSABLE_IM stops this dialog window from interacting with the input method.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The flags are written only after show() returns, so a dialog that throws while showing
        // is not marked as shown.
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_UPDATE", true);
        PrefUtils.putInt(keyboard, "HAS_SHOW_AUTO_CORRECT_COMMIT", 2);

        return dialog;
    }

    /**
     * Closes the dialog, clears the keyboard's dialog reference, then logs the cancel event.
     */
    private static void dismissAndCancel(Dialog dialog, LorrelixSoftKeyboard keyboard, View view) {
        dialog.dismiss();
        keyboard.clearDialog();
        EventTracker tracker = new EventTracker(BaseApp.context);
        tracker.setEvent("dialog").addParam("correct_update", "cancel").send();
    }

    private static void openEngineFromUpdateDialog(LorrelixSoftKeyboard keyboard, Dialog dialog, View view) {
        EnginePredictActivity.launch(keyboard, false, "window");
        dialog.dismiss();
        keyboard.clearDialog();
        EventTracker tracker = new EventTracker(BaseApp.context);
        tracker.setEvent("dialog").addParam("correct_update", "openEngineActivity").send();
    }
}
