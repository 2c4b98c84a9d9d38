/*
 * Loads the symbol emoji from a string-array resource once into a shared, lazily created list.
 * getSymbols removes entries from that list in place before returning it: one for every variant,
 * and a further group unless the variant is 9.
 */
package emoji.list;

import android.content.Context;
import android.view.emojicon.emoji.Emojicon;

import com.lorrelix.emojicon.R;

import java.util.ArrayList;
import java.util.List;

import config.AppVariant;

public class SymbolEmojis {
    private static SymbolEmojis instance;
    public List<Emojicon> emojis = new ArrayList<>();

    private SymbolEmojis(Context context) {
        final String[] temp;
        temp = context.getResources().getStringArray(R.array.symbols_all);

        for (String anEmojiList : temp) {
            emojis.add(Emojicon.fromString(anEmojiList));
        }

    }

    public static SymbolEmojis getInstance(Context context) {
        if (instance == null) {
            instance = new SymbolEmojis(context);
        }
        return instance;
    }

    public List<Emojicon> getSymbols() {
        int variant = AppVariant.getVariant();
        // Removed on every call whatever the variant; after the first call there is no equal entry
        // left, so the list is unchanged.
        emojis.remove(Emojicon.fromString("1f54e"));
        // Only variant 9 keeps the group below; as the list is shared, once removed these entries
        // stay gone for all later callers.
        if (variant != 9) {
            emojis.remove(Emojicon.fromString("2626_fe0f"));
            emojis.remove(Emojicon.fromString("262a_fe0f"));
            emojis.remove(Emojicon.fromString("262e_fe0f"));
            emojis.remove(Emojicon.fromString("262f_fe0f"));
            emojis.remove(Emojicon.fromString("2638_fe0f"));
            emojis.remove(Emojicon.fromString("269b_fe0f"));


            emojis.remove(Emojicon.fromString("1f549"));

            emojis.remove(Emojicon.fromString("1f52f"));
        }
        return emojis;
    }
}
