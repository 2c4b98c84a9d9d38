package model;

/**
 * A font of the custom skin editor's font list: the font file (or "default") and its preview,
 * either a character drawn in the font (previewText) or a drawable (previewRes, 0 when none).
 */
public class FontItem {
    public final int type;
    public final int version;
    public final String fontName;
    public final String previewText;
    public final int previewRes;

    public FontItem(int type, int version, String fontName, String previewText) {
        this.type = type;
        this.version = version;
        this.fontName = fontName;
        this.previewText = previewText;
        this.previewRes = 0;
    }

    public FontItem(int type, int version, String fontName, int previewRes) {
        this.type = type;
        this.version = version;
        this.fontName = fontName;
        this.previewText = null;
        this.previewRes = previewRes;
    }
}
