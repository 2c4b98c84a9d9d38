package com.lorrelix.util;

import android.app.Activity;
import android.content.res.Configuration;

import com.lorrelix.baselibrary.utils.PrefUtils;

import java.util.Locale;

/** The language of the app's own screens: the device's, or Arabic / English when the user switches. */
public final class AppLanguageManager {
    public static final AppLanguageManager instance = new AppLanguageManager();
    static final String KEY = "APP_LANGUAGE";

    private AppLanguageManager() {
    }

    public String getLanguage() {
        return PrefUtils.getString(KEY, Locale.getDefault().getLanguage());
    }

    /** Switches between Arabic and English and shows the screen again in it. */
    public void switchLanguage(Activity activity) {
        String language = "ar".equals(getLanguage()) ? "en" : "ar";
        PrefUtils.putString(KEY, language);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        activity.recreate();
    }
}
