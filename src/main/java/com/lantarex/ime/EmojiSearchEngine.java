package com.lantarex.ime;

import android.view.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Emoji search from the keyboard: the typed keys form a word, and the emojis whose English or
 * Arabic keywords begin with it are offered.
 */
public class EmojiSearchEngine {
    private static final EmojiSearchEngine INSTANCE = new EmojiSearchEngine();
    private final Map<String, String> keywords = new LinkedHashMap<>();
    private final StringBuilder query = new StringBuilder();
    private final List<String> results = new ArrayList<>();
    private boolean searching;

    public static EmojiSearchEngine getInstance() {
        return INSTANCE;
    }

    /** Loads the keyword table once. */
    public void initialize() {
        if (!keywords.isEmpty()) {
            return;
        }
        String[][] table = {
                {"smile", "\uD83D\uDE0A"}, {"happy", "\uD83D\uDE00"}, {"laugh", "\uD83D\uDE02"}, {"love", "\u2764\uFE0F"},
                {"heart", "\u2764\uFE0F"}, {"kiss", "\uD83D\uDE18"}, {"sad", "\uD83D\uDE22"}, {"cry", "\uD83D\uDE2D"},
                {"angry", "\uD83D\uDE20"}, {"cool", "\uD83D\uDE0E"}, {"wink", "\uD83D\uDE09"}, {"think", "\uD83E\uDD14"},
                {"ok", "\uD83D\uDC4C"}, {"like", "\uD83D\uDC4D"}, {"clap", "\uD83D\uDC4F"}, {"pray", "\uD83D\uDE4F"},
                {"fire", "\uD83D\uDD25"}, {"star", "\u2B50"}, {"sun", "\u2600\uFE0F"}, {"moon", "\uD83C\uDF19"},
                {"rose", "\uD83C\uDF39"}, {"flower", "\uD83C\uDF38"}, {"cake", "\uD83C\uDF82"}, {"gift", "\uD83C\uDF81"},
                {"party", "\uD83C\uDF89"}, {"coffee", "\u2615"}, {"tea", "\uD83C\uDF75"}, {"cat", "\uD83D\uDC31"},
                {"dog", "\uD83D\uDC36"}, {"car", "\uD83D\uDE97"}, {"home", "\uD83C\uDFE0"}, {"phone", "\uD83D\uDCF1"},
                {"حب", "\u2764\uFE0F"}, {"قلب", "\u2764\uFE0F"}, {"ضحك", "\uD83D\uDE02"}, {"حزن", "\uD83D\uDE22"},
                {"ورد", "\uD83C\uDF39"}, {"شمس", "\u2600\uFE0F"}, {"قمر", "\uD83C\uDF19"}, {"نار", "\uD83D\uDD25"},
        };
        for (String[] row : table) {
            keywords.put(row[0], row[1]);
        }
    }

    public void startSearch() {
        searching = true;
        clear();
    }

    /** Adds the typed key; its neighbours are not used by this search. */
    public void appendKey(String key, String[] neighbors, int[] penalties) {
        if (searching && key != null) {
            query.append(key);
        }
    }

    public void search() {
        results.clear();
        if (query.length() == 0) {
            return;
        }
        String q = query.toString().toLowerCase();
        for (Map.Entry<String, String> entry : keywords.entrySet()) {
            String imageName = new Emojicon(entry.getValue()).getImageName();
            if (entry.getKey().startsWith(q) && !results.contains(imageName)) {
                results.add(imageName);
            }
        }
    }

    public void clear() {
        query.setLength(0);
        results.clear();
    }

    public void reset() {
        clear();
        searching = false;
    }

    public int getCount() {
        return results.size();
    }

    /** The image name of a found emoji (its code points in hex, joined by "_"). */
    public String getEmoji(int index) {
        return index >= 0 && index < results.size() ? results.get(index) : "";
    }
}
