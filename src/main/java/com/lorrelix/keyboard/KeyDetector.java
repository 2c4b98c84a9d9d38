package com.lorrelix.keyboard;

import java.util.List;

/**
 * Finds the key under a touch point. The view's padding is given as an offset that is added to
 * every point, and keys within the slide allowance of a point count as its neighbours.
 */
public abstract class KeyDetector {
    protected KeyboardLayout2 keyboard;
    protected KeyboardLayout2.Key[] keys;
    protected int offsetX;
    protected int offsetY;
    protected int slideAllowance;

    public KeyboardLayout2.Key[] computeKeys(KeyboardLayout2 keyboard) {
        this.keyboard = keyboard;
        List<KeyboardLayout2.Key> list = keyboard.getKeys();
        keys = list.toArray(new KeyboardLayout2.Key[0]);
        return keys;
    }

    public KeyboardLayout2 getKeyboard() {
        return keyboard;
    }

    public KeyboardLayout2.Key[] getKeys() {
        return keys;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void setSlideAllowance(int allowance) {
        slideAllowance = allowance;
    }

    public int getSlideAllowance() {
        return slideAllowance;
    }

    /**
     * @param nearbyCodes filled with the codes of the nearest keys, nearest first, or null
     * @return the index of the key at the point, or KeyboardView.NOT_A_KEY
     */
    public abstract int getKeyIndexAndNearbyCodes(int x, int y, int[] nearbyCodes);
}
