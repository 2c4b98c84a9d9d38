package com.lorrelix.util;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.lantarex.ime.InputManager;

/** The feedback of a key: a short vibration when vibration is on. */
public final class KeyInputHelper {
    private KeyInputHelper() {
    }

    /** A key was typed on the keyboard in container. */
    public static void handleKey(int code, View container, View inputView) {
        View target = container != null ? container : inputView;
        if (target != null && InputManager.vibrateEnabled) {
            target.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }

    /** A key was let go; a repeating key (long press pending) vibrates once at the start only. */
    public static void onKey(int code, boolean longPressPending, View keyboardView) {
        if (!longPressPending) {
            handleKey(code, keyboardView, null);
        }
    }

    public static void onPress(int code, View view) {
        handleKey(code, view, null);
    }
}
