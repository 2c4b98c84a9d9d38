package com.lorrelix;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Waits in a test for work that the app does on other threads: runs the main looper dry between
 * short sleeps until the check holds or the time is up.
 */
public final class Await {

    private Await() {
    }

    /** Whether done held within millis milliseconds; the main looper is run dry once more at the end. */
    public static boolean until(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        boolean held = done.getAsBoolean();
        while (!held && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            held = done.getAsBoolean();
        }
        ShadowLooper.idleMainLooper();
        return held;
    }
}
