package android.view.emojicon;

/**
 * Marks that the recent emojis changed outside the emoji panel (a skin-tone pick in the emoji
 * search), so the panel's recent page is stale.
 */
public final class NewEmojiManager {
    private static volatile boolean recentUpdated;

    private NewEmojiManager() {
    }

    public static void setRecentUpdated(boolean updated) {
        recentUpdated = updated;
        EmojiconState.needsReset = updated;
    }
}
