package com.lorrelix.keyboard;

import com.lorrelix.keyboard.KeyboardLayout2.Key;
import com.lorrelix.keyboard.slide.BatchPointers;

/**
 * What the keyboard view reports: presses, keys, text, swipes, batch (slide) input and cursor
 * moves. The input method service implements it.
 */
public interface KeyboardActionListener {
    void onPress(int primaryCode, int x, int y);

    void onRelease(int primaryCode);

    /**
     * @param multiTapIndex  the index into the key's codes for multi-tap keys, or 0
     * @param nearByKeyCodes the codes of the keys near the touch, nearest first
     * @param fromUI         true when a touch on the view produced the key
     */
    void onKey(int primaryCode, Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI);

    void onText(Key key, CharSequence text);

    boolean onLongPress(Key key);

    void onKeyRepeat(Key key);

    boolean onDoubleTap(Key key);

    void onKeyTouch(Key key, int x, int y, boolean fromMiniKeyboard);

    void onKeyDown(Key key);

    void onKeyUp(Key key);

    void onKeyCancel(Key key);

    void onCancel();

    void onMiniKeyboardOpen();

    void onMiniKeyboardClose();

    void onStartBatchInput();

    void onUpdateBatchInput(BatchPointers batchPointers);

    void onEndBatchInput(BatchPointers batchPointers);

    void onCancelBatchInput();

    void onCursorMove();

    void onCursorMoveStart(boolean twoFingers);

    void onCursorMoveEnd(boolean twoFingers);

    void swipeLeft();

    void swipeRight();

    void swipeUp();

    void swipeDown();

    /** A swipe up or down that starts on a key. */
    default void onGesture(Key key) {
    }

    /** A horizontal swipe across a key. */
    default void onSwipe(Key key) {
    }

    default void onSwipeAlt(Key key) {
    }

    /** Enter, the language key and the hand changer; true when handled. */
    default boolean onFunctionKey(Key key) {
        return false;
    }

    /** The space key; true when handled. */
    default boolean onSpecialKey(Key key) {
        return false;
    }
}
