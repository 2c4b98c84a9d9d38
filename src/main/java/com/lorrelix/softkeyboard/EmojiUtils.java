package com.lorrelix.softkeyboard;

import android.view.emojicon.emoji.Emojicon;

/** Emojis from the candidate bar's text or from a code point written in hex ("1F600"). */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    public static Emojicon getEmojicon(String text) {
        return new Emojicon(text);
    }

    /** A hex code point, or several joined by '_' or '-', becomes its emoji; other text stays as it is. */
    public static Emojicon fromCode(String code) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String part : code.split("[_\\-\\s]+")) {
                if (!part.isEmpty()) {
                    sb.appendCodePoint(Integer.parseInt(part.replaceFirst("(?i)^(U\\+|0x)", ""), 16));
                }
            }
        } catch (RuntimeException e) {
            return new Emojicon(code);
        }
        return new Emojicon(sb.toString());
    }
}
