package android.view.emojicon.util;

import android.content.Context;
import android.view.View;
import android.view.emojicon.EmojiPage;
import android.view.emojicon.EmojiconsListener;
import android.view.emojicon.EmojiconsView;
import android.view.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji categories of the panel. createTabs adds a page per category after the recents and
 * combo pages, and returns the tab views in page order.
 */
public final class EmojiTabUtil {
    private static final String[] TAGS = {"recents", "combo", "people", "animal", "food", "activity", "travel",
            "object", "symbol", "flag", "heart"};
    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F}, {0x1F400, 0x1F43E}, {0x1F345, 0x1F37F}, {0x1F3A0, 0x1F3CA},
            {0x1F680, 0x1F6C5}, {0x1F4A1, 0x1F4FC}, {0x1F500, 0x1F53D}, {}, {0x1F493, 0x1F49F}};
    private static final String FLAGS = "IQ SA EG JO SY LB AE KW QA BH OM YE PS MA DZ TN LY SD TR IR KZ US GB FR DE";

    private EmojiTabUtil() {
    }

    public static View[] createTabs(Context context, EmojiconsView panel, EmojiconsListener listener,
                                    List<EmojiPage> pages, View root, boolean rtl) {
        for (int i = 0; i < RANGES.length; i++) {
            pages.add(new EmojiPage(context, panel, listener, categoryEmojis(i), rtl));
        }
        int[] ids = {com.lorrelix.emojicon.R.id.emojis_tab_0_recents, com.lorrelix.emojicon.R.id.emojis_tab_0_combo,
                com.lorrelix.emojicon.R.id.emojis_tab_1_people, com.lorrelix.emojicon.R.id.emojis_tab_2_animal,
                com.lorrelix.emojicon.R.id.emojis_tab_3_food, com.lorrelix.emojicon.R.id.emojis_tab_4_activity,
                com.lorrelix.emojicon.R.id.emojis_tab_5_travel, com.lorrelix.emojicon.R.id.emojis_tab_6_object,
                com.lorrelix.emojicon.R.id.emojis_tab_7_symbol, com.lorrelix.emojicon.R.id.emojis_tab_8_flag,
                com.lorrelix.emojicon.R.id.emojis_tab_9_heart};
        View[] tabs = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            tabs[i] = root.findViewById(ids[i]);
            tabs[i].setTag(TAGS[i]);
        }
        return tabs;
    }

    /** The emojis of category index (0 = people ... 8 = hearts). */
    static List<Emojicon> categoryEmojis(int index) {
        List<Emojicon> list = new ArrayList<>();
        if (index == 7) {
            for (String code : FLAGS.split(" ")) {
                list.add(new Emojicon(new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A'))
                        + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'))));
            }
            return list;
        }
        if (index == 8) {
            list.add(new Emojicon("\u2764\uFE0F"));
        }
        for (int cp = RANGES[index][0]; cp <= RANGES[index][1]; cp++) {
            list.add(new Emojicon(new String(Character.toChars(cp))));
        }
        return list;
    }
}
