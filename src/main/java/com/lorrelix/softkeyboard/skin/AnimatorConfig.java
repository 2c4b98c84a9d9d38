package com.lorrelix.softkeyboard.skin;

import java.util.List;

/** animator/animator.json of a skin: the frames with their durations and how they repeat. */
public class AnimatorConfig {
    public List<Config> configs;
    public int repeatCount;
    public int repeatMode;

    public static class Config {
        public String pngName;
        public int duration;
    }
}
