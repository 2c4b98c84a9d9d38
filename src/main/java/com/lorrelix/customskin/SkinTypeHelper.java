package com.lorrelix.customskin;

import com.lorrelix.api.ApiClient;

/**
 * The custom skin editor's server lists are kept per area: their topics end with the app's area
 * (skin_key_iraq, skin_effect_iraq, ...).
 */
public final class SkinTypeHelper {

    private SkinTypeHelper() {
    }

    public static String skinType() {
        return ApiClient.getArea();
    }

    public static String getTopicSuffix() {
        return skinType();
    }
}
