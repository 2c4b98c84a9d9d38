package com.lorrelix.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StrokeManagerTest {

    private static void stroke(StrokeManager manager, float x, float y) {
        manager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        manager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5, y + 5, 0));
        manager.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 9, y + 9, 0));
    }

    @Test
    public void finishedStrokesGoToTheRecognizer() throws Exception {
        StrokeManager manager = new StrokeManager("ar");
        manager.setWidth(300);
        manager.setHeight(200);
        AtomicReference<List<String>> result = new AtomicReference<>();
        manager.setOnResult(candidates -> {
            result.set(candidates);
            return null;
        });
        stroke(manager, 10, 10);
        stroke(manager, 40, 10);
        assertEquals(2, manager.getStrokeCount());
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recognizer is the plain stand-in: it answers, with no candidates.
        assertNotNull(result.get());
        assertEquals(0, result.get().size());

        manager.reset();
        assertEquals(0, manager.getStrokeCount());
        manager.close();
        assertThrows(IllegalStateException.class, () -> stroke(manager, 1, 1));
    }
}
