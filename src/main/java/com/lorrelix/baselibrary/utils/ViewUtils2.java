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

    /** A dimming level as reported. */
    public static String getLightness(int level) {
        return String.valueOf(level);
    }

    /** Dims a dialog that the keyboard shows by the night dimming level (0..100), as the keyboard is dimmed. */
    public static void adjustDialogView(View view) {
        int level = Math.max(0, Math.min(100, getBrightness()));
        view.setForeground(level == 0 ? null : new ColorDrawable(Color.argb(level * 255 / 100, 0, 0, 0)));
    }
}
