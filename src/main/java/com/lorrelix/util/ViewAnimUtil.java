package com.lorrelix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** Rounded and tinted backgrounds for dialogs and guide steps. */
public class ViewAnimUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** A rounded rectangle of the colour; radius in dp. */
    public static void setRoundBackground(View view, float radiusDp, int color) {
        view.setBackground(round(view, radiusDp, color));
    }

    /** A rounded rectangle of the colour behind the image, with padding in dp around it. */
    public static void setImageRoundBackground(ImageView view, float radiusDp, int color, int paddingDp) {
        int padding = (int) (paddingDp * view.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        setRoundBackground(view, radiusDp, color);
    }

    /** The colour at the given alpha (0..255) as the view's background. */
    public static void applyBackground(View view, int alpha, int color) {
        view.setBackground(round(view, 0, (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF)));
    }

    private static GradientDrawable round(View view, float radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
