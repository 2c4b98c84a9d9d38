package android.view.emojicon.bean;

import java.util.List;

/**
 * The skin-tone forms of one emoji (image names, the plain form first) and the form the user last chose,
 * which the pages show in its place.
 */
public class EmojiDetail {
    private final List<String> colorSkinEmoji;
    private String displayEmoji;

    public EmojiDetail(List<String> colorSkinEmoji, String displayEmoji) {
        this.colorSkinEmoji = colorSkinEmoji;
        this.displayEmoji = displayEmoji;
    }

    public List<String> getColorSkinEmoji() {
        return colorSkinEmoji;
    }

    public boolean isColorfulSkin() {
        return colorSkinEmoji.size() > 1;
    }

    public String getDisplayEmoji() {
        return displayEmoji;
    }

    public void setDisplayEmoji(String displayEmoji) {
        this.displayEmoji = displayEmoji;
    }
}
