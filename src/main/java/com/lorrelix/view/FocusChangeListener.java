package com.lorrelix.view;

/** Told when one of the keyboard's own edit boxes (a KeyboardEditText) gains or loses focus. */
public interface FocusChangeListener {
    void onFocusChange(KeyboardEditText view, boolean hasFocus);
}
