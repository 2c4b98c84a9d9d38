package com.lorrelix.ime.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.lorrelix.baseapp.BaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The typefaces of the app's screens and of the keyboard. A named typeface is loaded from the
 * app's assets (fonts/NAME or NAME) once and cached; the system font stands in when it is missing.
 */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();
    private final Map<String, Typeface> cache = new HashMap<>();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface(String name) {
        if (TextUtils.isEmpty(name)) {
            return getTypeface();
        }
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            for (String path : new String[]{"fonts/" + name, name}) {
                try {
                    typeface = Typeface.createFromAsset(BaseApp.appContext.getAssets(), path);
                    break;
                } catch (RuntimeException ignored) {
                    // not in this folder
                }
            }
            if (typeface == null) {
                typeface = Typeface.create(name, Typeface.NORMAL);
            }
            cache.put(name, typeface);
        }
        return typeface;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getCurrentTypeface() {
        return getTypeface();
    }

    public Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getRegularTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getTextTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getTitleTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getTabTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getNumberTypeface() {
        return Typeface.MONOSPACE;
    }

    public Typeface getCoinTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getLinkTypeface() {
        return Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
    }
}
