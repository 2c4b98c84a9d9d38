package com.lorrelix.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorrelix.Await;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A long press on the Arabic keyboard's hand changer key shows its hand layout with the
 * handwriting panel over it; strokes written above its keys go to the recognizer, the keys under
 * it still type, and its back key returns to the full keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void stroke(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(view, down, MotionEvent.ACTION_UP, x + 40, y + 20);
    }

    private static KeyboardLayout2.Key key(FunctionKeyboard keyboard, int code) {
        for (KeyboardLayout2.Key key : keyboard.getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private static void tap(View view, KeyboardLayout2.Key key) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, key.left + key.width / 2f, key.top + key.height / 2f);
        touch(view, down, MotionEvent.ACTION_UP, key.left + key.width / 2f, key.top + key.height / 2f);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHandChangerKeyOpensThePanelWhoseStrokesGoToTheRecognizer() {
        ImeWithEditor k = new ImeWithEditor("");
        KeyboardView view = k.ime.getKeyboardView();
        KeyboardLayout2.Key changer = key(k.ime.getKeyboardSwitcher().getCurrentKeyboard(), 1548);
        assertTrue(changer.isHandChanger);
        // A short tap types the comma; a long press switches to the hand layout.
        tap(view, changer);
        assertEquals("،", k.text());
        assertNull(ImeWithEditor.find(k.inputView, DrawingView.class));
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, changer.left + 5, changer.top + 5);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(view, down, MotionEvent.ACTION_UP, changer.left + 5, changer.top + 5);
        ShadowLooper.idleMainLooper();
        k.layout();
        FunctionKeyboard hand = k.ime.getKeyboardSwitcher().getCurrentKeyboard();
        assertEquals(R.xml.keyboard_english_hand, hand.getKeyboardConfig().getHandXmlResId());
        assertTrue(hand.getKeyboardConfig().isHandMode());
        DrawingView drawing = ImeWithEditor.find(k.inputView, DrawingView.class);
        assertEquals(view.getHeight(), drawing.getHeight());

        int top = hand.getModifierKeyY();
        assertTrue(top > 0);
        // Under the writing area the panel hands touches to the keys.
        tap(drawing, key(hand, '.'));
        assertEquals("،.", k.text());
        // Once ink is written, a stroke that starts on the keys is ink too.
        StrokeManager strokes = drawing.getStrokeManager();
        stroke(drawing, 100, top / 3f);
        stroke(drawing, 300, top + 5);
        assertEquals(2, strokes.getStrokeCount());
        // The recognizer (the plain stand-in) finds no word: the ink goes, and the keys take touches again.
        assertTrue(Await.until(10_000, () -> strokes.getStrokeCount() == 0));
        assertEquals("،.", k.text());
        // (Robolectric's legacy Path stays non-empty after a reset, so the back key is tapped on the keys themselves.)
        tap(view, key(hand, -16));
        assertNull(ImeWithEditor.find(k.inputView, DrawingView.class));
        assertEquals(R.xml.keyboard_arabic, k.ime.getKeyboardSwitcher().getCurrentKeyboard().getKeyboardConfig().getXmlResId());
    }
}
