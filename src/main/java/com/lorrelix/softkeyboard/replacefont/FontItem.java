package com.lorrelix.softkeyboard.replacefont;

/**
 * One row of the font helper's list: a character-mapped style (type 1, by its font index), a
 * font file (type 2, by its typeface name) or a divider with a title (type 3). The row shows the
 * text typed so far in its style.
 */
public class FontItem {

    private final int type;
    private int fontIndex;
    private boolean random;
    private String typefaceName;
    private String title;
    private String text;
    private boolean selected;
    private boolean boomMode;

    /** A character-mapped style; the random ones are the Arabic fonts (Environment.convertByFontIndex). */
    public FontItem(int fontIndex, boolean random) {
        this.type = 1;
        this.fontIndex = fontIndex;
        this.random = random;
    }

    /** A font file under the font manager's name. */
    public FontItem(String typefaceName, boolean random) {
        this.type = 2;
        this.typefaceName = typefaceName;
        this.random = random;
    }

    /** A divider. */
    public FontItem(String title) {
        this.type = 3;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public boolean isRandom() {
        return random;
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBoomMode(boolean boomMode) {
        this.boomMode = boomMode;
    }

    /** Font files can't be drawn into a boom text image, so they are greyed out in boom mode. */
    public boolean isAvailable() {
        return type != 2 || !boomMode;
    }
}
