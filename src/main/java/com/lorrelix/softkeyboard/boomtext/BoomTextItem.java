package com.lorrelix.softkeyboard.boomtext;

/**
 * One boom text style of the font helper: an animated background (type 1) on which the typed text
 * is drawn in a font, colour and stroke, or a plain image (type 0) such as the image-editor entry.
 */
public class BoomTextItem {

    private final int type;
    private int bgRes;
    private String name;
    private String text;
    private String fontName;
    private int textColor = 0xFFFFFFFF;
    private int strokeWidth;
    private int strokeColor;
    private boolean enStyled;

    public BoomTextItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text is in a styled Latin font, whose letters are wide. */
    public void setEnStyled(boolean enStyled) {
        this.enStyled = enStyled;
    }

    public String getFontName() {
        return fontName;
    }

    public void setTypeface(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /** Styled Latin or long text is drawn smaller so that it fits the image. */
    public boolean isSmallText() {
        return enStyled || text != null && text.length() > 12;
    }
}
