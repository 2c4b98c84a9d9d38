/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lorrelix.glsl.filament.util;

public final class FilamentUtils {
}
