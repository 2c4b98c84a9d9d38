/*
 * Maps the app variant from config.AppVariant.getVariant() to the skin the keyboard starts with,
 * and compares skin names against that choice. The name is recomputed on every call rather than
 * stored, and variants 5, 6, 9, 11, 12 and 13 form the set checked by both isCustomSkinType and
 * isBuiltInSkin.
 */
package com.lorrelix.softkeyboard.skin;

import android.content.Context;

import androidx.annotation.NonNull;

public class SkinNames {
    public static String defaultSkinName = "default";


    public static boolean isCustomSkinType(){
       int version =  config.AppVariant.getVariant();
        switch (version){
            case 5:
            case 6:
            case 9:
            case 11:
            case 12:
            case 13:
                return true;
        }
        return false;
    }

    @NonNull
      public static String getCurrentSkinName(Context context){
          String skinName = defaultSkinName;
          int version =  config.AppVariant.getVariant();
          switch (version){
              case 5:
                  skinName = "skin_BusinessBlack";
                  break;
              case 6:
                  skinName = "xiami-ios";
                  break;
              case 9:
                  skinName = "skin_jianhei_2";
                  break;
              case 11:
                  skinName = "skin_black";
                  break;
              case 12:
              case 13:
                  break;
          }
          return skinName;
      }

    public static boolean isCurrentSkin(Context context, @NonNull String skinName) {
        return getCurrentSkinName(context).equals(skinName);
    }

    /**
     * Excluding "default" first makes this true only when a variant-specific skin is current and
     * equals skinName.
     */
    public static boolean isCurrentNonDefaultSkin(Context context, @NonNull String skinName) {
        return !defaultSkinName.equals(skinName) && isCurrentSkin(context, skinName);
    }


    public static boolean isBuiltInSkin() {
        // getVariant() is called once per comparison, and the accepted set is the same as in
        // isCustomSkinType.
        return 5 == config.AppVariant.getVariant()
                || config.AppVariant.getVariant() == 11
                ||  config.AppVariant.getVariant() == 6
                ||  config.AppVariant.getVariant() == 12
                ||  config.AppVariant.getVariant() == 13
                || config.AppVariant.getVariant() == 9;

    }
}
