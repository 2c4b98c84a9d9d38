package com.lorrelix.keyboard;

import android.content.Context;

import com.lorrelix.keyboard.config.KeyboardConfig;

/** A keyboard layout parsed from XML; Keyboard.Key is its key. */
public class Keyboard extends KeyboardLayout2 {

    public Keyboard(Context context, KeyboardConfig config) {
        super(context, config);
    }

    public Keyboard(Context context, int xmlResId) {
        super(context, xmlResId);
    }

    public Keyboard(Context context, int xmlResId, CharSequence characters, int horizontalPadding) {
        super(context, xmlResId, characters, horizontalPadding);
    }
}
