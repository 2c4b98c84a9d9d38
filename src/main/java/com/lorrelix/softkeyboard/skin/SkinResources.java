/*
 * Holds the name of the active skin and swaps in fixed colours and packaged drawables when that
 * skin is "xiami-ios", leaving every other skin on the caller's defaults. initCurrentSkin has to
 * run before getColor or getDrawable, since both compare against currentSkin; while it is null
 * neither overrides anything. SkinLoader.loadDrawable calls getDrawable when a skin file cannot be
 * decoded, so under that skin packaged *_ios images stand in for missing files. A separate variant
 * check in getDrawable also replaces one space-key icon whatever the skin.
 */
package com.lorrelix.softkeyboard.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.lorrelix.baselibrary.utils.PrefUtils;

public class SkinResources {

    /**
     * Static and shared process-wide; set only by initCurrentSkin here, and read by getColor and
     * getDrawable, which treat every value other than "xiami-ios" alike.
     */
    public static String currentSkin;

    /**
     * With isInit set, the stored keyboard height picks the branch: a height of 0, which is also
     * the result when none is stored, replaces any saved name with the variant's skin from
     * SkinNames and saves it. A non-zero height keeps the saved name and only fills in "default"
     * when it is empty.
     */
    public static void initCurrentSkin(Context context, boolean isInit) {
        if (isInit) {
            int mainHeight = PrefUtils.getInt(context, "CURRENT_KEYBOARD_HEIGHT_V1", 0);
            SkinResources.currentSkin = PrefUtils.getString(context, "current_skin_name", "");
            // Example: height 0 under variant 5 saves and uses "skin_BusinessBlack" even if
            // "default" was saved, while a non-zero height with "skin_black" saved keeps
            // "skin_black" and writes nothing.
            if (mainHeight == 0) {
                SkinResources.currentSkin = SkinNames.getCurrentSkinName(context);
                PrefUtils.putString(context, "current_skin_name", SkinResources.currentSkin);
            } else if (TextUtils.isEmpty(SkinResources.currentSkin)) {
                SkinResources.currentSkin = SkinNames.defaultSkinName;
                PrefUtils.putString(context, "current_skin_name", SkinResources.currentSkin);
            }
        }else {
            // Only the in-memory field changes; the saved name is left for the next call with
            // isInit set.
            SkinResources.currentSkin = SkinNames.defaultSkinName;
        }
    }

    /**
     * The returned int is a colour value: a listed name under "xiami-ios" yields Color.parseColor
     * of a fixed hex string, while any other name or skin returns resDefId unchanged, so resDefId
     * must already be a colour and not a resource id.
     */
    public static int getColor(String colorName, int resDefId){
        int resId = resDefId;
        if ("xiami-ios".equals(currentSkin)){
            // A String switch calls colorName.hashCode(), so a null name throws
            // NullPointerException under "xiami-ios"; with other skins the switch is never
            // reached.
            switch(colorName){
                // Names that fall through share one value; e.g. "color_key_text" and
                // "color_candidates_text" both get the colour parsed from "#616161".
                case "color_slide_input_trail":
                    resId =  Color.parseColor("#0687f2");
                    break;
                case "color_hand_write_paint_n":
                case "color_left_text":
                case "color_candidates_text":
                case "color_key_text":
                    resId =  Color.parseColor("#616161");
                    break;
                case "color_preview_text_night":
                case "color_hand_write_bkg_n":
                case "color_preview_text":
                case "color_func_key_text":
                    resId =  Color.parseColor("#ffffff");
                    break;
                case "color_key_small_text":
                    resId =  Color.parseColor("#90969d");
                    break;
                case "color_tool_bar_tint":
                    resId =  Color.parseColor("#859caa");
                    break;
                case "color_tool_bar_tint_press":
                    resId =  Color.parseColor("#2697f2");
                    break;
                case "color_mini_setting_text":
                    resId =  Color.parseColor("#57697f");
                    break;
                case "color_mini_icon_tint":
                    resId =  Color.parseColor("#7a8d9b");
                    break;
            }
        };
        return resId;
    }

    /**
     * Uses resDefId unless the skin is "xiami-ios" and imgName exactly matches a listed file name;
     * e.g. "bkg_key_up.png" becomes R.drawable.sg_key_up_ios. The names carry their .png
     * extension, so a ".webp" name or a name mapped by SkinLoader.resolveIconName to something
     * unlisted keeps the default.
     */
    public static Drawable getDrawable(Context context, String imgName, int resDefId){
        int resId = resDefId;
        if ("xiami-ios".equals(currentSkin)){
            // As in getColor, a null imgName throws NullPointerException here, but only when the
            // skin is "xiami-ios".
            switch(imgName){
                case "bkg_key_down.png":
                    resId =  R.drawable.sg_key_down_ios;
                    break;
                case "bkg_key_up.png":
                    resId =  R.drawable.sg_key_up_ios;
                    break;
                case "bkg_enter_key_up.png":
                    resId =  R.drawable.bkg_enter_key_up_ios;
                    break;
                case "bkg_enter_key_down.png":
                    resId =  R.drawable.bkg_enter_key_down_ios;
                    break;
                case "bkg_func_key_up.png":
                    resId =  R.drawable.bkg_func_key_up_ios;
                    break;
                case "bkg_func_key_down.png":
                    resId =  R.drawable.bkg_func_key_down_ios;
                    break;
                case "bkg_panel_button_selected.png":
                    resId =  R.drawable.bkg_panel_button_selected_ios;
                    break;
                case "bkg_preview.png":
                    resId =  R.drawable.key_preview_ios;
                    break;
                case "bkg_keyboard.png":
                    resId =  R.drawable.sg_inputview_bkg_ios;
                    break;
                case "bkg_popup.png":
                    resId =  R.drawable.bkg_popup_ios;
                    break;
                case "bkg_left.png":
                    resId =  R.drawable.bkg_left_ios;
                    break;
                case "bkg_candidates_left.png":
                    resId =  R.drawable.bkg_candidates_left_ios;
                    break;
                case "bkg_candidates_mid.png":
                    resId =  R.drawable.bkg_candidates_mid_ios;
                    break;
                case "bkg_candidates_pressed.png":
                    resId =  R.drawable.bkg_candidates_pressed_ios;
                    break;
                case "bkg_candidates_right.png":
                    resId =  R.drawable.bkg_candidates_right_ios;
                    break;
                case "bkg_panel.png":
                    resId =  R.drawable.bkg_panel_ios;
                    break;
                // Each language's space-key icon maps to its own *_ios drawable; the variant check
                // below can still replace the French one afterwards.
                case "ic_key_space_dark.png":
                    resId =  R.drawable.ic_key_space_dark_ios;
                    break;
                case "ic_key_space_light.png":
                    resId =  R.drawable.ic_key_space_light_ios;
                    break;
                case "ic_key_space_arabic.png":
                    resId =  R.drawable.ic_key_space_arabic_ios;
                    break;
                case "ic_key_space_english.png":
                    resId =  R.drawable.ic_key_space_english_ios;
                    break;
                case "ic_key_space_french.png":
                    resId =  R.drawable.ic_key_space_french_ios;
                    break;
                case "ic_key_space_latin.png":
                    resId =  R.drawable.ic_key_space_latin_ios;
                    break;
                case "ic_left.png":
                    resId =  R.drawable.ic_left_ios;
                    break;
                case "ic_right.png":
                    resId =  R.drawable.ic_right_ios;
                    break;
                case "ic_english.png":
                    resId =  R.drawable.ic_english_ios;
                    break;
                case "ic_french.png":
                    resId =  R.drawable.ic_french_ios;
                    break;
                case "ic_arabic.png":
                    resId =  R.drawable.ic_arabic_ios;
                    break;
                case "ic_latin.png":
                    resId =  R.drawable.ic_latin_ios;
                    break;
                case "ic_english_selected.png":
                    resId =  R.drawable.ic_english_selected_ios;
                    break;
                case "ic_french_selected.png":
                    resId =  R.drawable.ic_french_selected_ios;
                    break;
                case "ic_arabic_selected.png":
                    resId =  R.drawable.ic_arabic_selected_ios;
                    break;
                case "ic_latin_selected.png":
                    resId =  R.drawable.ic_latin_selected_ios;
                    break;
                case "ic_collapse.png":
                    resId =  R.drawable.ic_collapse_ios;
                    break;
                case "ic_key_backspace.png":
                    resId =  R.drawable.ic_key_backspace_ios;
                    break;
                case "ic_key_done.png":
                    resId =  R.drawable.ic_key_done_ios;
                    break;
                case "ic_emoji.png":
                    resId =  R.drawable.ic_emoji_ios;
                    break;
                case "ic_key_send.png":
                    resId =  R.drawable.ic_key_send_ios;
                    break;
                case "ic_key_next.png":
                    resId =  R.drawable.ic_key_next_ios;
                    break;
                case "ic_key_search.png":
                    resId =  R.drawable.ic_key_search_ios;
                    break;
                case "ic_key_shift_before.png":
                    resId =  R.drawable.ic_key_shift_before_ios;
                    break;
                case "ic_key_shift_perm.png":
                    resId =  R.drawable.ic_key_shift_perm_ios;
                    break;
                case "ic_key_shift_temp.png":
                    resId =  R.drawable.ic_key_shift_temp_ios;
                    break;
                case "ic_key_enter.png":
                    resId =  R.drawable.ic_key_enter_ios;
                    break;
                case "ic_settings.png":
                    resId =  R.drawable.ic_settings_ios;
                    break;
                case "ic_gif.png":
                    resId =  R.drawable.ic_gif_ios;
                    break;
                case "ic_settings_selected.png":
                    resId =  R.drawable.ic_settings_selected_ios;
                    break;
                case "ic_close.png":
                    resId =  R.drawable.ic_close_ios;
                    break;

            }
        };
        // The swap compares the final id, so it applies whether the French icon came from the name
        // switch or was passed in as resDefId.
        if(5 == config.AppVariant.getVariant()) {
            if (resId == R.drawable.ic_key_space_french_ios) {
                resId = R.drawable.ic_key_space_english_ios;
            }
        }
        // Resolved against the app resources with no theme; Resources throws NotFoundException for
        // an id that names no drawable, so resDefId must be valid whenever no override applies.
        return ResourcesCompat.getDrawable(context.getResources(), resId, null);

    }
}
