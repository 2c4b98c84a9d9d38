package com.lorrelix.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/** Shared set-up of the screens' title bars and text controls. */
public final class ToolbarUtils {
    private ToolbarUtils() {
    }

    /** Keeps a screen's root (and so its title bar) below the status bar. */
    public static void setup(View root) {
        if (root != null) {
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    /** Gives a control's text the weight of the title bars. */
    public static void applyTextStyle(TextView textView) {
        textView.setTypeface(textView.getTypeface(), android.graphics.Typeface.BOLD);
    }

    public static void showSoftInput(EditText edit) {
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
}
