package android.view.emojicon.emoji;

/**
 * One emoji: its text, and its image name, the lower-case hex code points joined by "_" (for example
 * "26b0_fe0f"), which is how the emoji lists name them.
 */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /** The emoji whose image name is given. */
    public static Emojicon fromString(String imageName) {
        StringBuilder text = new StringBuilder();
        for (String hex : imageName.split("_")) {
            text.appendCodePoint(Integer.parseInt(hex, 16));
        }
        return new Emojicon(text.toString());
    }

    public String getEmoji() {
        return emoji;
    }

    public String getImageName() {
        StringBuilder name = new StringBuilder();
        emoji.codePoints().forEach(cp -> {
            if (name.length() > 0) {
                name.append('_');
            }
            name.append(Integer.toHexString(cp));
        });
        return name.toString();
    }

    /** The code points as the emoji-kitchen data names them: hex joined by "-", without variation selectors. */
    public String getCombineText() {
        StringBuilder text = new StringBuilder();
        emoji.codePoints().filter(cp -> cp != 0xfe0f).forEach(cp -> {
            if (text.length() > 0) {
                text.append('-');
            }
            text.append(Integer.toHexString(cp));
        });
        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
