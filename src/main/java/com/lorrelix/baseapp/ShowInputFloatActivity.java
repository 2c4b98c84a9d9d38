package com.lorrelix.baseapp;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen with a floating button that opens the keyboard to try it. While the keyboard covers the
 * bottom of the window, the button (getFloatAnchorView) floats above it.
 */
public class ShowInputFloatActivity extends AppCompatActivity {

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = this::floatAboveKeyboard;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onDestroy();
    }

    /** The view that floats above the keyboard; null while there is none. */
    protected View getFloatAnchorView() {
        return null;
    }

    private void floatAboveKeyboard() {
        View anchor = getFloatAnchorView();
        if (anchor == null) {
            return;
        }
        View root = getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        // Less than a sixth of the window is the navigation bar, not a keyboard.
        anchor.setTranslationY(covered > root.getHeight() / 6 ? -covered : 0);
    }
}
