/*
 * Keeps one process-wide, ordered list of recently used emojis, stored in preferences as a single
 * '~'-joined string. getInstance builds the only instance. Its constructor reads the stored string
 * through loadRecents and, the first time a default-preferences flag is unset, appends a default
 * set chosen by app variant and writes the result back. push and reSortEmoji change only the
 * in-memory order, so a saveRecents call must follow for the change to persist, as
 * addRecentFromCandidate does. Separate preference keys hold the last recent page index and
 * whether page 0 has ever been selected.
 */
package android.view.emojicon;

import android.content.Context;
import android.text.TextUtils;
import android.view.emojicon.bean.EmojiDetail;
import android.view.emojicon.emoji.Emojicon;
import android.view.emojicon.util.EmojiDetailRegistry;

import com.lorrelix.baselibrary.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import config.AppVariant;

/**
 * The manager is the list itself, so callers iterate it directly. After a push, the most recent
 * entry is at index 0. Duplicates can remain for entries loaded from storage outside variant 6.
 */
public class EmojiconRecentsManager extends ArrayList<Emojicon> {

    private static final long serialVersionUID = 1L;
    /**
     * Guards only the first construction in getInstance; list reads and writes after that take no
     * lock.
     */
    private static final Object LOCK = new Object();
    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees the fully
     * constructed list.
     */
    private static volatile EmojiconRecentsManager sInstance;
    private Context mContext;
    /**
     * Cached copy of the IS_USER_TAB_RECENT preference. Only setRecentPage(0) changes it, and only
     * from false to true.
     */
    private boolean isUserTabRecent;

    private EmojiconRecentsManager(Context context) {
        // The application context is stored instead of the caller's, so the singleton does not
        // keep a shorter-lived context alive.
        mContext = context.getApplicationContext();
        isUserTabRecent = PrefUtils.getBoolean("emojicon", "IS_USER_TAB_RECENT", false);
        // On the first run this may also write to preferences, because loadRecents ends with
        // saveRecents when it adds defaults.
        loadRecents();
    }

    /**
     * Get the EmojiconRecentsManager instance
     *
     * @param context the context to create EmojiconRecentsManager instance
     * @return the EmojiconRecentsManager instance
     */
    public static EmojiconRecentsManager getInstance(Context context) {
        // Double-checked creation: the outer check avoids locking once the instance exists, and
        // the inner check stops a second thread that waited on LOCK from building another one.
        // Only the first caller's context is ever used.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new EmojiconRecentsManager(context);
                }
            }
        }
        return sInstance;
    }


    private void loadRecents() {

        // With the empty default, StringTokenizer yields no tokens, so the list starts empty. It
        // also skips empty pieces, so a value such as "A~~B" loads just A and B.
        String data = PrefUtils.getString("emojicon", "recent_emojis", "");
        StringTokenizer stringTokenizer = new StringTokenizer(data, "~");
        while (stringTokenizer.hasMoreTokens()) {
            try {
                // If the Emojicon constructor throws on a token, the empty catch drops that token
                // and the loop goes on with the next one.
                Emojicon emojicon = new Emojicon(stringTokenizer.nextToken());
                // Entries with exactly this image name are not loaded, so the next saveRecents
                // leaves them out of storage.
                if (!"1f1ed_1f1f2".equals(emojicon.getImageName())) {
                    // Only variant 6 drops repeated entries while loading. Every other variant
                    // keeps the stored order as it is, duplicates included.
                    if (AppVariant.getVariant() == 6) {
                        if (!contains(emojicon)) {
                            add(emojicon);
                        }
                    } else {
                        add(emojicon);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Default recents are only filled in once
        boolean isDefault = PrefUtils.getDefaultBoolean("IS_EMOJI_RECENT_DELETE_VERSION", false);
        // The flag is written before any defaults are built. If anything after this point fails,
        // the defaults are still never tried again.
        if (!isDefault) {
            PrefUtils.putDefaultBoolean("IS_EMOJI_RECENT_DELETE_VERSION", true);
            // Defaults go into a pending list first, so addItemCheckExist can reject codes already
            // in the recents or already queued earlier in this same list.
            ArrayList<Emojicon> addEmojis = new ArrayList<>();

            // Each branch queues a fixed, ordered set for its variant. A variant with no branch
            // gets an empty list, and the method then only re-saves what was loaded.
            if (AppVariant.getVariant() == 5 || AppVariant.getVariant() == 11) {
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE02"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE42"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD7A"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE2D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD23"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE39"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE0D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE18"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD70"));
                addItemCheckExist(addEmojis, new Emojicon("\u2665"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83C\uDF39"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC95"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC94"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD0D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDDA4"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE12"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE14"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83C\uDF1A"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE44"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE05"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD72"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE22"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE48"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD14"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDD25"));
                addItemCheckExist(addEmojis, new Emojicon("☺\uFE0F"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE09"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE1C"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE21"));
            } else if (AppVariant.getVariant() == 4) {
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE02"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD23"));
                addItemCheckExist(addEmojis, new Emojicon("\u2665"));
                addItemCheckExist(addEmojis, new Emojicon("\u2764"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE0D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE18"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD70"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC8B"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83C\uDF39"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC94"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE10"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD7A"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE2D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE01"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE14"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE05"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD72"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE4F"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE42"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE12"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDDA4"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD0D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC9C"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC99"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE0A"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE1C"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE11"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE44"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE15"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD24"));
            } else if (AppVariant.getVariant() == 3) {
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE02"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD23"));
                addItemCheckExist(addEmojis, new Emojicon("\u2764"));
                addItemCheckExist(addEmojis, new Emojicon("\u2665"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDDA4"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD0D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC94"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC97"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC95"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83C\uDF39"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC93"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC8B"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE18"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE0D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD70"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE05"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE2D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDC4D"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD32"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83C\uDDF0\uD83C\uDDFF"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE01"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE0A"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD7A"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83E\uDD17"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE06"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE14"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE00"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE03"));
                addItemCheckExist(addEmojis, new Emojicon("\uD83D\uDE4F"));
            } else if (AppVariant.getVariant() == 6) {
                // Variants 6, 12, 13 and 9 build defaults from code strings with
                // Emojicon.fromString, not the constructor with literal characters. The lists for
                // 6, 12 and 13 are identical.
                addItemCheckExist(addEmojis, Emojicon.fromString("1f602"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f618"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f44d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f48b"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60a"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f604"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f603"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f621"));
                addItemCheckExist(addEmojis, Emojicon.fromString("2764"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f61c"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f614"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f339"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f600"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f62d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f633"));
            } else if (AppVariant.getVariant() == 12) {
                addItemCheckExist(addEmojis, Emojicon.fromString("1f602"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f618"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f44d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f48b"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60a"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f604"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f603"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f621"));
                addItemCheckExist(addEmojis, Emojicon.fromString("2764"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f61c"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f614"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f339"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f600"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f62d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f633"));
            } else if (AppVariant.getVariant() == 13) {
                addItemCheckExist(addEmojis, Emojicon.fromString("1f602"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f618"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f44d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f48b"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60a"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f604"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f603"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f621"));
                addItemCheckExist(addEmojis, Emojicon.fromString("2764"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f61c"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f614"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f339"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f600"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f62d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f633"));
            } else if (AppVariant.getVariant() == 9) {
                addItemCheckExist(addEmojis, Emojicon.fromString("1f602"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f618"));
                addItemCheckExist(addEmojis, Emojicon.fromString("2764"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60a"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f604"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f603"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f61c"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f648"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f64f"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f62d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f44d"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f339"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f600"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f495"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f614"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f48b"));
                // add special emoji
                addItemCheckExist(addEmojis, Emojicon.fromString("1f970"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f923"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f605"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f97a"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f601"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60b"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f644"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f917"));
                // This code already appears earlier in variant 9's list. addItemCheckExist finds
                // it in addEmojis and skips it, so only one copy is queued.
                addItemCheckExist(addEmojis, Emojicon.fromString("1f60b"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f1f9_1f1f7"));
                addItemCheckExist(addEmojis, Emojicon.fromString("1f9ff"));
            }
            // Defaults are appended after the loaded entries, so existing history keeps its place.
            // For example, loaded [X] plus defaults [A, B] gives [X, A, B].
            addAll(addEmojis);
            // Writes the merged list at once, because the flag is already set and the defaults
            // would not be rebuilt on a later start.
            saveRecents();
        }
    }

    /**
     * Maps an emoji to the first entry of its colour-skin list in EmojiDetailRegistry, keyed by
     * image name. An emoji with an empty image name, no registry entry, or an empty skin list is
     * returned unchanged. push and reSortEmoji both call this, so they compare and store the same
     * normalised form.
     */
    private Emojicon filterColorEmoji(Emojicon emojicon) {
        String imageName = emojicon.getImageName();
        if (TextUtils.isEmpty(imageName)) {
            return emojicon;
        }
        EmojiDetail emojiDetail = EmojiDetailRegistry.getInstance().getDetailMap().get(imageName);
        if (emojiDetail != null && emojiDetail.getColorSkinEmoji() != null && emojiDetail.getColorSkinEmoji().size() > 0) {
            return Emojicon.fromString(emojiDetail.getColorSkinEmoji().get(0));
        }
        return emojicon;
    }

    /**
     * Moves the emoji to the front, or inserts it there if absent. For example, [A, B, C] with
     * push(B) becomes [B, A, C]. Nothing is saved here.
     */
    public void push(Emojicon emojicon) {
        emojicon = filterColorEmoji(emojicon);
        // Only the first equal entry is removed, so a duplicate loaded from storage can stay
        // further down the list.
        if (this.contains(emojicon)) {
            super.remove(emojicon);
        }
        add(0, emojicon);
    }


    /**
     * Moves every entry equal to the normalised emoji to the front and keeps the others in their
     * relative order. For example, [A, B, C] with C becomes [C, A, B]. If nothing matches, the
     * order is unchanged. Nothing is saved here.
     */
    public void reSortEmoji(Emojicon emoji) {
        List<Emojicon> result = new ArrayList<>();
        emoji = filterColorEmoji(emoji);
        for (int i = 0; i < size(); i++) {
            Emojicon ic = get(i);
            // Each match is inserted at index 0, so several equal entries end up in reverse order,
            // all ahead of the non-matches.
            if (ic.equals(emoji)) result.add(0, ic);
            else result.add(ic);
        }
        // The list is rebuilt from the reordered copy rather than rearranged while it is being
        // read by index.
        clear();
        addAll(result);
    }


    /**
     * Removes the first equal entry, with no colour-skin normalisation, and persists the list at
     * once.
     */
    public void deleteRecent(Emojicon emojicon) {
        remove(emojicon);
        saveRecents();
    }


    /**
     * Delegates unchanged to ArrayList, so remove(Object) removes the first element that equals
     * the argument.
     */
    @Override
    public boolean remove(Object o) {
        return super.remove(o);
    }

    /**
     * Serialises entries in list order as getEmoji strings joined by '~'. loadRecents splits on
     * that same character, so an emoji string containing '~' would load back as separate pieces.
     */
    public void saveRecents() {
        StringBuilder sb = new StringBuilder();
        final int size = size();
        for (int i = 0; i < size; i++) {
            sb.append(get(i).getEmoji());
            // No separator after the last entry. For example, [A, B, C] is written as "A~B~C", and
            // a single entry is written with no '~' at all.
            if (i < size - 1)
                sb.append('~');
        }
        // An empty list writes "", which loadRecents reads back as no entries.
        PrefUtils.putString("emojicon", "recent_emojis", sb.toString());
    }

    public boolean isUserTabRecent() {
        return isUserTabRecent;
    }

    /**
     * Selecting page 0 sets the user-tab flag once, both in the field and in preferences, and it
     * is never cleared here. Any page number is stored as the last recent page.
     */
    public void setRecentPage(int page) {
        if (page == 0 && !isUserTabRecent) {
            isUserTabRecent = true;
            PrefUtils.putBoolean("emojicon", "IS_USER_TAB_RECENT", true);
        }
        PrefUtils.putInt("emojicon", "recent_page", page);
    }

    /**
     * Reads the stored page each time, with 0 when none has been saved.
     */
    public int getRecentPage() {
        return PrefUtils.getInt("emojicon", "recent_page", 0);
    }

    /**
     * Queues the emoji only if it is neither in the current recents nor already in the pending
     * list. Equality is whatever Emojicon.equals defines.
     */
    public void addItemCheckExist(List<Emojicon> addEmojis, Emojicon emojicon) {
        if (!contains(emojicon) && !addEmojis.contains(emojicon)) {
            addEmojis.add(emojicon);
        }
    }


    /**
     * 添加到候选的表情,检测重复
     */
    public void addRecentFromCandidate(Emojicon emoji) {
        // push normalises and moves the emoji to the front, and saveRecents then writes the whole
        // list back to preferences.
        push(emoji);
        saveRecents();
    }

    /**
     * Delegates unchanged to ArrayList and appends at the end; loadRecents adds entries through
     * this method.
     */
    @Override
    public boolean add(Emojicon emojicon) {
        return super.add(emojicon);
    }

    /**
     * Delegates unchanged to ArrayList; push uses this with index 0 to put an entry at the front.
     */
    @Override
    public void add(int index, Emojicon emojicon) {
        super.add(index, emojicon);
    }
}
