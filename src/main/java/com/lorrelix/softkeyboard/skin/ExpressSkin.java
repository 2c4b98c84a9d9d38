package com.lorrelix.softkeyboard.skin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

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
}
