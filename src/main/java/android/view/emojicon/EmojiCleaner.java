package android.view.emojicon;

import com.lorrelix.baseapp.BaseApp;

/** Run when the emoji panel leaves the window: the recents picked meanwhile are written out. */
public final class EmojiCleaner {
    private EmojiCleaner() {
    }

    public static void clean() {
        EmojiconRecentsManager.getInstance(BaseApp.appContext).saveRecents();
    }
}
