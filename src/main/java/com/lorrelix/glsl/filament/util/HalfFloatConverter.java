/*
 * Converts a float to IEEE 754 half-precision bits stored in a short. From API 26 it uses
 * Half.toHalf; below that it splits the float into sign, exponent and fraction and rebuilds each,
 * covering NaN, infinity, tiny values flushed to zero, subnormals and overflow.
 */
package com.lorrelix.glsl.filament.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Half;

import kotlin.ranges.RangesKt;
import org.jetbrains.annotations.NotNull;

/**
 * 功能：提供 float 转 half-float 的工具。
 */
public final class HalfFloatConverter {
    private HalfFloatConverter() {
    }

    @NotNull
    public static final HalfFloatConverter INSTANCE = new HalfFloatConverter();

    /**
     * 功能：将 Float 转为 Half 的短整型表示。
     *
     * <p>实现：在 API 26+ 使用系统实现，在低版本使用兼容算法。</p>
     */
    @SuppressLint("HalfFloat")
    public final short toHalfFloat(float value) {
        if (Build.VERSION.SDK_INT >= 26) {
            return Half.toHalf(value);
        }
        int bits = Float.floatToRawIntBits(value);
        int sign = ((bits >>> 16) & 0x8000);
        int exp = ((bits >>> 23) & 0xFF);
        int frac = (bits & 0x7FFFFF);
       
        int half;
        if (exp == 0xFF) {
            // Inf or NaN
            if (frac != 0) {
                // NaN：保证尾数非零
                half = sign | 0x7C00 | RangesKt.coerceAtLeast(frac >>> 13, 1);
            } else {
                // Inf
                half = sign | 0x7C00;
            }
        } else if (exp == 0) {
            // Zero or subnormal: too small to matter
            half = sign;
        } else {
            // Rebias the exponent from 127 to 15; for 1.0f, exp 127 gives newExp 15 and the result
            // is 0x3C00.
            int newExp = exp - 127 + 15;
            if (newExp <= 0) {
                // Subnormal
                if (newExp < -10) {
                    half = sign;
                } else {
                    int mantissa = frac | 0x800000;
                    int shift = 14 - newExp;
                    // Addition binds before OR, so the rounding bit just below the cut is added to
                    // the shifted mantissa, implicit leading 1 included, before the sign is
                    // applied.
                    half = sign | (mantissa >>> shift) + (((mantissa >>> (shift - 1)) & 1) != 0 ? 1 : 0);
                }
            } else {
                // Normal
                int roundFrac = frac + 0x1000; // Round to nearest
                // Adding 0x1000 rounds the 13 dropped bits half up; a carry into bit 23 means the
                // fraction overflowed, so it resets and the exponent rises by one.
                if ((roundFrac & 0x800000) != 0) {
                    roundFrac = 0;
                    newExp++;
                }
                if (newExp >= 0x1F) {
                    half = sign | 0x7C00;
                } else {
                    half = sign | (newExp << 10) | (roundFrac >>> 13);
                }
            }
        }
        return (short) half;
    }
}
