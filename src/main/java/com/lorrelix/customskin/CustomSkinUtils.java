package com.lorrelix.customskin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.KeySkin;
import com.lorrelix.softkeyboard.skin.SkinLoader;
import com.lorrelix.softkeyboard.skin.SkinManager;

import java.util.List;

import ime.arabickeyboard.ArabicKeyboardHelper;

/** The keyboard and key icons of the custom skin editor's preview. */
public class CustomSkinUtils {

    /** The Arabic keyboard as the keyboard builds it (the first keyboard when it has none). */
    public static KeyboardConfig getKeyboardConfig() {
        List<KeyboardConfig> configs = ArabicKeyboardHelper.buildKeyboardConfigs(BaseApp.appContext);
        for (KeyboardConfig config : configs) {
            if (ArabicKeyboardHelper.getArabicName().equals(config.getName())) {
                return config;
            }
        }
        return configs.get(0);
    }

    /** The enter key icon of the key style, or with none the built-in icon tinted with color (clear: untinted). */
    public static Drawable getEnterDrawable(Context context, KeySkin keySkin, int color, boolean clear) {
        return keyIcon(context, keySkin, "ic_key_enter.png", R.drawable.ic_key_enter_ios, color, clear);
    }

    public static Drawable getDeleteDrawable(Context context, KeySkin keySkin, int color, boolean clear) {
        return keyIcon(context, keySkin, "ic_key_backspace.png", R.drawable.ic_key_backspace_ios, color, clear);
    }

    private static Drawable keyIcon(Context context, KeySkin keySkin, String name, int resId, int color, boolean clear) {
        if (keySkin != null) {
            return SkinLoader.loadDrawable(context, keySkin, name, resId);
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        return clear ? SkinManager.clearDrawableTint(drawable) : SkinManager.tintDrawable(drawable, color);
    }
}
