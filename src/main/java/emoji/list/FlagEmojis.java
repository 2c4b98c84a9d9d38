/*
 * Builds one shared, lazily created list of flag emoji from a string-array resource and, on
 * request, reorders it so a per-variant block of flags sits starting at position 4. The
 * constructor picks the common or the full array from two AppVariant checks and parses each entry
 * with Emojicon.fromString, keeping resource order. getRegionalFlags uses AppVariant.getVariant,
 * and for some variants the package name, to build a priority list. It then removes those entries
 * from the shared list and reinserts them as a block. The list is the singleton's public field, so
 * every caller sees the same instance, and each call edits it in place.
 */
package emoji.list;

import android.content.Context;
import android.view.emojicon.emoji.Emojicon;

import com.lorrelix.emojicon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import config.AppVariant;

public class FlagEmojis {
    /**
     * Set by the first getInstance call; the Context given then is the only one ever used to read
     * resources.
     */
    private static FlagEmojis instance;
    /**
     * Public and mutable; getRegionalFlags reorders this list itself and returns it rather than a
     * copy, so changes persist across calls and callers.
     */
    public List<Emojicon> emojis = new ArrayList<>();

    private FlagEmojis(Context context) {
        final String[] temp;
        // Either AppVariant check is enough to load the shorter common array; otherwise the full
        // array is used.
        if (AppVariant.isCommonFlagsVariant() || AppVariant.isCommonFlagsRegion()) {
            temp = context.getResources().getStringArray(R.array.flags_common);
        } else {
            temp = context.getResources().getStringArray(R.array.flags_all);
        }
        for (String anEmojiList : temp) {
            emojis.add(Emojicon.fromString(anEmojiList));
        }
    }

    /**
     * Later calls return the existing object and ignore their Context argument.
     */
    public static FlagEmojis getInstance(Context context) {
        if (instance == null) {
            instance = new FlagEmojis(context);
        }
        return instance;
    }


    /**
     * Result is the shared list with this variant's priority flags moved to index 4 onward;
     * variants with no branch below, and 12 and 13, leave phoneFirst null and get the list
     * unchanged.
     */
    public List<Emojicon> getRegionalFlags() {
        List<Emojicon> phoneFirst = null;
        int variant = AppVariant.getVariant();
        try {
            // Variants 5 and 11 share one regional list, which is then reordered so the flag
            // chosen by package name comes first.
            if (variant == 5 || variant == 11) {
                String phoneFirstStr = "";
                List<Emojicon> regionFlags = Arrays.asList(
                        Emojicon.fromString("1f1ea_1f1ec"),
                        Emojicon.fromString("1f1f8_1f1e6"),
                        Emojicon.fromString("1f1ee_1f1f6"),
                        Emojicon.fromString("1f1fe_1f1ea"),
                        Emojicon.fromString("1f1ef_1f1f4"),
                        Emojicon.fromString("1f1e6_1f1ea"),
                        Emojicon.fromString("1f1f4_1f1f2"),
                        Emojicon.fromString("1f1f6_1f1e6"),
                        Emojicon.fromString("1f1f8_1f1fe"),
                        Emojicon.fromString("1f1f8_1f1e9"),
                        Emojicon.fromString("1f1f5_1f1f8"),
                        Emojicon.fromString("1f1f1_1f1e7"),
                        Emojicon.fromString("1f1f2_1f1e6"),
                        Emojicon.fromString("1f1e9_1f1ff"),
                        Emojicon.fromString("1f1e7_1f1ed"),
                        Emojicon.fromString("1f1e9_1f1ef"),
                        Emojicon.fromString("1f1f0_1f1fc"),         // kuwait
                        Emojicon.fromString("1f1f1_1f1fe"),
                        Emojicon.fromString("1f1f2_1f1f7"),
                        Emojicon.fromString("1f1f9_1f1f3"),
                        Emojicon.fromString("1f1f0_1f1f2"),
                        Emojicon.fromString("1f1f8_1f1f4")
                );
                // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and
                // the remove and add steps below would throw UnsupportedOperationException on it.
                phoneFirst = new ArrayList<>(regionFlags);
                // The two packages ending in saudi and sa map to the same code string; a package
                // not listed falls to default and keeps the initial value.
                switch (AppVariant.getPackageName()) {
                    case "com.lorrelix.softkeyboard.uae":
                        phoneFirstStr = "1f1e6_1f1ea";
                        break;
                    case "com.lorrelix.softkeyboard.bh":
                        phoneFirstStr = "1f1e7_1f1ed";
                        break;
                    case "com.lorrelix.softkeyboard.ma":
                        phoneFirstStr = "1f1f2_1f1e6";
                        break;
                    case "com.lorrelix.softkeyboard.dz":
                        phoneFirstStr = "1f1e9_1f1ff";
                        break;
                    case "com.lorrelix.softkeyboard.tn":
                        phoneFirstStr = "1f1f9_1f1f3";
                        break;
                    case "com.lorrelix.softkeyboard.iraq":
                        phoneFirstStr = "1f1ee_1f1f6";
                        break;
                    case "com.lorrelix.softkeyboard.ly":
                        phoneFirstStr = "1f1f1_1f1fe";
                        break;
                    case "com.lorrelix.softkeyboard.qatar":
                        phoneFirstStr = "1f1f6_1f1e6";
                        break;
                    case "com.lorrelix.softkeyboard.kw":
                        phoneFirstStr = "1f1f0_1f1fc";
                        break;
                    case "com.lorrelix.softkeyboard.saudi":
                        phoneFirstStr = "1f1f8_1f1e6";
                        break;
                    case "com.lorrelix.softkeyboard.oman":
                        phoneFirstStr = "1f1f4_1f1f2";
                        break;
                    case "com.lorrelix.softkeyboard.ye":
                        phoneFirstStr = "1f1fe_1f1ea";
                        break;
                    case "com.lorrelix.softkeyboard.sa":
                        phoneFirstStr = "1f1f8_1f1e6";
                        break;
                    default:
                        break;
                }
                // move this package's own flag to the front
                Emojicon beforeFlag = Emojicon.fromString(phoneFirstStr);
                // Matching compares getEmoji strings; the break is required because removing
                // inside a for-each and then continuing would throw
                // ConcurrentModificationException.
                for (Emojicon emojicon : phoneFirst) {
                    if (emojicon.getEmoji().equals(beforeFlag.getEmoji())) {
                        phoneFirst.remove(emojicon);
                        break;
                    }
                }
                // Example: for the package ending in kw, its entry is at index 16 of the 22; it is
                // removed and reinserted at index 0, so the size stays 22. If nothing matched,
                // nothing is removed and the list grows to 23.
                phoneFirst.add(0, beforeFlag);
            } else if (variant == 4) {
                // An immutable single-entry list is enough here because the list is only read
                // below.
                phoneFirst = Collections.singletonList(Emojicon.fromString("1f1ee_1f1f7"));
            } else if (variant == 3) {
                phoneFirst = Collections.singletonList(Emojicon.fromString("1f1f0_1f1ff"));
            } else if (variant == 6) {
                phoneFirst = Collections.singletonList(Emojicon.fromString("1f1fa_1f1ff"));
            } else if (variant == 13) {
                // no regional flags for this variant
            } else if (variant == 12) {
                // no regional flags for this variant
            } else if (variant == 9) {
                // Variant 9 gets a fixed order of 67 flags, each parsed from its code string as it
                // is added.
                phoneFirst = new ArrayList<>();
                phoneFirst.add(Emojicon.fromString("1f1f9_1f1f7"));
                phoneFirst.add(Emojicon.fromString("1F1E6_1F1FF"));
                phoneFirst.add(Emojicon.fromString("1F1E7_1F1E6"));
                phoneFirst.add(Emojicon.fromString("1F1E6_1F1F1"));
                phoneFirst.add(Emojicon.fromString("1F1FD_1F1F0"));
                phoneFirst.add(Emojicon.fromString("1F1F2_1F1F0"));
                phoneFirst.add(Emojicon.fromString("1F1EF_1F1F5"));
                phoneFirst.add(Emojicon.fromString("1F1EA_1F1F8"));
                phoneFirst.add(Emojicon.fromString("1F1EE_1F1F7"));
                phoneFirst.add(Emojicon.fromString("1F1E9_1F1EA"));
                phoneFirst.add(Emojicon.fromString("1F1E6_1F1FA"));
                phoneFirst.add(Emojicon.fromString("1F1FA_1F1F8"));
                phoneFirst.add(Emojicon.fromString("1F1F7_1F1FA"));
                phoneFirst.add(Emojicon.fromString("1F1EC_1F1E7"));
                phoneFirst.add(Emojicon.fromString("1F1F0_1F1FC"));
                phoneFirst.add(Emojicon.fromString("1F1F2_1F1E8"));
                phoneFirst.add(Emojicon.fromString("1F1F6_1F1E6"));
                phoneFirst.add(Emojicon.fromString("1F1E8_1F1F3"));
                phoneFirst.add(Emojicon.fromString("1F1E9_1F1FF"));
                phoneFirst.add(Emojicon.fromString("1F1E7_1F1EC"));
                phoneFirst.add(Emojicon.fromString("1F1EC_1F1EA"));
                phoneFirst.add(Emojicon.fromString("1F1F2_1F1F7"));
                phoneFirst.add(Emojicon.fromString("1F1EA_1F1EC"));
                phoneFirst.add(Emojicon.fromString("1F1F2_1F1FB"));
                phoneFirst.add(Emojicon.fromString("1F1EE_1F1F6"));
                phoneFirst.add(Emojicon.fromString("1F1F5_1F1F0"));
                phoneFirst.add(Emojicon.fromString("1F1FA_1F1FF"));
                phoneFirst.add(Emojicon.fromString("1F1F2_1F1FE"));
                phoneFirst.add(Emojicon.fromString("1F1F0_1F1FF"));
                phoneFirst.add(Emojicon.fromString("1F1F0_1F1EC"));
                phoneFirst.add(Emojicon.fromString("1F1E8_1F1ED"));
                phoneFirst.add(Emojicon.fromString("1F1F8_1F1E9"));
                phoneFirst.add(Emojicon.fromString("1F1EB_1F1F7"));
                phoneFirst.add(Emojicon.fromString("1F1F9_1F1F2"));
                phoneFirst.add(Emojicon.fromString("1F1F8_1F1F4"));
                phoneFirst.add(Emojicon.fromString("1F1E7_1F1FE"));
                phoneFirst.add(Emojicon.fromString("1F1F8_1F1FE"));
                phoneFirst.add(Emojicon.fromString("1F1F0_1F1F7"));
                phoneFirst.add(Emojicon.fromString("1F1F8_1F1E6"));
                phoneFirst.add(Emojicon.fromString("1F1FA_1F1E6"));
                phoneFirst.add(Emojicon.fromString("1F1EE_1F1F3"));
                phoneFirst.add(Emojicon.fromString("1F1EB_1F1EE"));
                phoneFirst.add(Emojicon.fromString("1F1FE_1F1EA"));
                phoneFirst.add(Emojicon.fromString("1F1F9_1F1F3"));
                phoneFirst.add(Emojicon.fromString("1F1F0_1F1F2"));
                phoneFirst.add(Emojicon.fromString("1F1F9_1F1ED"));
                phoneFirst.add(Emojicon.fromString("1F1F2_1F1FD"));
                phoneFirst.add(Emojicon.fromString("1F1EE_1F1F8"));
                phoneFirst.add(Emojicon.fromString("1F1E8_1F1F4"));
                phoneFirst.add(Emojicon.fromString("1F1EE_1F1F9"));
                phoneFirst.add(Emojicon.fromString("1F1F3_1F1F1"));
                phoneFirst.add(Emojicon.fromString("1F1E8_1F1F1"));
                phoneFirst.add(Emojicon.fromString("1F1EE_1F1EA"));
                phoneFirst.add(Emojicon.fromString("1F1F3_1F1FF"));
                phoneFirst.add(Emojicon.fromString("1F1E7_1F1F7"));
                phoneFirst.add(Emojicon.fromString("1F1F8_1F1F0"));
                phoneFirst.add(Emojicon.fromString("1F1E7_1F1E9"));
                phoneFirst.add(Emojicon.fromString("1F1E6_1F1EB"));
                phoneFirst.add(Emojicon.fromString("1F1E6_1F1F7"));
                phoneFirst.add(Emojicon.fromString("1F1E6_1F1F9"));
                phoneFirst.add(Emojicon.fromString("1F1FF_1F1E6"));
                phoneFirst.add(Emojicon.fromString("1F1F0_1F1ED"));
                phoneFirst.add(Emojicon.fromString("1F1FB_1F1F3"));
                phoneFirst.add(Emojicon.fromString("1F1F9_1F1EC"));
                phoneFirst.add(Emojicon.fromString("1F1EC_1F1F7"));
                phoneFirst.add(Emojicon.fromString("1F1FB_1F1E6"));
                phoneFirst.add(Emojicon.fromString("1F1FF_1F1FC"));
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; phoneFirst keeps what it held when the
            // failure happened, which for variants 5, 11 and 9 can be a partly built list that is
            // still applied below.
            e.printStackTrace();
        }
        // The reorder runs only when the shared list has entries, the variant is not 1 or 2, and a
        // priority list was built.
        if (!emojis.isEmpty() && variant != 1 && variant != 2 && phoneFirst != null) {
            // Removing first prevents duplicates; remove(Object) drops only the first entry that
            // Emojicon.equals matches, and an absent entry is skipped.
            for (Emojicon emoji : phoneFirst)
                emojis.remove(emoji);
            // Inserts the block after the first four entries of the shared list; the list must
            // still hold at least 4 entries here, or addAll throws IndexOutOfBoundsException,
            // which this code does not catch. Example: a 22-flag block fills indices 4 to 25.
            emojis.addAll(4, phoneFirst);
        }
        // Returns the same shared instance as the public field, not a copy.
        return emojis;
    }
}
