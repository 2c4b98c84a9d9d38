package com.lorrelix.gleffect.key;

import android.graphics.Canvas;

/** A key background effect of a skin; {@link Effect} is its running state on one key. */
public class KeyEffect {
    public static class Config {
        /** Tint the key background with SRC_IN instead of MULTIPLY. */
        public boolean srcIn;

        public boolean isSrcIn() {
            return srcIn;
        }
    }

    /** Keys with a lower zOrder are drawn on top; the keyboard tints the key with color while it runs. */
    public static class Effect {
        public float zOrder;
        public int color;
        public Config config = new Config();

        /** Drawn under the key while its animator runs. */
        public void draw(Canvas canvas) {
        }
    }
}
