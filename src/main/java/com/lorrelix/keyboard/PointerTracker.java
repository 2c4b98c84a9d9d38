package com.lorrelix.keyboard;

import android.view.MotionEvent;

import com.lorrelix.keyboard.slide.BatchPointers;
import com.lorrelix.keyboard.slide.SlideManager;

/**
 * Follows one pointer over the keys. A press reports the key to the view (preview, pressed state)
 * and to the action listener; lifting the pointer on the key sends it with onKey. Repeatable keys
 * repeat while held, other keys report a long press. A pointer that moves across several keys
 * with slide input on becomes a slide (batch input), reported through the batch callbacks.
 */
public class PointerTracker {
    private static final int INITIAL_REPEAT_DELAY = 400;
    private static final int LONG_PRESS_DELAY = 450;
    private static int trackingCount;
    private static boolean dismissOnUp;

    /** The view side of the tracker. */
    public interface TrackerListener {
        void onKeyPressed(int keyIndex, PointerTracker tracker);

        void onKeyReleased(int keyIndex, PointerTracker tracker);

        void onKeyStateChanged(KeyboardLayout2.Key key, int keyIndex);

        void onSlideUpdate(PointerTracker tracker, boolean ref);
    }

    /** Shared state of the trackers of one view: which tracker started a slide. */
    public static class TrackerCallback {
        PointerTracker slidingTracker;
    }

    public final int mPointerId;
    private final KeyboardView.PointerTrackerQueue queue;
    private final KeyboardView.KeyboardHandler handler;
    private final KeyDetector keyDetector;
    private final TrackerListener view;
    private final TrackerCallback callback;
    private KeyboardActionListener listener;
    private KeyboardLayout2 keyboard;
    private KeyboardLayout2.Key[] keys;
    private float hysteresisDistance;
    private int keyIndex = KeyboardView.NOT_A_KEY;
    private int downKeyIndex = KeyboardView.NOT_A_KEY;
    private int lastX;
    private int lastY;
    private int downX;
    private int downY;
    private boolean tracking;
    private boolean cancelled;
    private boolean sliding;
    private boolean batchInput;
    private boolean repeated;
    private final BatchPointers batchPointers = new BatchPointers();
    private final int[] nearbyCodes = new int[12];

    public PointerTracker(KeyboardView.PointerTrackerQueue queue, int pointerId, KeyboardView.KeyboardHandler handler,
                          KeyDetector keyDetector, TrackerListener view, TrackerCallback callback) {
        this.queue = queue;
        this.mPointerId = pointerId;
        this.handler = handler;
        this.keyDetector = keyDetector;
        this.view = view;
        this.callback = callback;
    }

    /** True while any pointer is held down on a keyboard. */
    public static boolean isTracking() {
        return trackingCount > 0;
    }

    public static void setDismissOnUp(boolean dismiss) {
        dismissOnUp = dismiss;
    }

    public void setListener(KeyboardActionListener listener) {
        this.listener = listener;
    }

    public void updateKeys(KeyboardLayout2 keyboard, KeyboardLayout2.Key[] keys, float hysteresisDistance) {
        this.keyboard = keyboard;
        this.keys = keys;
        this.hysteresisDistance = hysteresisDistance;
    }

    public KeyboardLayout2.Key getKeyAt(int index) {
        if (keys == null || index < 0 || index >= keys.length) {
            return null;
        }
        return keys[index];
    }

    public int getKeyIndexAt(int x, int y) {
        return keyDetector.getKeyIndexAndNearbyCodes(x, y, null);
    }

    public boolean isOnModifierKey(int x, int y) {
        KeyboardLayout2.Key key = getKeyAt(getKeyIndexAt(x, y));
        return key != null && (key.isModifier || (key.codes != null && key.codes.length > 0 && key.codes[0] == KeyboardLayout2.CODE_NONE));
    }

    /** The text the key puts out: its output text, its label, or its code. */
    public CharSequence getKeyOutput(KeyboardLayout2.Key key) {
        if (key == null) {
            return null;
        }
        if (key.outputText != null) {
            return key.outputText;
        }
        if (key.label != null) {
            return key.label;
        }
        int code = key.getCode();
        return code > 0 ? String.valueOf((char) code) : null;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

    public boolean isSliding() {
        return sliding;
    }

    public void setSliding(boolean sliding) {
        this.sliding = sliding;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public BatchPointers getBatchPointers() {
        return batchPointers;
    }

    public void onDown(int x, int y, long eventTime) {
        cancelled = false;
        sliding = false;
        batchInput = false;
        repeated = false;
        if (!tracking) {
            tracking = true;
            trackingCount++;
        }
        downX = lastX = x;
        downY = lastY = y;
        batchPointers.reset();
        batchPointers.add(x, y, eventTime);
        int index = getKeyIndexAt(x, y);
        downKeyIndex = index;
        setKeyIndex(index);
        KeyboardLayout2.Key key = getKeyAt(index);
        if (key == null) {
            return;
        }
        if (listener != null) {
            listener.onPress(key.getCode(), x, y);
            listener.onKeyDown(key);
            listener.onKeyTouch(key, x, y, false);
        }
        view.onKeyPressed(index, this);
        if (key.isRepeatable) {
            handler.postDelayed(key.repeatStartTime > 0 ? key.repeatStartTime : INITIAL_REPEAT_DELAY, index, this, true);
        } else {
            handler.postRepeat(LONG_PRESS_DELAY, index, this);
        }
    }

    public void onMove(int x, int y, MotionEvent me) {
        if (cancelled || !tracking) {
            return;
        }
        lastX = x;
        lastY = y;
        batchPointers.add(x, y, me.getEventTime());
        int index = getKeyIndexAt(x, y);
        if (index == keyIndex) {
            return;
        }
        float dx = x - downX;
        float dy = y - downY;
        if (dx * dx + dy * dy < hysteresisDistance * hysteresisDistance) {
            return;
        }
        KeyboardLayout2.Key from = getKeyAt(keyIndex);
        if (from != null) {
            view.onKeyReleased(keyIndex, this);
        }
        handler.cancelRepeat();
        if (!handler.isLongPressPending() && canSlide(from)) {
            if (!batchInput) {
                batchInput = true;
                sliding = true;
                callback.slidingTracker = this;
                if (listener != null) {
                    listener.onStartBatchInput();
                }
            }
            setKeyIndex(index);
            if (listener != null) {
                listener.onUpdateBatchInput(batchPointers);
            }
            view.onSlideUpdate(this, false);
            return;
        }
        if (!batchInput) {
            handler.cancelLongPress();
        }
        setKeyIndex(index);
        KeyboardLayout2.Key key = getKeyAt(index);
        if (key != null) {
            view.onKeyPressed(index, this);
            if (!key.isRepeatable) {
                handler.postRepeat(LONG_PRESS_DELAY, index, this);
            }
        }
    }

    private boolean canSlide(KeyboardLayout2.Key from) {
        return keyboard != null && SlideManager.getInstance().isSlideEnabled()
                && from != null && from.getCode() > 0 && Character.isLetter(from.getCode());
    }

    public void release(int x, int y, long eventTime) {
        handler.cancelRepeat();
        handler.cancelLongPress();
        if (!tracking) {
            return;
        }
        tracking = false;
        trackingCount = Math.max(0, trackingCount - 1);
        lastX = x;
        lastY = y;
        KeyboardLayout2.Key key = getKeyAt(keyIndex);
        if (key != null) {
            view.onKeyReleased(keyIndex, this);
        }
        if (cancelled) {
            setKeyIndex(KeyboardView.NOT_A_KEY);
            return;
        }
        if (batchInput) {
            batchPointers.add(x, y, eventTime);
            batchInput = false;
            sliding = false;
            callback.slidingTracker = null;
            setKeyIndex(KeyboardView.NOT_A_KEY);
            if (listener != null) {
                listener.onEndBatchInput(batchPointers);
            }
            return;
        }
        int index = keyIndex;
        setKeyIndex(KeyboardView.NOT_A_KEY);
        if (key == null || repeated) {
            if (key != null && listener != null) {
                listener.onRelease(key.getCode());
                listener.onKeyUp(key);
            }
            return;
        }
        if (listener != null) {
            int[] codes = null;
            if (key.getCode() > 0) {
                keyDetector.getKeyIndexAndNearbyCodes(x, y, nearbyCodes);
                codes = nearbyCodes.clone();
            }
            if (key.outputText != null) {
                listener.onText(key, key.outputText);
            } else {
                listener.onKey(key.getCode(), key, 0, codes, true);
            }
            listener.onRelease(key.getCode());
            listener.onKeyUp(key);
        }
    }

    /** Sent every repeat interval while a repeatable key is held. */
    public void handleLongPress(int index) {
        KeyboardLayout2.Key key = getKeyAt(index);
        if (key == null || cancelled) {
            return;
        }
        repeated = true;
        if (listener != null) {
            listener.onKeyRepeat(key);
            listener.onKey(key.getCode(), key, 0, null, true);
        }
    }

    public void cancel() {
        handler.cancelRepeat();
        handler.cancelLongPress();
        KeyboardLayout2.Key key = getKeyAt(keyIndex);
        if (key != null) {
            view.onKeyReleased(keyIndex, this);
            if (listener != null) {
                listener.onKeyCancel(key);
            }
        }
        if (batchInput && listener != null) {
            listener.onCancelBatchInput();
        }
        cancelled = true;
        batchInput = false;
        sliding = false;
        setKeyIndex(KeyboardView.NOT_A_KEY);
        if (tracking) {
            tracking = false;
            trackingCount = Math.max(0, trackingCount - 1);
        }
    }

    /** Forgets the key under the pointer, so lifting it sends nothing. */
    public void resetTracking() {
        handler.cancelRepeat();
        handler.cancelLongPress();
        cancelled = true;
    }

    public void reset() {
        setKeyIndex(KeyboardView.NOT_A_KEY);
        batchInput = false;
        sliding = false;
        cancelled = false;
        repeated = false;
        if (tracking) {
            tracking = false;
            trackingCount = Math.max(0, trackingCount - 1);
        }
    }

    private void setKeyIndex(int index) {
        if (index == keyIndex) {
            return;
        }
        KeyboardLayout2.Key old = getKeyAt(keyIndex);
        int oldIndex = keyIndex;
        keyIndex = index;
        if (old != null) {
            old.release();
            view.onKeyStateChanged(old, oldIndex);
        }
        KeyboardLayout2.Key key = getKeyAt(index);
        if (key != null) {
            key.press();
            view.onKeyStateChanged(key, index);
        }
    }
}
