package com.lorrelix.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.binding.HandWriteViewBinding;

/** Job 10: strokes written on the handwriting panel go to the recognizer. */
@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {

    private static void stroke(DrawingView view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5, y + 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 9, y + 9, 0));
    }

    @Test
    public void strokesOnThePanelGoToTheRecognizer() throws Exception {
        DrawingView view = HandWriteViewBinding.inflate(LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme))).handDrawing;
        StrokeManager manager = new StrokeManager("ar");
        view.setStrokeManager(manager);
        AtomicReference<List<String>> result = new AtomicReference<>();
        manager.setOnResult(candidates -> {
            result.set(candidates);
            return null;
        });
        // Until handwriting is on, touches are taken but not written.
        stroke(view, 10, 10);
        assertEquals(0, manager.getStrokeCount());

        view.setReceiveTouchEvent(true);
        stroke(view, 10, 10);
        stroke(view, 40, 10);
        assertEquals(2, manager.getStrokeCount());
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The recognizer is the plain stand-in: it answers, with no candidates.
        assertNotNull(result.get());
        assertEquals(0, result.get().size());

        manager.close();
        assertThrows(IllegalStateException.class, () -> stroke(view, 1, 1));
    }
}
