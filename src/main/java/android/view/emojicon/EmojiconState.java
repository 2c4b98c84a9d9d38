package android.view.emojicon;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The emoji panel's state between its showings: whether it shows, whether its emoji search is open
 * (the search tab reads "IS_EMOJI_SEARCH_OPEN"), and whether its pages must be built again because
 * the recents changed outside it (NewEmojiManager sets that).
 */
public final class EmojiconState {
    public static boolean needsReset;
    private static boolean shown;
    private static boolean searchOpen;

    private EmojiconState() {
    }

    /** Loads the recents before the pages read them. */
    public static void prepare() {
        EmojiconRecentsManager.getInstance(BaseApp.appContext);
    }

    public static void show() {
        shown = true;
    }

    public static boolean isShown() {
        return shown;
    }

    public static void setMode(boolean search) {
        searchOpen = search;
    }

    public static void reset() {
        shown = false;
        searchOpen = false;
    }

    public static void persist() {
        PrefUtils.putBoolean(BaseApp.appContext, "IS_EMOJI_SEARCH_OPEN", searchOpen);
    }
}
