package com.lorrelix.ime.cursor;

import android.text.TextUtils;

/** Whether the next letter typed after a text starts a sentence, so auto caps apply. */
public final class CursorTextChecker {
    private CursorTextChecker() {
    }

    /**
     * @param text   the text before the cursor
     * @param enders the sentence-ending characters, or null for ".!?"
     */
    public static boolean check(CharSequence text, String enders) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        String end = enders == null ? ".!?" : enders;
        int i = text.length() - 1;
        if (!Character.isWhitespace(text.charAt(i))) {
            return false;
        }
        while (i >= 0 && Character.isWhitespace(text.charAt(i))) {
            i--;
        }
        return i < 0 || end.indexOf(text.charAt(i)) >= 0;
    }
}
