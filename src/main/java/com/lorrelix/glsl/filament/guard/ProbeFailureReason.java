/*
 * Groups the reason codes for probe failures and device blocking as static string constants on a
 * class with a private constructor and one INSTANCE. The codes are plain strings, so any
 * comparison or stored copy depends on the string value rather than on the field name.
 */
package com.lorrelix.glsl.filament.guard;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：统一 probe failure 与 device block 的 reason 常量。
 */
public final class ProbeFailureReason {

    private ProbeFailureReason() {
    }

    @NotNull
    public static final String NONE = "";

    @NotNull
    public static final String PROBE_IN_PROGRESS = "probe_in_progress";

    @NotNull
    public static final String PROBE_CACHED_FAIL = "probe_cached_fail";

    @NotNull
    public static final String INVALID_PARAM = "invalid_param";

    @NotNull
    public static final String INVALID_SHADER_PATH = "invalid_shader_path";

    @NotNull
    public static final String ACTIVITY_START_FAIL = "activity_start_fail";

    @NotNull
    public static final String SHADER_LOAD_FAIL = "shader_load_fail";

    @NotNull
    public static final String VIEW_CREATE_FAIL = "view_create_fail";

    @NotNull
    public static final String RENDER_START_FAIL = "render_start_fail";

    @NotNull
    public static final String FATAL = "fatal";

    @NotNull
    public static final String FLUSH_FAIL = "flush_fail";

    @NotNull
    public static final String PROBE_TIMEOUT = "probe_timeout";

    @NotNull
    public static final String HEARTBEAT_LOST = "heartbeat_lost";

    @NotNull
    public static final String PROBE_PRECHECK_FAIL = "probe_precheck_fail";

    /**
     * Same text as ErrorKeys.DEVICE_BLOCKED, so the two are equal as strings even though they live
     * in different classes.
     */
    @NotNull
    public static final String DEVICE_BLOCKED_REASON = "device_blocked";

    @NotNull
    public static final String USER_CANCEL = "user_cancel";

    @NotNull
    public static final String BACKGROUND_INTERRUPT = "background_interrupt";

    @NotNull
    public static final String STALE_PROBING_RECOVERED = "stale_probing_recovered";

    @NotNull
    public static final String ENGINE = "engine";

    /**
     * TIMEOUT differs from PROBE_TIMEOUT as a string, so an equality check for one never matches
     * the other.
     */
    @NotNull
    public static final String TIMEOUT = "timeout";

    @NotNull
    public static final String UNKNOWN = "unknown";

    @NotNull
    public static final ProbeFailureReason INSTANCE = new ProbeFailureReason();
}
