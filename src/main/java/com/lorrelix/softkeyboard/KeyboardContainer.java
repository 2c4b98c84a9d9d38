package com.lorrelix.softkeyboard;

import android.view.MotionEvent;

/** The keyboard container's touch hook: listeners see every touch before the keys do. */
public interface KeyboardContainer {
    interface TouchEventListener {
        void onTouch(MotionEvent event);
    }
}
