package com.lorrelix.skin;

import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.skin.Skin;

/** Keeps the preview address of each installed skin, so that lists can show it offline. */
public class SkinPreviewCache {

    public static void cacheGifPreviewUrl(Skin skin) {
        if (skin.getPreview_url() != null) {
            PrefUtils.putString("skin_preview_" + skin.getName(), skin.getPreview_url());
        }
    }

    public static String getPreviewUrl(String skinName) {
        return PrefUtils.getString("skin_preview_" + skinName, "");
    }
}
