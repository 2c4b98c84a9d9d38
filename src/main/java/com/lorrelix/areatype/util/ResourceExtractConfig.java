/*
 * Process-wide holder of flags about whether bundled resources still need extracting, backed by
 * PrefUtils. The constructor loads three fixed flags once. Their setters update both the cached
 * field and preferences, except that setBpeExtracted persists only false. Flags for individual
 * resources are stored under a key that resolveResourceKey may extend with a "-N" suffix for the
 * current variant or app id. checkExtracted also deletes the older, lower-numbered keys.
 */
package com.lorrelix.areatype.util;

import android.text.TextUtils;

import com.lorrelix.baselibrary.utils.PrefUtils;

import config.AppVariant;

public class ResourceExtractConfig {
    private final String skinExtractKey = "skin_extract";
    private final String soundExtractKey = "sound_extract";
    private final String bpeExtractKey = "bpe_extract_v1";
    private final String imageEditorExtractKey = "image_editor_extract";
    private final String faceEmojiKey = "FACE_EMOJI_KEY_V1";
    /**
     * Changing this string makes any stored value mismatch, so isBpeExtracted reports true again
     * on the next construction.
     */
    private final String bpeVersion = "2022.11.24";
    private static ResourceExtractConfig instance;
    private boolean bpeExtracted;
    private boolean imageEditorExtracted;
    private boolean faceEmojiEnabled;

    private ResourceExtractConfig() {
        // True unless preferences hold exactly bpeVersion; an absent key reads as "" and gives
        // true.
        bpeExtracted = !bpeVersion.equals(PrefUtils.getString(bpeExtractKey, ""));
        // Absent keys read as true for this flag and the next.
        imageEditorExtracted = PrefUtils.getBoolean(imageEditorExtractKey, true);
        faceEmojiEnabled = PrefUtils.getBoolean(faceEmojiKey, true);
    }

    /**
     * Builds the instance on the first call, reading preferences once; later calls reuse the
     * cached flags.
     */
    public static ResourceExtractConfig getInstance() {
        if (instance == null) {
            instance = new ResourceExtractConfig();
        }
        return instance;
    }

    public boolean isBpeExtracted() {
        return bpeExtracted;
    }


    public boolean isFaceEmojiEnabled() {
        return faceEmojiEnabled;
    }

    public boolean isImageEditorExtracted() {
        return imageEditorExtracted;
    }

    public boolean checkExtracted(String resourceKey) {
        // An empty or null key reports true without touching preferences.
        if (TextUtils.isEmpty(resourceKey)) {
            return true;
        }
        String extractKey = resolveResourceKey(resourceKey);
        try {
            // The number after the last "-" in the resolved key gives N, and keys resourceKey,
            // resourceKey-1 … resourceKey-(N-1) are removed. Example: variant 11 and
            // "skin_BusinessBlack" resolve to "skin_BusinessBlack-2". That removes
            // "skin_BusinessBlack" and "skin_BusinessBlack-1", then reads "-2". An unsuffixed key
            // such as "skin_snow" makes parseInt throw, which is ignored, so nothing is removed.
            String[] keys = extractKey.split("-");
            int size = Integer.parseInt(keys[keys.length - 1]);
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    PrefUtils.remove(resourceKey);
                } else {
                    PrefUtils.remove(resourceKey + "-" + i);
                }
            }
        } catch (Exception ignored) {
        }
        // A key never written reads as true.
        return PrefUtils.getBoolean(extractKey, true);
    }

    public void setFaceEmojiEnabled(boolean faceEmojiEnabled) {
        this.faceEmojiEnabled = faceEmojiEnabled;
        PrefUtils.putBoolean(faceEmojiKey, faceEmojiEnabled);
    }

    public void setBpeExtracted(boolean bpeExtracted) {
        this.bpeExtracted = bpeExtracted;
        // Only false is persisted, by storing the version. True changes the field alone, so the
        // next construction recomputes the flag from preferences.
        if (!bpeExtracted) {
            PrefUtils.putString(bpeExtractKey, bpeVersion);
        }
    }

    public void setImageEditorExtracted(boolean imageEditorExtracted) {
        this.imageEditorExtracted = imageEditorExtracted;
        PrefUtils.putBoolean(imageEditorExtractKey, imageEditorExtracted);
    }

    public void setResourceExtracted(String key, boolean extracted) {
        if (!TextUtils.isEmpty(key)) {
            // Written under the resolved key, the same key checkExtracted reads.
            key = resolveResourceKey(key);
            PrefUtils.putBoolean(key, extracted);
        }
    }

    /**
     * Returns the key unchanged unless the current variant and key match one of the listed pairs;
     * each match appends "-N". Under variant 5, the app-id checks run only when the key is neither
     * skin_black nor skin_zhaimoon.
     */
    private String resolveResourceKey(String key) {
        // Appends the variant-specific version suffix to certain resource keys
        int currentVariant = AppVariant.getVariant();
        if (currentVariant == 5) {
            if ("skin_black".equals(key)
                    || "skin_zhaimoon".equals(key)) {
                key += "-1";
            } else if ("com.lorrelix.softkeyboard.saudi".equals(AppVariant.getAppId())) {
                if ("skin_Marshmello_1".equals(key)) {
                    key += "-1";
                }
            } else if ("com.lorrelix.softkeyboard.iraq".equals(AppVariant.getAppId())) {
                if ("skin_blackcat_shake".equals(key)
                        || "skin_yutang_d3".equals(key)) {
                    key += "-1";
                }
            }

            // This runs after the branches above, so it applies to every variant-5 app id.
            if ("skin_BusinessBlack".equals(key)) {
                key += "-3";
            }
        } else if (currentVariant == 11) {
            if ("skin_black".equals(key)) {
                key += "-1";
            } else if ("skin_BusinessBlack".equals(key)) {
                key += "-2";
            }
        } else if (currentVariant == 9) {
            if ("skin_Business_2".equals(key)
                    || "skin_game_hong".equals(key)
                    || "skin_jianhei_2".equals(key)
                    || "skin_moon3".equals(key)) {
                key += "-1";
            }
        } else if (currentVariant == 3) {
            if ("skin_snow".equals(key)
                    || "skin_hsk_duli".equals(key)
                    || "skin_BlackGreen".equals(key)) {
                key += "-1";
            }
        } else if (currentVariant == 4) {
            if ("skin_jijian_hei".equals(key)
                    || "skin_blackred".equals(key)) {
                key += "-1";
            } else if ("skin_IranFootballTwo".equals(key)) {
                key += "-2";
            }
        } else if (currentVariant == 6) {
            if ("xiami-ios".equals(key)) {
                key += "-3";
            } else if ("skin_BusinessBlack".equals(key)
                    || "skin_huawen_d5".equals(key)
                    || "skin_iosblack".equals(key)
                    || "skin_jixie_honghei".equals(key)
                    || "skin_keai_xiantiao".equals(key)
                    || "skin_langman_rose2".equals(key)
                    || "skin_zhaiyue_2021".equals(key)) {
                key += "-1";
            }
        } else if (currentVariant == 12) {
            if ("xiami-ios".equals(key)) {
                key += "-1";
            } else if ("skin_BusinessBlack".equals(key)
                    || "skin_huawen_d5".equals(key)
                    || "skin_iosblack".equals(key)
                    || "skin_jixie_honghei".equals(key)
                    || "skin_keai_xiantiao".equals(key)
                    || "skin_langman_rose2".equals(key)
                    || "skin_zhaiyue_2021".equals(key)) {
                key += "-1";
            }
        } else if (currentVariant == 13) {
            if ("xiami-ios".equals(key)) {
                key += "-2";
            } else if ("skin_fenzi_cute".equals(key)
                    || "skin_iosblack".equals(key)
                    || "skin_kulou_lv".equals(key)
                    || "skin_moon_space".equals(key)
                    || "skin_shanyinbai_d5".equals(key)) {
                key += "-2";
            }
        }

        return key;
    }

}
