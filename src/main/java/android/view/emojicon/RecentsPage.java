package android.view.emojicon;

import android.content.Context;
import android.view.View;
import android.view.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The recents page: the emojis picked last, newest first. In combine (edit) mode a tap removes the
 * emoji from the recents instead of typing it.
 */
public class RecentsPage extends EmojiPage {
    private boolean combineMode;

    public RecentsPage(Context context, List<Emojicon> emojis, EmojiPage.OnEmojiconClickedListener unused, EmojiconsView owner, boolean rtl) {
        super(context, owner, owner, emojis != null ? emojis : new ArrayList<>(EmojiconRecentsManager.getInstance(context)), rtl);
    }

    public void recordRecent(Context context, Emojicon emojicon) {
        EmojiconRecentsManager recents = EmojiconRecentsManager.getInstance(context);
        recents.push(emojicon);
        recents.saveRecents();
    }

    /** Shown again (the panel's emoji tab): the page lists the recents as they are now. */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.setEmojis(new ArrayList<>(EmojiconRecentsManager.getInstance(view.getContext())));
        }
        super.refresh();
    }

    public void setCombineMode(boolean combineMode) {
        this.combineMode = combineMode;
    }

    @Override
    protected void onEmojiClicked(View v, Emojicon emojicon) {
        if (!combineMode) {
            super.onEmojiClicked(v, emojicon);
            return;
        }
        EmojiconRecentsManager recents = EmojiconRecentsManager.getInstance(v.getContext());
        recents.deleteRecent(emojicon);
        adapter.getEmojis().remove(emojicon);
        adapter.notifyDataSetChanged();
    }
}
