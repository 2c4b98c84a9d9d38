package android.view.emojicon.util;

import android.content.Context;
import android.view.emojicon.EmojiconRecentsManager;

/** Writes out the emoji recents picked outside the panel (emoji search, candidates) as the panel shows. */
public class EmojiconHelper {
    private static EmojiconHelper instance;
    private final Context context;

    private EmojiconHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EmojiconHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiconHelper(context);
        }
        return instance;
    }

    public void flush() {
        EmojiconRecentsManager.getInstance(context).saveRecents();
    }
}
