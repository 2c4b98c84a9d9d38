package com.lorrelix.ime;

/** One entry of the candidate bar: a word, an emoji or a quick-text shortcut. */
public class CandidateItem {
    private final String text;
    private final String shortcut;
    private final boolean emoji;
    private final boolean predict;

    public CandidateItem(String text, String shortcut, boolean emoji, boolean predict) {
        this.text = text;
        this.shortcut = shortcut;
        this.emoji = emoji;
        this.predict = predict;
    }

    public static CandidateItem word(String text, boolean predict) {
        return new CandidateItem(text, null, false, predict);
    }

    public String getText() {
        return text;
    }

    /** The quick-text shortcut this entry expands, or null. */
    public String getShortcut() {
        return shortcut;
    }

    public boolean isEmoji() {
        return emoji;
    }

    /** A next-word prediction rather than a completion of the typed word. */
    public boolean isPredict() {
        return predict;
    }
}
