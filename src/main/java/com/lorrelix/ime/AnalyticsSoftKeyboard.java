/*
 * Sits between the keyboard UI and the editor: it sends commits, composing text, selection
 * changes, deletes and key codes through a shared cursor controller and the current
 * InputConnection, and counts keys for usage statistics. Before text reaches the editor it can be
 * rewritten. It is transliterated for the English or Arabic keyboard type, or given style output
 * and a second conversion on font-style keyboards, and left alone in password-like fields.
 * getCurrentInputConnection is overridden so that, while the keyboard's own edit text has focus,
 * input can go to the subclass's own connection instead of the editor. The controller is created
 * in onCreate, so each method that delegates to it needs onCreate to have run first.
 */
package com.lorrelix.ime;

import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.lantarex.ime.InputManager;
import com.google.analytics.UsageStatistics;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.TextCleaner;
import com.lorrelix.ime.cursor.CursorController;
import com.lorrelix.ime.cursor.CursorControllerImpl;
import com.lorrelix.ime.cursor.KeyInput;
import com.lorrelix.ime.cursor.WebAddressChecker;
import com.lorrelix.ime.view.TranslateCandidateView;
import com.lorrelix.keyboard.Environment;
import com.lorrelix.pic.emoji.EmojiSearchView;
import com.lorrelix.pic.tenor.GifSearchView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.KeyboardEditText;

public abstract class AnalyticsSoftKeyboard extends SoftKeyboardBase {

    private static final String TAG2 = AnalyticsSoftKeyboard.class.getName();
    /**
     * Created in onCreate and fed every commit, composing update, selection, delete, key code and
     * key char, so its getTextBeforeCursor and isComposing answers follow what this class has
     * sent.
     */
    protected CursorController cursorController;

    /**
     * Passed to convertArabic only while transliterate is on and keyboardType is "TYPE_AR".
     */
    protected int arLanguageId;

    /**
     * Passed to convertEnglish only while transliterate is on and keyboardType is "TYPE_EN".
     */
    protected int enLanguageId;

    /**
     * When true, commit and composing text are transliterated, and the candidate, search, emoji
     * and font-style checks are not reached.
     */
    protected boolean transliterate;

    /**
     * Only "TYPE_EN" and "TYPE_AR" select a conversion; any other value, including null, leaves
     * transliterated text unchanged.
     */
    protected String keyboardType;
    /**
     * Stores the composing text before any transform; starting as an empty string means callers
     * get a non-null value before the first composing update.
     */
    private String lastComposingText = "";
    /**
     * Set only for the span of a KEYCODE_DEL in sendKeyCode, so getCurrentInputConnection can let
     * that delete reach the real editor when the in-keyboard field is empty.
     */
    private boolean sendingDelete;

    /**
     * Registered in onCreate as the controller's delete listener: it counts one delete for the
     * editor's package and mirrors it in the font helper preview when that view is enabled and
     * present.
     */
    private void handleDeleteKey() {
        UsageStatistics.countKey(getEditorPackageName(), KeyEvent.KEYCODE_DEL);
        if (isFontHelperEnabled() && fontHelperView != null) {
            fontHelperView.deleteLastChar();
        }

    }

    /**
     * 将按键输入交给光标控制器处理
     */

    public void postKeyInput(final int wordId, final String keyboard, final int key, final boolean spaceCandidate, final boolean shift) {
        // KeyInput takes the key code before the keyboard name, so the arguments are reordered
        // here.
        cursorController.postKeyInput(new KeyInput(wordId, key, keyboard, spaceCandidate, shift));
    }

    /**
     * 设置输入框的选区，位置为负数时忽略
     */

    public void setCursorSelection(int start, int end) {
        // Goes through the overridden getCurrentInputConnection, so the selection may land in the
        // keyboard's own field rather than the editor.
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection == null) {
            return;
        }
        // A negative start or end changes neither the controller nor the editor, so the two are
        // never updated apart.
        if (start < 0 || end < 0) {
            return;
        }
        cursorController.setSelection(start, end);
        currentInputConnection.setSelection(start, end);
    }

    /**
     * 是否是由自己处理的按键
     */
    public boolean isCodeHandled(int code) {
        return cursorController.isCodeHandled(code);
    }

    /**
     * 按当前输出样式转换文本后提交到输入框
     *
     * @param text              提交的文本
     * @param newCursorPosition 新的光标所在位置
     */

    public void commitTextWithTransform(CharSequence text, int newCursorPosition) {
        CharSequence realText;
        // Transliteration wins over every other branch, unless the field is password-like or the
        // editor has asked for noFontHelper. For example, "TYPE_EN" with text "abc" commits
        // convertEnglish(enLanguageId, "abc").
        if (transliterate && !isPasswordField() && !hasNoFontHelper()) {
            realText = text.toString();
            // Empty text skips conversion but still goes on to the controller and commit below.
            if (!TextCleaner.isEmpty((String) realText)) {
                if ("TYPE_EN".equals(keyboardType)) {
                    realText = Environment.getInstance().convertEnglish(enLanguageId, (String) realText);
                } else if ("TYPE_AR".equals(keyboardType)) {
                    realText = Environment.getInstance().convertArabic(arLanguageId, (String) realText);
                }
            }
        } else if (isCandidateShowing() || isSearchViewShown() || isEmojiPanelShown()) {
            realText = text.toString();
        } else {
            String keyboardValue;
            try {
                // Any failure along this chain leaves keyboardValue null, and that null is then
                // passed on to isFontStyleKeyboard.
                keyboardValue = keyboardContainer.getStandardKeyboardView().getKeyboard().getKeyboardId();
            } catch (Exception e) {
                keyboardValue = null;
                e.printStackTrace();
            }
            // Style output runs before the second conversion, so the second conversion sees
            // already-styled text.
            if (Environment.getInstance().isFontStyleKeyboard(keyboardValue, true) && !isPasswordField() && !hasNoFontHelper()) {
                realText = text.toString();
                if ( Environment.getInstance().isStyleOutputEnabled()) {
                    realText = Environment.getInstance().applyStyleOutput((String) realText);
                }
                // 进行二次转换
                if ( Environment.getInstance().isSecondConversionEnabled(keyboardValue, true)) {
                    realText = Environment.getInstance().applySecondConversion((String) realText);
                }
            } else {
                realText = text;
            }
        }

        // 光标控制器处理后的文本以空格结尾时，提交的文本也补上空格
        CharSequence committedText = cursorController.commitText(realText, newCursorPosition);
        // The trailing space depends on the controller's result. For example, a result of "abc "
        // makes the editor receive realText + " " and the font helper receive text + " ".
        if (!TextUtils.isEmpty(committedText) && committedText.toString().endsWith(" ")) {
            commitRawText(realText + " ");
            if (isFontHelperEnabled() && fontHelperView != null) {
                fontHelperView.setPicText(text + " ");
            }
        } else {
            // Concatenation turns realText into a plain String before it is handed to
            // commitRawText.
            commitRawText("" + realText);
            if (isFontHelperEnabled() && fontHelperView != null) {

                fontHelperView.setPicText(text + "");
            }
        }


    }


    /**
     * 设置文本输入来源
     */
    public void setInputSource(String source) {
        // Forwarded unchanged to the controller.
        cursorController.setInputSource(source);
    }

    /**
     * 删除输入框内光标前后指定长度的文本
     */

    public void deleteAround(int before, int after) {
        // Falls back to the editor only when no connection exists at all; the early return then
        // skips both the controller notice and the counting.
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection == null) {
            return;
        }
        // The controller is told before the editor deletes, so its view of the text is adjusted
        // first.
        cursorController.onDeleteSurroundingText();
        currentInputConnection.deleteSurroundingText(before, after);
        // One delete is counted per character before the cursor and none for those after, so
        // before=3, after=2 counts three deletes.
        for (int i = 0; i < before; i++) {
            UsageStatistics.countKey(getEditorPackageName(), KeyEvent.KEYCODE_DEL);
        }
    }

    /**
     * 向输入框发送按键编码。
     */

    public void sendKeyCode(int code) {
        // The controller hears of the code first. The key events are sent with sendingDelete
        // raised for deletes. Every code, not only enter, is then counted and passed to
        // onEnterKey.
        cursorController.onSendKeyCode(code);
        if (KeyEvent.KEYCODE_DEL == code) sendingDelete = true;
        sendDownUpKeyEvents(code);
        if (KeyEvent.KEYCODE_DEL == code) sendingDelete = false;
        UsageStatistics.countKey(getEditorPackageName(), code);
        InputManager.getInstance(this).onEnterKey(code);
    }

    /**
     * 上屏输入框内组合状态的文本，具体效果由输入框生效
     */

    public void finishComposing() {
        // Goes through the overridden connection, so this may end composing in the keyboard's own
        // field.
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection != null) {
            currentInputConnection.finishComposingText();
        }
    }

    /**
     * 获取提取文本，没有输入连接时返回 null
     */

    public ExtractedText getExtractedTextSafe(final ExtractedTextRequest request, final int flags) {
        // Returns null when no connection exists; the overridden getCurrentInputConnection decides
        // which field is read.
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection != null) {
            return currentInputConnection.getExtractedText(request, flags);
        }
        return null;
    }


    /**
     * 获取最后一次输入的组合文本，组合文本通常会显示在输入框中
     */

    public String getLastComposingText() {
        // This is the text as given to setComposingTextWithTransform, before transliteration or
        // styling.
        return lastComposingText;
    }

    /**
     * 获取当前选定文本
     */

    public CharSequence getSelectedTextSafe(int flags) {
        // Unlike getExtractedTextSafe, this returns an empty string rather than null when there is
        // no connection.
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection != null) {
            return currentInputConnection.getSelectedText(flags);
        } else {
            return "";
        }
    }

    /**
     * 获取当前输入框的 InputConnection 对象
     */

    public InputConnection getBaseInputConnection() {
        // Skips the override below and always returns the service's connection to the real editor.
        return super.getCurrentInputConnection();
    }

    @Override
    public InputConnection getCurrentInputConnection() {

        // The checks apply in order, GIF search, font helper, emoji panel, then translate mode,
        // and the first match wins; none of them apply unless the keyboard's own edit text has
        // focus.
        if (KeyboardEditText.getIsFocus()) {
            if (GifSearchView.isShow()) {
                return getOwnInputConnection();
            }
        }
        if (KeyboardEditText.getIsFocus()) {
            if (isFontHelperEnabled()) {
                return getOwnInputConnection();
            }
        }

        if (KeyboardEditText.getIsFocus()) {
            if (isEmojiPanelShown()) {
                // A delete sent while the emoji search field is empty goes to the real editor, so
                // backspace still removes text there.
                if (sendingDelete && EmojiSearchView.isEmpty()) {
                    return super.getCurrentInputConnection();
                }
                return getOwnInputConnection();
            }
        }
        if (KeyboardEditText.getIsFocus()) {
            // Translate mode takes the own connection only while no translation is running; a
            // delete with empty translate input again goes to the editor.
            if (!TranslateCandidateView.isTranslating && isTranslateMode()) {
                if (sendingDelete && TranslateCandidateView.isInputEmpty) {
                    return super.getCurrentInputConnection();
                }
                return getOwnInputConnection();
            }
        }
        return super.getCurrentInputConnection();
    }

    /**
     * Supplies the connection to the keyboard's own input field, used by getCurrentInputConnection
     * above.
     */
    protected abstract InputConnection getOwnInputConnection();

    /**
     * 获取当前输入框光标前一段的文本
     *
     * @param n     文本长度
     * @param flags 未使用
     */

    public CharSequence getTextBeforeCursor(int n, int flags) {
        // The text comes from the controller, not from the editor, and flags is never read.
        return cursorController.getTextBeforeCursor(n);
    }

    /**
     * 记录按键编码行为
     */

    public void recordKey(int code, String source) {
        cursorController.recordKey(code, source);
    }

    /**
     * 是否处于web地址输入环境
     */

    public boolean isWebAddressInput() {
        // Only the last 100 characters the controller reports are inspected. For example, "visit
        // www" matches the suffix test, while "WWW" passes only if WebAddressChecker accepts it.
        CharSequence text = cursorController.getTextBeforeCursor(100);
        if (text == null) {
            return false;
        }
        if (text.toString().endsWith("www") || text.toString().endsWith("Www")) {
            return true;
        }
        if (WebAddressChecker.isWebAddress(text)) {
            return true;
        }
        if (WebAddressChecker.isWebAddressNoProtocol(text)) {
            return true;
        }
        return false;
    }

    /**
     * 是否可以启用候选词
     */

    public boolean isSuggestionEnabled() {
        // Both the controller must allow suggestions and the subclass must not be blocking
        // composition.
        return (cursorController.isSuggestionEnabled() && !isCompositionBlocked());
    }

    /**
     * @see CursorController#isComposing()
     */

    public boolean isComposing() {
        return cursorController.isComposing();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The controller receives this service and is given the delete listener before any input
        // arrives.
        CursorControllerImpl controller = new CursorControllerImpl(this);
        cursorController = controller;
        controller.setOnDeleteListener(this::handleDeleteKey);
    }


    @Override
    public void onFinishInputView(final boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // Counts gathered by countKey during the session are reported each time the input view
        // finishes.
        UsageStatistics.reportKeyCounts(this);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // Hands the new editor's info and the restarting flag to the controller.
        cursorController.onStartInputView(attribute, restarting);
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // Selection changes while the input view is hidden are not passed to the controller.
        if (isInputViewShown()) {
            cursorController.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    /**
     * 是否禁止了字形助手
     */

    public boolean hasNoFontHelper() {
        EditorInfo info = getCurrentInputEditorInfo();
        // A substring match: any privateImeOptions text containing "noFontHelper" disables the
        // font helper.
        if (info != null && !TextUtils.isEmpty(info.privateImeOptions) && info.privateImeOptions.contains("noFontHelper")) {
            return true;
        }
        return false;
    }

    protected abstract boolean isFontHelperEnabled();

    protected abstract boolean isLanguageSwitching();

    protected abstract boolean isCompositionBlocked();

    /**
     * 是否是密码、网址或邮箱类的文本输入框
     */
    protected boolean isPasswordField() {
        EditorInfo info = getCurrentInputEditorInfo();
        // Only text-class inputs are tested; the variation bits are compared with the three
        // password constants and three further raw values.
        final int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        final int clas = info.inputType & InputType.TYPE_MASK_CLASS;
        if (clas == EditorInfo.TYPE_CLASS_TEXT) {
            switch (variation) {
                case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                case 0x00000010:

                case 0x000000d0:

                case 0x00000020:

                    return true;
            }
        }
        return false;
    }

    protected abstract boolean isTranslateMode();

    @Override
    public void sendKeyChar(char charCode) {
        // The controller is notified before the character is sent.
        cursorController.onSendKeyChar(charCode);
        super.sendKeyChar(charCode);
    }

    /**
     * 拼写检查是否已打开
     */

    public boolean isSpellCheckActive() {
        return cursorController.isSpellCheckActive();
    }

    /**
     * 是否预测已打开
     */
    public boolean isPredictionActive() {
        return cursorController.isPredictionActive();
    }

    protected abstract boolean isCandidateShowing();

    protected abstract boolean isEmojiPanelShown();

    /**
     * 向输入框提交原始文本
     */
    protected abstract void commitRawText(CharSequence text);

    /**
     * 本地搜索界面是否显示中
     */
    protected boolean isSearchViewShown() {
        // The search view counts as shown whenever a view with id search_root exists anywhere
        // inside keyboardContainer.
        if (keyboardContainer != null && keyboardContainer.findViewById(R.id.search_root) != null) {
            return true;
        }
        return false;
    }


    @Override
    public String getEditorPackageName() {
        // Any exception, including missing editor info, yields "UNKNOW", so statistics still get a
        // key.
        try {
            return getCurrentInputEditorInfo().packageName;
        } catch (Exception e) {
            return "UNKNOW";
        }

    }

    /**
     * 按当前输出样式转换组合文本后设置到输入框
     *
     * @param text              组合文本
     * @param newCursorPosition 新的光标位置，同InputConnection.setComposingText()
     */

    public void setComposingTextWithTransform(CharSequence text, int newCursorPosition) {
        // Unlike commitTextWithTransform, this ignores noFontHelper, transliterates even empty
        // text, and checks candidates and panels only when not transliterating.
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection == null) {
            return;
        }
        // Recorded before the transform and before the try block, so it is updated even if a later
        // step throws.
        lastComposingText = text.toString();
        try {
            if (!isPasswordField()) {
                // 进行输出样式转换
                String keyboardValue;
                if (transliterate) {
                    text = text.toString();
                    if ("TYPE_EN".equals(keyboardType)) {
                        text = Environment.getInstance().convertEnglish(enLanguageId, (String) text);
                    } else if ("TYPE_AR".equals(keyboardType)) {
                        text = Environment.getInstance().convertArabic(arLanguageId, (String) text);
                    }
                } else if (isCandidateShowing() || isSearchViewShown() || isEmojiPanelShown()) {
                    //不进行字体转换
                    text = text.toString();
                } else {
                    try {
                        keyboardValue = keyboardContainer.getStandardKeyboardView().getKeyboard().getKeyboardId();
                    } catch (Exception e) {
                        keyboardValue = null;
                    }
                    if (Environment.getInstance().isFontStyleKeyboard(keyboardValue, true)) {
                        text = text.toString();
                        if (Environment.getInstance().isStyleOutputEnabled()) {
                            text = Environment.getInstance().applyStyleOutput((String) text);
                        }
                        // 进行二次转换
                        if (Environment.getInstance().isSecondConversionEnabled(keyboardValue, true)) {
                            text = Environment.getInstance().applySecondConversion((String) text);
                        }
                    }
                }
            }
            // The controller and the editor receive the same transformed text.
            cursorController.setComposingText(text);
            currentInputConnection.setComposingText(text, newCursorPosition);
            // 组合文本为空时关闭下划线
            if (TextUtils.isEmpty(text)) {
               // An empty composing text switches off the underline through the application-wide
               // InputManager.
               InputManager.getInstance(BaseApp.appContext).setUnderlineEnabled(false);
            }
            // The subclass hook runs only after a successful editor update; an exception above
            // skips it.
            onComposingUpdated();
        } catch (Exception e) {
            // 忽略异常，避免崩溃
        }
    }

    protected abstract void onComposingUpdated();


}
