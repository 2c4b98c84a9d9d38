package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the GIF search API (Tenor-style v2: /v2/search and /v2/search_suggestions) on the replacement
 * server. It searches a local GIF set, v2/gifs.json in the data folder (id, tags, file, dims; the files are
 * served by ApiServer), by tag: a GIF matches when every word of the query starts one of its tags. Paging
 * follows the API: limit and pos in, next out (empty on the last page).
 */
final class GifSearch {
    private final File dataDir;
    private final ApiServer server;

    GifSearch(File dataDir, ApiServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = ApiServer.normalise(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery();
            String q = ApiServer.param(query, "q");
            String[] words = (q == null ? "" : q.trim().toLowerCase(Locale.ROOT)).split("\\s+");
            int limit = ApiServer.number(ApiServer.param(query, "limit"), 20);
            JsonArray gifs = JsonParser.parseString(new String(
                    Files.readAllBytes(new File(dataDir, "v2/gifs.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
            JsonObject answer = new JsonObject();
            JsonArray results = new JsonArray();
            if (path.equals("/v2/search_suggestions")) {
                Set<String> tags = new LinkedHashSet<>();
                for (JsonElement gif : gifs) {
                    for (JsonElement tag : gif.getAsJsonObject().getAsJsonArray("tags")) {
                        String t = tag.getAsString();
                        if (t.startsWith(words[words.length - 1]) && !t.equals(words[words.length - 1]) && tags.size() < limit) {
                            tags.add(t);
                        }
                    }
                }
                tags.forEach(results::add);
            } else {
                int pos = ApiServer.number(ApiServer.param(query, "pos"), 0);
                int matched = 0;
                for (JsonElement e : gifs) {
                    JsonObject gif = e.getAsJsonObject();
                    if (!matches(gif, words)) {
                        continue;
                    }
                    if (matched >= pos && results.size() < limit) {
                        results.add(result(gif));
                    }
                    matched++;
                }
                answer.addProperty("next", pos + results.size() < matched ? String.valueOf(pos + results.size()) : "");
            }
            answer.add("results", results);
            ApiServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static boolean matches(JsonObject gif, String[] words) {
        for (String word : words) {
            boolean found = false;
            for (JsonElement tag : gif.getAsJsonArray("tags")) {
                found |= tag.getAsString().startsWith(word);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private JsonObject result(JsonObject gif) {
        JsonObject tiny = new JsonObject();
        tiny.addProperty("url", server.baseUrl() + gif.get("file").getAsString());
        tiny.add("dims", gif.get("dims"));
        JsonObject formats = new JsonObject();
        formats.add("tinygif", tiny);
        JsonObject result = new JsonObject();
        result.add("id", gif.get("id"));
        result.add("tags", gif.get("tags"));
        result.add("media_formats", formats);
        return result;
    }
}
