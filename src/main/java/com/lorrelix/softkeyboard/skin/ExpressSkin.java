package com.lorrelix.softkeyboard.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.lorrelix.baselibrary.utils.JsonUtils;

import java.io.File;
import java.io.FileReader;
import java.io.Serializable;

/**
 * The colours a skin gives the emoji and sticker panel (express.json in the skin folder): the top
 * tab bar, the middle pages and pop-ups, and the bottom tab bar.
 */
public class ExpressSkin implements Serializable {
    public String topBkg;
    public String topColor;
    public String topTabSel;
    public String midBkg;
    public String midColor;
    public String midSub;
    public String midDivide;
    public String midPress;
    public String midDotNor;
    public String midDotSel;
    public String popBkg;
    public String popColor;
    public String bottomBkg;
    public String bottomColor;
    public String bottomSel;
    public String bottomShadow;

    /** A colour as "#AARRGGBB" or "0xAARRGGBB"; a missing or bad one throws, as Color.parseColor. */
    public int parse(String color) {
        if (color != null && color.startsWith("0x")) {
            color = "#" + color.substring(2);
        }
        return Color.parseColor(color);
    }

    public Drawable getTopSelDrawable() {
        return selector(topTabSel, android.R.attr.state_selected);
    }

    public Drawable getMidPressDrawable() {
        return selector(midPress, android.R.attr.state_pressed);
    }

    public Drawable getBottomSelDrawable() {
        return selector(bottomSel, android.R.attr.state_selected);
    }

    public Drawable getBottomLongPressDrawable() {
        return selector(bottomSel, android.R.attr.state_pressed);
    }

    private Drawable selector(String color, int state) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, new ColorDrawable(parse(color)));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    /**
     * Reads express.json from the current skin's folder into the current skin, when the skin has
     * none yet. A skin without the file keeps no express skin.
     */
    public static void resolveFile(Context context) {
        Skin skin = SkinManager.getCurrentSkin();
        if (skin == null || skin.getExpressSkin() != null) {
            return;
        }
        File file = new File(SkinManager.getSkinDir(context, skin), "express.json");
        if (!file.exists()) {
            return;
        }
        try (FileReader reader = new FileReader(file)) {
            skin.setExpressSkin(JsonUtils.getInstance().fromJson(reader, ExpressSkin.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
