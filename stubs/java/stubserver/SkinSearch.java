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
import java.util.Locale;

/**
 * Stand-in for the skin store's search (api/skin/search) on the replacement server. It looks through the
 * store's skins, data.skins of api/skin/search.json in the data folder (each with its tags): a skin matches
 * when every word of the keyword occurs in its name or title or starts one of its tags. Paging follows the
 * app's request: count skins a page, page from 1; total is the number of matches.
 */
final class SkinSearch {
    private final File dataDir;
    private final ApiServer server;

    SkinSearch(File dataDir, ApiServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String keyword = ApiServer.param(query, "keyword");
            String[] words = (keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT)).split("\\s+");
            int count = ApiServer.number(ApiServer.param(query, "count"), 20);
            int page = Math.max(1, ApiServer.number(ApiServer.param(query, "page"), 1));
            String text = new String(Files.readAllBytes(new File(dataDir, "api/skin/search.json").toPath()), StandardCharsets.UTF_8)
                    .replace("{{base}}", server.baseUrl());
            JsonArray skins = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("skins");
            JsonArray found = new JsonArray();
            int matched = 0;
            for (JsonElement e : skins) {
                if (!matches(e.getAsJsonObject(), words)) {
                    continue;
                }
                if (matched >= (page - 1) * count && found.size() < count) {
                    found.add(e);
                }
                matched++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", matched);
            data.add("skins", found);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.add("data", data);
            ApiServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static boolean matches(JsonObject skin, String[] words) {
        String named = (text(skin, "name") + " " + text(skin, "title")).toLowerCase(Locale.ROOT);
        for (String word : words) {
            boolean found = named.contains(word);
            JsonArray tags = skin.getAsJsonArray("tags");
            if (tags != null) {
                for (JsonElement tag : tags) {
                    found |= tag.getAsString().toLowerCase(Locale.ROOT).startsWith(word);
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonObject skin, String field) {
        return skin.has(field) ? skin.get(field).getAsString() : "";
    }
}
