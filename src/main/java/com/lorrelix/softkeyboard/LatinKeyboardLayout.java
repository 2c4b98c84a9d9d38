package com.lorrelix.softkeyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrelix.keyboard.KeyboardLayout;
import com.lorrelix.keyboard.KeyboardView;

/** The input view's keyboard area: a LatinKeyboardView that follows the skin. */
public class LatinKeyboardLayout extends KeyboardLayout {

    public LatinKeyboardLayout(Context context) {
        super(context);
    }

    public LatinKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected KeyboardView createKeyboardView() {
        return new LatinKeyboardView(getContext(), null);
    }

    /** Applies the current skin to the keyboard view and its keyboard. */
    public void updateSkin() {
        KeyboardView view = getKeyboardView();
        view.applySkin(getContext());
        if (view.getKeyboard() instanceof FunctionKeyboard) {
            ((FunctionKeyboard) view.getKeyboard()).loadSkinDrawables(getContext());
        }
        view.invalidateAll();
    }
}
