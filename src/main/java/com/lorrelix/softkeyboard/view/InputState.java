package com.lorrelix.softkeyboard.view;

import com.lorrelix.ime.SoftKeyboard;

/** Whether the keyboard may show a guide tip now: only while it is shown and not floating. */
public class InputState {
    private static final InputState INSTANCE = new InputState();

    public static InputState getInstance() {
        return INSTANCE;
    }

    public boolean canShowGuide() {
        SoftKeyboard ime = SoftKeyboard.getInstance();
        return ime != null && ime.isInputViewShown() && !ime.isFloatShown();
    }
}
