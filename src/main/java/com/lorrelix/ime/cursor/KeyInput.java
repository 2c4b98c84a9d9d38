package com.lorrelix.ime.cursor;

/** One key typed on a keyboard, as the cursor controller records it. */
public class KeyInput {
    public final int wordId;
    public final int key;
    public final String keyboard;
    public final boolean spaceCandidate;
    public final boolean shift;

    public KeyInput(int wordId, int key, String keyboard, boolean spaceCandidate, boolean shift) {
        this.wordId = wordId;
        this.key = key;
        this.keyboard = keyboard;
        this.spaceCandidate = spaceCandidate;
        this.shift = shift;
    }
}
