package android.view.emojicon.bean;

/** One emoji item of EmojiContract (the emoji page's contract); no code reads a member of it yet. */
public class EmojiInfo {
}
