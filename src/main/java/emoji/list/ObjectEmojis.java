/*
 * Loads the object emoji from a string-array resource once into a shared, lazily created list, and
 * getObjects hands out that same list, dropping one entry first for variant 3.
 */
package emoji.list;

import android.content.Context;
import android.view.emojicon.emoji.Emojicon;

import com.lorrelix.emojicon.R;

import java.util.ArrayList;
import java.util.List;

import config.AppVariant;

public class ObjectEmojis {
    private static ObjectEmojis instance;
    public List<Emojicon> emojis = new ArrayList<>();

    private ObjectEmojis(Context context) {
        final String[] temp;
        temp = context.getResources().getStringArray(R.array.objects_all);

        for (String anEmojiList : temp) {
            emojis.add(Emojicon.fromString(anEmojiList));
        }

    }

    public static ObjectEmojis getInstance(Context context) {
        if (instance == null) {
            instance = new ObjectEmojis(context);
        }
        return instance;
    }

    public List<Emojicon> getObjects() {
        int variant = AppVariant.getVariant();
        if (variant == 3) {
            // Edits the shared list in place; later calls find no equal entry left and change
            // nothing.
            emojis.remove(Emojicon.fromString("26b0_fe0f"));
        }
        return emojis;
    }
}
