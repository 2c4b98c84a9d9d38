/*
 * Loads the Filament native library through Filament.init at most once, however many threads call
 * init.
 */
package com.lorrelix.glsl.filament;

import com.google.android.filament.Filament;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：Filament 初始化器，确保 Filament 原生库仅加载一次。
 */
public final class FilamentInitializer {

    @NotNull
    public static final FilamentInitializer INSTANCE = new FilamentInitializer();

    private static volatile boolean initialized = false;

    private FilamentInitializer() {
    }

    /**
     * 功能：确保 Filament 仅初始化一次。
     *
     * <p>实现：通过双重检查加锁保证线程安全，只调用一次 {@code Filament.init()}。</p>
     */
    public final void init() {
        if (initialized) return;
        synchronized (this) {
            // Rechecked under the lock in case another thread finished first; if Filament.init
            // throws, the flag stays false and the next call retries.
            if (!initialized) {
                Filament.init();
                initialized = true;
            }
        }
    }
}
