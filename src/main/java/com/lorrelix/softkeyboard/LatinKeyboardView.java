/*
 * A keyboard view that intercepts some key presses and horizontal swipes before the base view
 * handles them. A key with code -7, or a space code with an empty label, goes to the listener's
 * special-key handler. The enter code and keys flagged as language or hand switchers go to the
 * function-key handler, after which pointer tracking is reset. Swipes that start on the space key
 * go to swipe callbacks when the listener implements the nested interface. All other input falls
 * through to the base class. The view also supplies a lazily made mini keyboard for the skin
 * preview.
 */
package com.lorrelix.softkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.lorrelix.keyboard.LorrelixKeyboardView;
import com.lorrelix.keyboard.KeyboardActionListener;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.PointerTracker;

public class LatinKeyboardView extends LorrelixKeyboardView {
    public static final int CUSTOM_KEY_CODE = -100;
    /** The key background effects the custom skin editor's preview shows, by key. */
    public java.util.Map<String, com.lorrelix.gleffect.key.KeyEffect> keyEffectMap;
    private com.lorrelix.keyboard.KeyboardView miniKeyboard;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        configure(context);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackground(null);
        configure(context);
    }

    /** The keyboard of a key's popup characters, skinned with this one in the skin preview. */
    public com.lorrelix.keyboard.KeyboardView getMiniKeyboardForPreview() {
        // Created on the first request with no attributes and reused after that.
        if (miniKeyboard == null) {
            miniKeyboard = new com.lorrelix.keyboard.KeyboardView(getContext(), null);
        }
        return miniKeyboard;
    }

    private void configure(Context context) {
        // Both constructors set the base view's swipe threshold to 100 here.
        mSwipeThreshold = 100;
    }

    public void refreshKeyboard() {
        resetKeys();
        invalidateAllKeys();
    }

    @Override
    protected boolean onKey(KeyboardLayout2.Key key, boolean shouldLongPress, @NonNull PointerTracker tracker) {
        int i = key.codes[0];
        // A space key counts as special only when its label is empty. A labelled space key skips
        // this branch and goes on to normal handling.
        if (i == -7 || (i == 32 && TextUtils.isEmpty(key.label))) {
            KeyboardActionListener mKeyboardActionListener = getOnKeyboardActionListener();
            // With no listener, the key is not consumed here and continues through the checks
            // below.
            if (mKeyboardActionListener != null) {
                return mKeyboardActionListener.onSpecialKey(key);
            }
        }
        // Code 10 is a line feed, so the enter key takes this path together with the language and
        // hand switch keys.
        if (i == 10
                || key.isMultiLangKey
                || key.isHandChanger) {
            KeyboardActionListener mKeyboardActionListener = this.mKeyboardActionListener;
            if (mKeyboardActionListener != null) {
                boolean result = mKeyboardActionListener.onFunctionKey(key);
                // Tracking is reset only after the handler has run and only on this path. The
                // handler's result is returned whether it is true or false.
                tracker.resetTracking();
                return result;
            }
        }
        return super.onKey(key, shouldLongPress, tracker);
    }

    @Override
    protected void onSwipeLeft(MotionEvent motionDown, MotionEvent motionUp) {
        // The cast requires the current keyboard to be a FunctionKeyboard whenever a swipe
        // arrives.
        KeyboardLayout2.Key spaceKey = ((FunctionKeyboard) getKeyboard()).getSpaceKey();
        // Only the swipe's starting point is tested against the space key's bounds. For example, a
        // key with left 40 and width 200 covers x 40 to 239, because Rect.contains excludes the
        // right edge.
        if (spaceKey != null &&
                new Rect(spaceKey.left, spaceKey.top, spaceKey.left + spaceKey.width,
                        spaceKey.top + spaceKey.height).contains((int) motionDown.getX(),
                        (int) motionDown.getY())) {
            KeyboardActionListener mKeyboardActionListener = getOnKeyboardActionListener();
            if (mKeyboardActionListener != null &&
                    mKeyboardActionListener instanceof LatinKeyboardActionListener) {
                ((LatinKeyboardActionListener) mKeyboardActionListener).onKeySwipeLeft();
                // Returning here skips the base swipe handling, so the swipe is consumed.
                return;
            }
        }
        super.onSwipeLeft(motionDown, motionUp);
    }

    @Override
    protected void onSwipeRight(MotionEvent motionDown, MotionEvent motionUp) {
        // Uses the same space-key test as the left swipe, but routes to the right-swipe callback.
        KeyboardLayout2.Key spaceKey = ((FunctionKeyboard) getKeyboard()).getSpaceKey();
        if (spaceKey != null &&
                new Rect(spaceKey.left, spaceKey.top, spaceKey.left + spaceKey.width,
                        spaceKey.top + spaceKey.height).contains((int) motionDown.getX(),
                        (int) motionDown.getY())) {
            KeyboardActionListener mKeyboardActionListener = getOnKeyboardActionListener();
            if (mKeyboardActionListener != null &&
                    mKeyboardActionListener instanceof LatinKeyboardActionListener) {
                ((LatinKeyboardActionListener) mKeyboardActionListener).onKeySwipeRight();
                return;
            }
        }
        super.onSwipeRight(motionDown, motionUp);
    }

    /**
     * Listeners that implement this receive swipes that start on the space key. Other listeners
     * get the base swipe handling instead.
     */
    public interface LatinKeyboardActionListener extends KeyboardActionListener {
        void onKeySwipeRight();

        void onKeySwipeLeft();

        @Override
        boolean onSpecialKey(final KeyboardLayout2.Key key);
    }
}
