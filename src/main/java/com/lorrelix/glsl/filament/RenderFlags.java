/*
 * Keeps one static on/off switch that is false until setEnabled runs; because the field is static,
 * the value belongs to the class rather than to INSTANCE.
 */
package com.lorrelix.glsl.filament;

import org.jetbrains.annotations.NotNull;

/**
 * 渲染相关的全局开关。
 */
public final class RenderFlags {

    @NotNull
    public static final RenderFlags INSTANCE = new RenderFlags();
    private static boolean enabled = false;

    private RenderFlags() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        RenderFlags.enabled = enabled;
    }
}
