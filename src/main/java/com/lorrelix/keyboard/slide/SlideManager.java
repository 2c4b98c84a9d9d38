package com.lorrelix.keyboard.slide;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** The slide (gesture) typing settings: on/off, mode, trail animation and speed, trail colour. */
public class SlideManager {
    private static final SlideManager INSTANCE = new SlideManager();
    public static final int DEFAULT_COLOR = 0xFF1790F3;

    public static SlideManager getInstance() {
        return INSTANCE;
    }

    public boolean isSlideOn() {
        return PrefUtils.getBoolean("slide_on", true);
    }

    public void setSlideOn(boolean on) {
        PrefUtils.putBoolean("slide_on", on);
    }

    public boolean isEnabled() {
        return isSlideOn();
    }

    public boolean isSlideEnabled() {
        return isSlideOn();
    }

    public int getSlideMode() {
        return PrefUtils.getInt("slide_mode", 0);
    }

    public void setSlideMode(int mode) {
        PrefUtils.putInt("slide_mode", mode);
    }

    public int getSlideAnimation() {
        return PrefUtils.getInt("slide_animation", 0);
    }

    public void setSlideAnimation(int animation) {
        PrefUtils.putInt("slide_animation", animation);
    }

    public int getSlideSpeed() {
        return PrefUtils.getInt("slide_speed", 0);
    }

    public void setSlideSpeed(int speed) {
        PrefUtils.putInt("slide_speed", speed);
    }

    /** The trail style index. */
    public int getChanger() {
        return PrefUtils.getInt("slide_changer", 0);
    }

    public int getColor() {
        return PrefUtils.getInt("slide_color", DEFAULT_COLOR);
    }

    public void setColor(int color) {
        PrefUtils.putInt("slide_color", color);
    }

    public boolean isDefaultColor() {
        return getColor() == DEFAULT_COLOR;
    }
}
