package com.lorrelix.ime.view;

/**
 * A long-pressed candidate: its text and index, where it sits in the candidate bar, and where the
 * finger was, so a popup (e.g. the delete-suggestion popup) can be placed over it.
 */
public class KeyboardPopup {
    public String word;
    public int position;
    public int left;
    public int top;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
}
