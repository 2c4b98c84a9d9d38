package com.lorrelix.ime.cursor;

import android.view.inputmethod.EditorInfo;

/**
 * Keeps the input method's view of the editor around the cursor: the composing text, the
 * selection and the keys typed, and tells whether suggestions apply to the current editor.
 */
public interface CursorController {
    void onStartInputView(EditorInfo info, boolean restarting);

    void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd);

    /** @return the text as it goes into the editor */
    CharSequence commitText(CharSequence text, int newCursorPosition);

    void setComposingText(CharSequence text);

    boolean isComposing();

    CharSequence getTextBeforeCursor(int n);

    void setSelection(int start, int end);

    void onDeleteSurroundingText();

    void onSendKeyCode(int code);

    void onSendKeyChar(char c);

    boolean isCodeHandled(int code);

    void postKeyInput(KeyInput input);

    void recordKey(int code, String source);

    void setInputSource(String source);

    boolean isSuggestionEnabled();

    boolean isPredictionActive();

    boolean isSpellCheckActive();
}
