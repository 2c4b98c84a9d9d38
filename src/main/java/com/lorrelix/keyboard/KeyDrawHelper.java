package com.lorrelix.keyboard;

import android.graphics.drawable.Drawable;

/** Drawing helpers of the key view: label scale and key tint. */
final class KeyDrawHelper {
    private KeyDrawHelper() {
    }

    /** Labels longer than one character are drawn smaller so they fit the key. */
    static float getTextScale(KeyboardLayout2.Key key) {
        CharSequence label = key.label;
        if (label == null || label.length() <= 1) {
            return 1f;
        }
        return label.length() <= 3 ? 0.7f : 0.55f;
    }

    /** The drawable shows the key's pressed state. */
    static void tintKeyDrawable(KeyboardLayout2.Key key, Drawable background) {
        if (background != null) {
            background.setState(key.getDrawableState());
        }
    }
}
