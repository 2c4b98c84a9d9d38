package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the remote translation service on the replacement server: /translate_a/single (the web API,
 * answered with the array [[[translated, original, null, null, 1]], null, source]) and /language/translate/v2
 * (answered with {"data":{"translations":[{"translatedText", "detectedSourceLanguage"}]}}), GET query or POST form.
 * It translates the text (q) from the source (sl / source) to the target (tl / target) word by word with the small
 * English-Arabic-French word list translate/words.tsv in its data folder: phrases before single words, case-insensitive,
 * punctuation and spaces kept, a word the list lacks kept as it is. With no source or "auto", the source is the language
 * whose letters the text is written in (Arabic letters: ar; Latin: fr when more of its words are French ones, else en).
 */
final class Translation {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}\\p{N}]+(?:['’-][\\p{L}\\p{M}\\p{N}]+)*");

    private final File words;
    private List<String> languages;
    /** For each language, its forms (lower case, words split by single spaces) to the entry's row. */
    private final Map<String, Map<String, String[]>> index = new HashMap<>();
    private int longest = 1;

    Translation(File dataDir) {
        words = new File(dataDir, "translate/words.tsv");
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            if ("POST".equals(exchange.getRequestMethod())) {
                query = (query == null ? "" : query + "&")
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            boolean v2 = exchange.getRequestURI().getPath().contains("/translate/v2");
            String text = ApiServer.param(query, "q");
            text = text == null ? "" : text;
            String asked = ApiServer.param(query, v2 ? "source" : "sl");
            String target = ApiServer.param(query, v2 ? "target" : "tl");
            load();
            // A source written into the URL as it is may read "null": none.
            boolean none = asked == null || asked.isEmpty() || asked.equals("auto") || asked.equals("null");
            String source = none ? detect(text) : asked;
            String translated = translate(text, source, target);
            String answer;
            if (v2) {
                JsonObject translation = new JsonObject();
                translation.addProperty("translatedText", translated);
                if (none) {
                    translation.addProperty("detectedSourceLanguage", source);
                }
                JsonArray translations = new JsonArray();
                translations.add(translation);
                JsonObject data = new JsonObject();
                data.add("translations", translations);
                JsonObject root = new JsonObject();
                root.add("data", data);
                answer = root.toString();
            } else {
                JsonArray segment = new JsonArray();
                segment.add(translated);
                segment.add(text);
                segment.add((String) null);
                segment.add((String) null);
                segment.add(1);
                JsonArray segments = new JsonArray();
                segments.add(segment);
                JsonArray root = new JsonArray();
                root.add(segments);
                root.add((String) null);
                root.add(source);
                answer = root.toString();
            }
            ApiServer.send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized void load() throws IOException {
        if (languages != null) {
            return;
        }
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(words.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        languages = List.of(rows.remove(0));
        for (String[] row : rows) {
            for (int i = 0; i < languages.size(); i++) {
                String key = normal(row[i]);
                // A form that two entries share (thanks, thank you: شكرا) reads as the first one.
                index.computeIfAbsent(languages.get(i), k -> new HashMap<>()).putIfAbsent(key, row);
                longest = Math.max(longest, key.split(" ").length);
            }
        }
    }

    private static String normal(String words) {
        return words.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    /** Arabic letters: ar; else the Latin language with more of the text's words in the list (en on a tie). */
    private String detect(String text) {
        if (text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.ARABIC)) {
            return "ar";
        }
        int en = 0;
        int fr = 0;
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            String word = m.group().toLowerCase(Locale.ROOT);
            en += index.get("en").containsKey(word) ? 1 : 0;
            fr += index.get("fr").containsKey(word) ? 1 : 0;
        }
        return fr > en ? "fr" : "en";
    }

    /** The text with each listed phrase or word (longest first) in the target's form, everything else as it is. */
    private String translate(String text, String source, String target) {
        Map<String, String[]> forms = index.get(source);
        int column = languages.indexOf(target);
        if (forms == null || column < 0) {
            return text;
        }
        List<int[]> spans = new ArrayList<>();
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            spans.add(new int[]{m.start(), m.end()});
        }
        StringBuilder out = new StringBuilder();
        int done = 0;
        for (int i = 0; i < spans.size(); i++) {
            for (int n = Math.min(longest, spans.size() - i); n >= 1; n--) {
                String phrase = text.substring(spans.get(i)[0], spans.get(i + n - 1)[1]);
                String[] row = forms.get(normal(phrase));
                if (row != null) {
                    String form = row[column];
                    if (Character.isUpperCase(phrase.codePointAt(0)) && !form.isEmpty()) {
                        form = form.substring(0, 1).toUpperCase(Locale.ROOT) + form.substring(1);
                    }
                    out.append(text, done, spans.get(i)[0]).append(form);
                    done = spans.get(i + n - 1)[1];
                    i += n - 1;
                    break;
                }
            }
        }
        return out.append(text.substring(done)).toString();
    }
}
