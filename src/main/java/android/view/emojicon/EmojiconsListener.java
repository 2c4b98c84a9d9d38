package android.view.emojicon;

import android.content.Context;
import android.view.emojicon.emoji.Emojicon;

/** Hears an emoji picked on a page of the emoji panel (the panel records it in the recents). */
public interface EmojiconsListener {
    void onEmojiconSelected(Context context, Emojicon emojicon);
}
