package com.lorrelix.ime;

import android.text.TextUtils;

/**
 * Prepares the editor for slide input: the composing word is committed when a slide may start,
 * and a slide that follows a word directly gets a space before it.
 */
public class InputController {
    private final LorrelixSoftKeyboard ime;

    public InputController(LorrelixSoftKeyboard ime) {
        this.ime = ime;
    }

    /** A keyboard that takes slides was shown: nothing stays composing. */
    public void prepareSlideInput() {
        ime.commitComposing();
    }

    /** A slide began: after a letter or digit, a space separates the new word. */
    public void handleSlideSpace() {
        ime.commitComposing();
        CharSequence before = ime.getTextBeforeCursor(1, 0);
        if (!TextUtils.isEmpty(before) && Character.isLetterOrDigit(before.charAt(0))) {
            ime.commitTextWithTransform(" ", 1);
        }
    }
}
