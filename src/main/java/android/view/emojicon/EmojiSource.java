package android.view.emojicon;

/**
 * Where the emoji search takes its emojis from. EmojiSearchView keeps one in its companion; nothing
 * reads a member of it yet.
 */
public class EmojiSource {
}
