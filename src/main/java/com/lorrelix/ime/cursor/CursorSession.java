package com.lorrelix.ime.cursor;

/** The text typed into the keyboard's own edit box (font helper), while it has one. */
public class CursorSession {
    private static CursorSession current;
    private final StringBuilder text = new StringBuilder();

    /** The open session, or null. */
    public static CursorSession getInstance() {
        return current;
    }

    public static CursorSession open() {
        current = new CursorSession();
        return current;
    }

    public static void close() {
        current = null;
    }

    public String getText() {
        return text.toString();
    }

    public void setText(CharSequence value) {
        text.setLength(0);
        if (value != null) {
            text.append(value);
        }
    }
}
