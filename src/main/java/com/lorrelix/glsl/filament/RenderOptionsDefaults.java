/*
 * Supplies fallback values for twelve RenderConfig2 float getters, all 0.0f: each public accessor,
 * such as paddingLeft, forwards to its default-prefixed twin, which ignores the config and returns
 * zero. RenderConfig2.DefaultImpls calls the accessors, so editing a default method changes what
 * those fallbacks report. A static initializer reads RenderConfig2.COMPANION first, so the
 * interface and its Companion are initialized before any method here runs.
 */
package com.lorrelix.glsl.filament;

/**
 * {@link RenderConfig2} 中带默认实现的取值，默认均为 0。
 */
public final class RenderOptionsDefaults {
    static {
        // 触发 RenderConfig2 的类初始化
        RenderConfig2.Companion companion = RenderConfig2.COMPANION;
    }

    /**
     * Never touches config, so a null argument is accepted and still yields 0.0f; the same holds
     * for every default method below.
     */
    public static float defaultPaddingLeft(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultPaddingTop(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultPaddingRight(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultPaddingBottom(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultHorizontalGap(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultVerticalGap(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultCornerRadius(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultOffsetX(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultOffsetY(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultBorderWidth(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultShadowRadius(RenderConfig2 config) {
        return 0.0f;
    }

    public static float defaultElevation(RenderConfig2 config) {
        return 0.0f;
    }

    /**
     * The accessors add no logic of their own and pass config through unchanged, so the result is
     * decided entirely by the default method.
     */
    public static float paddingLeft(RenderConfig2 config) {
        return defaultPaddingLeft(config);
    }
 
    public static float paddingTop(RenderConfig2 config) {
        return defaultPaddingTop(config);
    }
 
    public static float paddingRight(RenderConfig2 config) {
        return defaultPaddingRight(config);
    }
 
    public static float paddingBottom(RenderConfig2 config) {
        return defaultPaddingBottom(config);
    }
 
    public static float horizontalGap(RenderConfig2 config) {
        return defaultHorizontalGap(config);
    }
 
    public static float verticalGap(RenderConfig2 config) {
        return defaultVerticalGap(config);
    }
 
    public static float cornerRadius(RenderConfig2 config) {
        return defaultCornerRadius(config);
    }
 
    public static float offsetX(RenderConfig2 config) {
        return defaultOffsetX(config);
    }
 
    public static float offsetY(RenderConfig2 config) {
        return defaultOffsetY(config);
    }
 
    public static float borderWidth(RenderConfig2 config) {
        return defaultBorderWidth(config);
    }
 
    public static float shadowRadius(RenderConfig2 config) {
        return defaultShadowRadius(config);
    }
 
    /**
     * Adding another defaulted getter needs three pieces: a default method, an accessor here, and
     * a matching DefaultImpls entry in RenderConfig2.
     */
    public static float elevation(RenderConfig2 config) {
        return defaultElevation(config);
    }
}
