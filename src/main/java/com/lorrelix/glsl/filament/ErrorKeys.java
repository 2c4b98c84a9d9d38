/*
 * Defines Filament rendering error keys as static string constants on a class that only its own
 * INSTANCE field constructs, so callers read the keys statically.
 */
package com.lorrelix.glsl.filament;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：Filament 渲染错误 key 定义。
 */
public final class ErrorKeys {
    /**
     * Private so no other class can construct one, and because every key is static, reading a key
     * needs no instance.
     */
    private ErrorKeys() {
    }

    @NotNull
    public static final String VIEW_EXCEPTION = "view_exception";

    @NotNull
    public static final String SURFACE_CALLBACK_EXCEPTION = "surface_callback_exception";

    @NotNull
    public static final String ENGINE_FATAL = "engine_fatal";

    @NotNull
    public static final String SESSION_EXCEPTION = "session_exception";

    @NotNull
    public static final String SESSION_CLEANUP_EXCEPTION = "session_cleanup_exception";

    @NotNull
    public static final String SELECTION_INVALID = "selection_invalid";

    @NotNull
    public static final String SHADER_LOAD_FAILED = "shader_load_failed";

    @NotNull
    public static final String DEVICE_BLOCKED = "device_blocked";

    @NotNull
    public static final ErrorKeys INSTANCE = new ErrorKeys();
}
