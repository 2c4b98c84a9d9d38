package android.view.emojicon.bean;

/** The emoji list response of EmojiContract's data source; no code reads a member of it yet. */
public class EmojiBase {
}
