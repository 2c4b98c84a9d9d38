package com.lorrelix.softkeyboard.replacefont;

import java.util.List;

/**
 * The English styles of the font helper: the character-mapped styles 0 (plain) to 9 of the
 * keyboard's Environment, in that order.
 */
public final class FontConfig {

    private static final int EN_STYLE_COUNT = 10;

    private FontConfig() {
    }

    public static void addEnFonts(List<FontItem> fonts) {
        for (int i = 0; i < EN_STYLE_COUNT; i++) {
            fonts.add(new FontItem(i, false));
        }
    }

    /** The plain style is chosen until the user picks another. */
    public static int getDefaultEnPos() {
        return 0;
    }
}
