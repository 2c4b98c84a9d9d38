package com.lorrelix.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorrelix.baselibrary.SoftKeyboardContext;

/**
 * An edit box inside the keyboard itself (GIF and emoji search, font helper, translate input). It
 * never asks for a soft keyboard of its own: while it has focus (getIsFocus), the keyboard sends
 * what is typed to getBaseInputConnection instead of the app's editor.
 */
public class KeyboardEditText extends AppCompatEditText {
    private static boolean isFocus;
    private FocusChangeListener focusChangeListener;
    private SoftKeyboardContext keyboard;
    private InputConnection inputConnection;

    public KeyboardEditText(Context context) {
        this(context, null);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        // The keyboard's theme is the system's input method theme, which has no AppCompat
        // editTextStyle: the system's edit box style makes the box focusable on a tap.
        super(context, attrs, android.R.attr.editTextStyle);
        setShowSoftInputOnFocus(false);
    }

    /** True while one of the keyboard's edit boxes has focus. */
    public static boolean getIsFocus() {
        return isFocus;
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        focusChangeListener = listener;
    }

    /** The keyboard that types into this box. */
    public void setSoftKeyboard(SoftKeyboardContext keyboard) {
        this.keyboard = keyboard;
    }

    public void attachIme(SoftKeyboardContext keyboard) {
        setSoftKeyboard(keyboard);
    }

    public void bindKeyboard(SoftKeyboardContext keyboard) {
        setSoftKeyboard(keyboard);
    }

    /** The connection that writes into this box's own text. */
    public InputConnection getBaseInputConnection() {
        if (inputConnection == null) {
            inputConnection = new BaseInputConnection(this, true);
        }
        return inputConnection;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        isFocus = focused;
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, focused);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isFocused()) {
            isFocus = false;
        }
        super.onDetachedFromWindow();
    }
}
