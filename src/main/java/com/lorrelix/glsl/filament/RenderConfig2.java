/*
 * Declares a read-only layout contract: an implementer reports rows and columns of keys with
 * per-key position, size, code, span and flags, plus overall size, padding, gaps, offsets and
 * styling values. The named int constants are repeated in the nested Companion so they can also be
 * read through COMPANION. DefaultImpls supplies static fallbacks for twelve float getters by
 * forwarding to RenderOptionsDefaults, which returns 0 for each.
 */
package com.lorrelix.glsl.filament;

import org.jetbrains.annotations.NotNull;

/**
 * 渲染配置取值接口。
 */
public interface RenderConfig2 {
    /**
     * The constant groups reuse the same small values, so ALIGN_END, ORIENTATION_GRID and
     * FLAG_STICKY are all 2, and a bare int does not reveal which group it belongs to.
     */
    int SLOT_0 = 0;
    int CHANNEL_1 = 1;
    int PHASE_2 = 2;
    int LEVEL_3 = 3;
    int ALIGN_START = 0;
    int ALIGN_CENTER = 1;
    int ALIGN_END = 2;
    int ALIGN_JUSTIFY = 3;
    int ORIENTATION_HORIZONTAL = 0;
    int ORIENTATION_VERTICAL = 1;
    int ORIENTATION_GRID = 2;
    int GRAVITY_TOP = 0;
    int GRAVITY_BOTTOM = 1;
    /**
     * FLAG values count 0 to 3 rather than being separate bits, so FLAG_HIDDEN (3) equals
     * FLAG_REPEAT | FLAG_STICKY (1 | 2); they compare as single values, not as combinable masks.
     */
    int FLAG_NONE = 0;
    int FLAG_REPEAT = 1;
    int FLAG_STICKY = 2;
    int FLAG_HIDDEN = 3;
    /**
     * Not a compile-time constant, so reading COMPANION initializes this interface, which in turn
     * creates Companion.INSTANCE.
     */
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    int getColumnCount(int row);

    int getRowCount();

    float getWidth();

    float getKeyX(int row, int column);

    int getRowFlags(int row);

    float getKeyY(int row, int column);

    int getKeyCode(int row, int column);

    float getKeyWidth(int row, int column);

    float getHeight();

    float getPaddingLeft();

    int getOrientation();

    float getPaddingTop();

    float getPaddingRight();

    float getRowY(int row);

    float getRowHeight(int row);

    float getPaddingBottom();

    float getHorizontalGap();

    float getVerticalGap();

    float getCornerRadius();

    float getKeyHeight(int row, int column);

    float getOffsetX();

    float getOffsetY();

    int getKeyFlags(int row, int column);

    float getBorderWidth();

    float getShadowRadius();

    int getAlignment();

    float getTextSize();

    int getKeySpan(int row, int column);

    int getGravity();

    float getScale();

    float getElevation();

    /**
     * Mirrors every interface constant with the same value; a change to one copy must be made to
     * the other, or the two readings will disagree.
     */
    final class Companion {
        public static final int SLOT_0 = 0;
        public static final int CHANNEL_1 = 1;
        public static final int PHASE_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int ALIGN_START = 0;
        public static final int ALIGN_CENTER = 1;
        public static final int ALIGN_END = 2;
        public static final int ALIGN_JUSTIFY = 3;
        public static final int ORIENTATION_HORIZONTAL = 0;
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_GRID = 2;
        public static final int GRAVITY_TOP = 0;
        public static final int GRAVITY_BOTTOM = 1;
        public static final int FLAG_NONE = 0;
        public static final int FLAG_REPEAT = 1;
        public static final int FLAG_STICKY = 2;
        public static final int FLAG_HIDDEN = 3;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Each method takes the config explicitly and forwards to the same-named RenderOptionsDefaults
     * method, so it returns 0.0f without reading the config; all of them are marked deprecated.
     */
    final class DefaultImpls {
        @Deprecated
        public static float getPaddingLeft(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.paddingLeft(config);
        }

        @Deprecated
        public static float getPaddingTop(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.paddingTop(config);
        }

        @Deprecated
        public static float getPaddingRight(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.paddingRight(config);
        }

        @Deprecated
        public static float getPaddingBottom(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.paddingBottom(config);
        }

        @Deprecated
        public static float getHorizontalGap(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.horizontalGap(config);
        }

        @Deprecated
        public static float getVerticalGap(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.verticalGap(config);
        }

        @Deprecated
        public static float getCornerRadius(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.cornerRadius(config);
        }

        @Deprecated
        public static float getOffsetX(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.offsetX(config);
        }

        @Deprecated
        public static float getOffsetY(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.offsetY(config);
        }

        @Deprecated
        public static float getBorderWidth(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.borderWidth(config);
        }

        @Deprecated
        public static float getShadowRadius(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.shadowRadius(config);
        }

        @Deprecated
        public static float getElevation(@NotNull RenderConfig2 config) {
            return RenderOptionsDefaults.elevation(config);
        }
    }
}
