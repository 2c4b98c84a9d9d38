/*
 * Loads the people emoji from a string-array resource once into a shared, lazily created list.
 * getPeople returns that same list, and for variant 4 it first removes a fixed set of single and
 * joined sequences, which changes the list for every holder.
 */
package emoji.list;

import android.content.Context;
import android.view.emojicon.emoji.Emojicon;

import com.lorrelix.emojicon.R;

import java.util.ArrayList;
import java.util.List;

import config.AppVariant;

public class PeopleEmojis {
    private static PeopleEmojis instance;
    /**
     * Public and mutable; getPeople edits and returns this list itself.
     */
    public List<Emojicon> emojis = new ArrayList<>();

    private PeopleEmojis(Context context) {
        final String[] temp;
        temp = context.getResources().getStringArray(R.array.people_all);

        for (String anEmojiList : temp) {
            emojis.add(Emojicon.fromString(anEmojiList));
        }

    }

    public static PeopleEmojis getInstance(Context context) {
        if (instance == null) {
            instance = new PeopleEmojis(context);
        }
        return instance;
    }

    public List<Emojicon> getPeople() {
        if (AppVariant.getVariant() == 4) {
            // Each remove parses a fresh Emojicon and drops the first entry equal to it by
            // Emojicon.equals; an absent entry is skipped without error, so repeated calls are
            // harmless.
            emojis.remove(Emojicon.fromString("1f46c"));
            emojis.remove(Emojicon.fromString("1f46d"));
            emojis.remove(Emojicon.fromString("1f468_200d_1f468_200d_1f466"));
            emojis.remove(Emojicon.fromString("1f468_200d_1f468_200d_1f466_200d_1f466"));
            emojis.remove(Emojicon.fromString("1f468_200d_1f468_200d_1f467"));
            emojis.remove(Emojicon.fromString("1f468_200d_1f468_200d_1f467_200d_1f466"));
            emojis.remove(Emojicon.fromString("1f468_200d_1f468_200d_1f467_200d_1f467"));
            emojis.remove(Emojicon.fromString("1f469_200d_1f469_200d_1f466"));
            emojis.remove(Emojicon.fromString("1f469_200d_1f469_200d_1f466_200d_1f466"));
            emojis.remove(Emojicon.fromString("1f469_200d_1f469_200d_1f467"));
            emojis.remove(Emojicon.fromString("1f469_200d_1f469_200d_1f467_200d_1f466"));
            emojis.remove(Emojicon.fromString("1f469_200d_1f469_200d_1f467_200d_1f467"));
            emojis.remove(Emojicon.fromString("1f491"));
        }
        return emojis;
    }
}
