package com.lorrelix.ime.cursor;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.lantarex.ime.InputManager;
import com.lorrelix.ime.AnalyticsSoftKeyboard;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The cursor controller of the keyboard service. The composing text and selection follow the
 * editor's updates; deletes are reported to a listener; typed keys are counted for AsyncStats.
 */
public class CursorControllerImpl implements CursorController {
    private static final int MAX_KEYS = 64;
    private final AnalyticsSoftKeyboard ime;
    private final Deque<KeyInput> keys = new ArrayDeque<>();
    private EditorInfo editorInfo;
    private CharSequence composing = "";
    private String inputSource = "";
    private int selStart = -1;
    private int selEnd = -1;
    private Runnable onDeleteListener;

    public CursorControllerImpl(AnalyticsSoftKeyboard ime) {
        this.ime = ime;
    }

    public void setOnDeleteListener(Runnable listener) {
        onDeleteListener = listener;
    }

    private void notifyDelete() {
        if (onDeleteListener != null) {
            onDeleteListener.run();
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        editorInfo = info;
        if (!restarting) {
            composing = "";
            keys.clear();
        }
        if (info != null) {
            selStart = info.initialSelStart;
            selEnd = info.initialSelEnd;
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        selStart = newSelStart;
        selEnd = newSelEnd;
        // The editor dropped the composing region, e.g. after the user moved the cursor.
        if (candidatesStart < 0 || candidatesEnd < 0) {
            composing = "";
        }
    }

    @Override
    /**
     * The result ends with a space exactly when the caller is to add one after the text: after a
     * punctuation mark while symbol space is on. A space the text brings itself is not repeated.
     */
    public CharSequence commitText(CharSequence text, int newCursorPosition) {
        composing = "";
        AsyncStats.countCommit(text);
        if (text == null) {
            return null;
        }
        String plain = text.toString();
        int end = plain.length();
        while (end > 0 && plain.charAt(end - 1) == ' ') {
            end--;
        }
        plain = plain.substring(0, end);
        if (end == text.length() && end > 0 && SPACED_MARKS.indexOf(plain.charAt(end - 1)) >= 0
                && CursorManager.getInstance().isSymbolSpaceOn()) {
            return plain + " ";
        }
        return plain;
    }

    private static final String SPACED_MARKS = ",.!?;:\u060c\u061f\u061b";

    @Override
    public void setComposingText(CharSequence text) {
        composing = text == null ? "" : text;
    }

    @Override
    public boolean isComposing() {
        return !TextUtils.isEmpty(composing);
    }

    @Override
    public CharSequence getTextBeforeCursor(int n) {
        InputConnection ic = ime.getCurrentInputConnection();
        if (ic == null) {
            return null;
        }
        return ic.getTextBeforeCursor(n, 0);
    }

    @Override
    public void setSelection(int start, int end) {
        selStart = start;
        selEnd = end;
    }

    @Override
    public void onDeleteSurroundingText() {
        composing = "";
        notifyDelete();
    }

    @Override
    public void onSendKeyCode(int code) {
        if (code == KeyEvent.KEYCODE_DEL) {
            if (composing.length() > 0) {
                composing = composing.subSequence(0, composing.length() - 1);
            }
            notifyDelete();
        }
    }

    @Override
    public void onSendKeyChar(char c) {
        composing = "";
    }

    /** Printable characters are typed by the keyboard itself; other codes are sent as key events. */
    @Override
    public boolean isCodeHandled(int code) {
        return code >= 32 && code != 127;
    }

    @Override
    public void postKeyInput(KeyInput input) {
        keys.addLast(input);
        while (keys.size() > MAX_KEYS) {
            keys.removeFirst();
        }
    }

    @Override
    public void recordKey(int code, String source) {
        AsyncStats.countKey(code, source);
    }

    @Override
    public void setInputSource(String source) {
        inputSource = source;
    }

    public String getInputSource() {
        return inputSource;
    }

    @Override
    public boolean isSuggestionEnabled() {
        if (editorInfo == null) {
            return true;
        }
        return CursorManager.getInstance().isAutoSuggestOn() && !InputTypes.needsFinishAfterCommit(editorInfo);
    }

    @Override
    public boolean isPredictionActive() {
        return isSuggestionEnabled() && (InputManager.enPredictEnabled || InputManager.arPredictEnabled);
    }

    @Override
    public boolean isSpellCheckActive() {
        return isSuggestionEnabled() && InputManager.spellCheckEnabled;
    }
}
