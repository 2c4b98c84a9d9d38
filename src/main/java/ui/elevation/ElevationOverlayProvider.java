/*
 * Tints Material surface colors with an overlay whose strength grows logarithmically with
 * elevation, optionally adding a faint accent layer, while keeping the input color's alpha. The
 * settings come from theme attributes or the explicit constructor and never change afterwards. The
 * IfEnabled methods change a color only when overlays are enabled and the color, ignoring alpha,
 * equals the surface color. The OnView variants first add the view's parent absolute elevation.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {
    private static final float ELEVATION_OFFSET = 2.0F;

    private static final float ELEVATION_SCALE = 4.5F;

    /**
     * Rounds to 5 out of 255.
     */
    private static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005);

    private final int accentColor;

    private final boolean enabled;

    private final int overlayColor;

    private final int surfaceColor;

    private final float density;
    public ElevationOverlayProvider(@NonNull Context context) {
        // Unresolved attributes default to overlays disabled and to color 0.
        this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false), MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0), MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0), MaterialColors.getColor(context, R.attr.colorSurface, 0), context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(boolean enabled, @ColorInt int overlayColor, @ColorInt int accentColor, @ColorInt int surfaceColor, float density) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    @ColorInt
    public int compositeIfEnabled(@ColorInt int color, float elevation) {
        return (this.enabled && isSurfaceColor(color)) ? compositeOverlay(color, elevation) : color;
    }

    @ColorInt
    public int compositeIfEnabledOnView(@ColorInt int color, float elevation, @NonNull View view) {
        return compositeIfEnabled(color, elevation + getParentAbsoluteElevation(view));
    }

    @ColorInt
    public int compositeOverlay(@ColorInt int color, float elevation) {
        float fraction = elevationOverlayFraction(elevation);
        int alpha = Color.alpha(color);
        // Layering happens on a fully opaque copy of the color, and the original alpha is restored
        // at the end.
        int result = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, fraction);
        // The accent is layered only when some overlay was applied and the accent color is
        // non-zero.
        if (fraction > 0.0F) {
            int accent = this.accentColor;
            if (accent != 0)
                result = MaterialColors.layer(result, ColorUtils.setAlphaComponent(accent, ACCENT_ALPHA));
        }
        return ColorUtils.setAlphaComponent(result, alpha);
    }

    @ColorInt
    public int compositeOverlayOnView(@ColorInt int color, float elevation, @NonNull View view) {
        return compositeOverlay(color, elevation + getParentAbsoluteElevation(view));
    }

    public int alphaForElevation(float elevation) {
        return Math.round(elevationOverlayFraction(elevation) * 255.0F);
    }

    public float elevationOverlayFraction(float elevation) {
        // Elevation is divided by density before the log. Example: density 2 and elevation 8 give
        // ln(1 + 4) * 4.5 + 2, about 9.24, divided by 100 for 0.0924, which alphaForElevation
        // rounds to 24. Zero or negative inputs give 0, and the result is capped at 1.
        return (this.density <= 0.0F || elevation <= 0.0F) ? 0.0F : Math.min(((float)Math.log1p((elevation / this.density)) * 4.5F + 2.0F) / 100.0F, 1.0F);
    }

    @ColorInt
    public int getOverlayColor() {
        return this.overlayColor;
    }

    public float getParentAbsoluteElevation(@NonNull View view) {
        return ViewUtils.getParentAbsoluteElevation(view);
    }

    @ColorInt
    public int getSurfaceColor() {
        return this.surfaceColor;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    private boolean isSurfaceColor(@ColorInt int color) {
        // Only the input's alpha is forced to 255, so this matches only when the stored surface
        // color is itself fully opaque.
        return (ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor);
    }

    @ColorInt
    public int surfaceColorForElevation(float elevation) {
        return compositeIfEnabled(this.surfaceColor, elevation);
    }

    @ColorInt
    public int surfaceColorForElevationOnView(float elevation, @NonNull View view) {
        return surfaceColorForElevation(elevation + getParentAbsoluteElevation(view));
    }
}
