package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the remote Arabizi transliteration API (Yamli-style, /transliterate.ashx?word=W) on the
 * replacement server. It writes the asked word in Arabic letters with its own letter table: digraphs
 * (sh, kh, gh, th, dh), the Arabizi digits (2 3 5 6 7 8 9) and the Latin letters; a, e, o and u inside the
 * word are short vowels left unwritten, except the one before a final consonant; a word-initial vowel is
 * alef. The answer is {"w": word, "r": "cand01|cand02|..."}: the main form first, then the forms with one
 * ambiguous letter read the other way, each with a two-digit rank.
 */
final class Transliteration {
    private static final Map<String, String[]> LETTERS = new LinkedHashMap<>();

    static {
        String[] rows = {"sh ش", "ch ش", "kh خ", "gh غ", "th ث ذ", "dh ذ ض", "2 ء أ", "3 ع", "5 خ", "6 ط", "7 ح",
                "8 غ", "9 ق ص", "a ا ة ى", "b ب", "c ك", "d د ض", "e ي", "f ف", "g ج", "h ه ح", "i ي", "j ج", "k ك",
                "l ل", "m م", "n ن", "o و", "p ب", "q ق", "r ر", "s س ص", "t ت ط", "u و", "v ف", "w و", "x كس",
                "y ي", "z ز ظ"};
        for (String row : rows) {
            String[] parts = row.split(" ");
            LETTERS.put(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String word = ApiServer.param(exchange.getRequestURI().getRawQuery(), "word");
            word = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
            StringBuilder ranked = new StringBuilder();
            List<String> forms = transliterate(word);
            for (int i = 0; i < forms.size(); i++) {
                ranked.append(i == 0 ? "" : "|").append(forms.get(i)).append(String.format(Locale.ROOT, "%02d", i + 1));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("w", word);
            answer.addProperty("r", ranked.toString());
            ApiServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The Arabic forms of the word, best first, at most five (none for an empty word). */
    static List<String> transliterate(String word) {
        List<String[]> letters = new ArrayList<>();
        List<String> latin = new ArrayList<>();
        for (int i = 0; i < word.length(); ) {
            String two = i + 1 < word.length() ? word.substring(i, i + 2) : null;
            String key = two != null && LETTERS.containsKey(two) ? two : word.substring(i, i + 1);
            String[] arabic = LETTERS.get(key);
            letters.add(arabic == null ? new String[]{key} : arabic);
            latin.add(key);
            i += key.length();
        }
        List<String> forms = new ArrayList<>();
        add(forms, form(letters, latin, -1, 0));
        for (int p = 0; p < letters.size(); p++) {
            // A vowel inside the word is read one way (or left unwritten): only a last vowel has other readings.
            boolean ambiguous = p == letters.size() - 1 || !isShortVowel(latin.get(p));
            for (int choice = 1; ambiguous && choice < letters.get(p).length; choice++) {
                add(forms, form(letters, latin, p, choice));
            }
        }
        return forms.subList(0, Math.min(5, forms.size()));
    }

    /** The word with each letter's first reading, but the given choice for the letter at swap. */
    private static String form(List<String[]> letters, List<String> latin, int swap, int choice) {
        int last = letters.size() - 1;
        boolean endsInConsonant = last >= 0 && !isShortVowel(latin.get(last));
        StringBuilder form = new StringBuilder();
        for (int p = 0; p <= last; p++) {
            boolean vowel = isShortVowel(latin.get(p)) || latin.get(p).equals("i");
            if (p == 0 && vowel) {
                form.append('ا');
            } else if (!isShortVowel(latin.get(p)) || p == last || p == last - 1 && endsInConsonant) {
                form.append(letters.get(p)[p == swap ? choice : 0]);
            }
        }
        return form.toString();
    }

    private static void add(List<String> forms, String form) {
        if (!form.isEmpty() && !forms.contains(form)) {
            forms.add(form);
        }
    }

    private static boolean isShortVowel(String key) {
        return key.equals("a") || key.equals("e") || key.equals("o") || key.equals("u");
    }
}
