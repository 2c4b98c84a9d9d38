package com.lorrelix.baselibrary.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lorrelix.baseapp.BaseApp;

/** Colours of the keyboard's views. */
public class ViewUtils2 {
    private static final String NIGHT_KEY = "NIGHT_MODE_VALUE";
    private static final String SYSTEM_NIGHT_KEY = "SYSTEM_NIGHT_MODE_VALUE";


    /** The colour a key background is tinted with. */
    public static int resolveColor(int color) {
        return color;
    }

    /** Takes back the colour filter and dimming a skin put on an image. */
    public static void resetImageStyle(ImageView view) {
        view.clearColorFilter();
        view.setImageAlpha(255);
    }

    /** The system is in dark mode. */
    public static boolean isDarkMode() {
        return (BaseApp.appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The night dimming level of the keyboard (0 = off), kept apart for the system's dark and light modes. */
    public static int getBrightness() {
        return isDarkMode() ? PrefUtils.getInt(SYSTEM_NIGHT_KEY, 15) : PrefUtils.getInt(NIGHT_KEY, 0);
    }

    public static void setBrightness(Context context, int level) {
        PrefUtils.putInt(context, isDarkMode() ? SYSTEM_NIGHT_KEY : NIGHT_KEY, level);
    }

    /** Night dimming is on (NightAdjustView sets it with any level above 0). */
    public static boolean isNightMode() {
        return PrefUtils.getBoolean("IS_CURRENT_NIGHT_MODE_V1", false);
    }

    public static int getNightLevel() {
        return getBrightness();
    }

    /** The alpha byte, as two hex digits, of the black laid over the keyboard at a level 0..100 (100 dims by 60%). */
    public static String toAlphaHex(int level) {
        int alpha = Math.round(Math.max(0, Math.min(100, level)) * 1.53f);
        return String.format("%02X", alpha);
    }

    private static Runnable nightListener;

    /** The keyboard registers how it shows a new night level. */
    public static void setOnNightChanged(Runnable listener) {
        nightListener = listener;
    }

    /** Tells the keyboard that the night level changed. */
    public static void notifyChanged() {
        if (nightListener != null) {
            nightListener.run();
        }
    }

    /** A dimming level as reported. */
    public static String getLightness(int level) {
        return String.valueOf(level);
    }

    /** Dims a dialog that the keyboard shows by the night dimming level (0..100), as the keyboard is dimmed. */
    public static void adjustDialogView(View view) {
        int level = Math.max(0, Math.min(100, getBrightness()));
        view.setForeground(level == 0 ? null : new ColorDrawable(Color.argb(Integer.parseInt(toAlphaHex(level), 16), 0, 0, 0)));
    }
}
