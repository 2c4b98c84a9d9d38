/* Stand-in for Filament's Android helpers (com.google.android.filament.android), native-only and not served:
 * a plain placeholder with the members the project calls. */
package com.google.android.filament.android;

import com.google.android.filament.Engine;

public final class FilamentHelper {
    private FilamentHelper() {}

    public static void synchronizePendingFrames(Engine engine) {
        engine.flushAndWait();
    }
}
