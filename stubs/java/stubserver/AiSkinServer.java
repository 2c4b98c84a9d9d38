package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the AI skin server (/api/ai_skin/): it makes no pictures. The styles come from
 * api/ai_skin/config.json in the data folder; a submitted picture becomes a task that is made at once,
 * its only result being the picture itself (is_ai false), served back under result/TASK. Cancel and
 * feedback are taken and answered result 0.
 *
 * <p>Also the plain stand-in for the AI sticker server (/api/ai_emoji/), making no stickers either:
 * styles from api/ai_emoji/config.json (its {{base}} addresses, the style previews, name this server); submit names an uploaded photo (img: an upload kept by the
 * replacement server); a task's check answers it made at once (1000), its one sticker and its face
 * being the uploaded picture itself, with the style's name and price; a task whose style the config
 * doesn't offer fails (1003), a cancelled one answers 1002. Cancel and feedback are kept as posts.
 */
final class AiSkinServer {
    private final File dataDir;
    private final ApiServer server;
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final Map<String, String> styles = new LinkedHashMap<>();
    private final Map<String, String> photos = new LinkedHashMap<>();
    private final java.util.Set<String> cancelled = new java.util.HashSet<>();

    AiSkinServer(File dataDir, ApiServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = ApiServer.normalise(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery();
            if (path.startsWith("/api/ai_emoji/")) {
                handleEmoji(exchange, path.substring("/api/ai_emoji/".length()), query);
                return;
            }
            String action = path.substring("/api/ai_skin/".length());
            if (action.equals("config")) {
                File config = new File(dataDir, "api/ai_skin/config.json");
                send(exchange, config.isFile() ? 200 : 404, config.isFile() ? Files.readAllBytes(config.toPath()) : new byte[0]);
            } else if (action.equals("submit")) {
                byte[] picture = exchange.getRequestBody().readAllBytes();
                String taskId;
                synchronized (this) {
                    taskId = "ai" + (pictures.size() + 1);
                    pictures.put(taskId, picture);
                    styles.put(taskId, ApiServer.param(query, "style"));
                }
                json(exchange, picture.length == 0 ? "{\"result\":1,\"message\":\"no picture\"}"
                        : "{\"result\":0,\"data\":{\"status\":0,\"task_id\":\"" + taskId + "\"}}");
            } else if (action.equals("check_v2")) {
                String taskId = ApiServer.param(query, "task_id");
                synchronized (this) {
                    if (!pictures.containsKey(taskId)) {
                        json(exchange, "{\"result\":1,\"message\":\"no such task\"}");
                        return;
                    }
                }
                json(exchange, "{\"result\":0,\"data\":{\"status\":1000,\"task_id\":\"" + taskId
                        + "\",\"style_id\":\"" + styles.get(taskId) + "\",\"time\":" + System.currentTimeMillis() / 1000
                        + ",\"infos\":[{\"url\":\"" + server.baseUrl() + "api/ai_skin/result/" + taskId + "\",\"is_ai\":false}]}}");
            } else if (action.startsWith("result/")) {
                byte[] picture;
                synchronized (this) {
                    picture = pictures.get(action.substring("result/".length()));
                }
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                send(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture);
            } else {
                exchange.getRequestBody().readAllBytes();
                json(exchange, "{\"result\":0}");
            }
        } finally {
            exchange.close();
        }
    }

    private void handleEmoji(HttpExchange exchange, String action, String query) throws IOException {
        if (action.equals("config")) {
            File config = new File(dataDir, "api/ai_emoji/config.json");
            send(exchange, config.isFile() ? 200 : 404, config.isFile()
                    ? Files.readString(config.toPath()).replace("{{base}}", server.baseUrl()).getBytes(StandardCharsets.UTF_8) : new byte[0]);
        } else if (action.equals("submit")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String img = ApiServer.param(form, "img");
            byte[] picture = img == null ? new byte[0] : upload(java.net.URI.create(img).getPath());
            if (picture.length == 0) {
                json(exchange, "{\"result\":1,\"message\":\"no photo\"}");
                return;
            }
            String taskId;
            synchronized (this) {
                taskId = "emoji" + (pictures.size() + 1);
                pictures.put(taskId, picture);
                styles.put(taskId, ApiServer.param(form, "style"));
                photos.put(taskId, img);
            }
            json(exchange, "{\"result\":0,\"data\":{\"status\":0,\"task_id\":\"" + taskId + "\"}}");
        } else if (action.equals("check")) {
            String taskId = ApiServer.param(query, "task_id");
            String styleId;
            synchronized (this) {
                styleId = pictures.containsKey(taskId) ? styles.get(taskId) : null;
            }
            JsonObject style = styleId == null ? null : emojiStyle(styleId);
            if (styleId == null) {
                json(exchange, "{\"result\":1,\"message\":\"no such task\"}");
            } else if (cancelled.contains(taskId) || style == null) {
                json(exchange, "{\"result\":0,\"data\":{\"status\":" + (style == null ? 1003 : 1002)
                        + ",\"task_id\":\"" + taskId + "\"}}");
            } else {
                String sticker = server.baseUrl() + "api/ai_emoji/result/" + taskId + ".jpeg";
                JsonObject data = new JsonObject();
                data.addProperty("status", 1000);
                data.addProperty("task_id", taskId);
                data.addProperty("style_id", styleId);
                data.add("name", style.get("name"));
                data.add("price", style.get("price"));
                data.addProperty("time", System.currentTimeMillis() / 1000);
                data.addProperty("face_url", sticker);
                data.addProperty("orin_url", photos.get(taskId));
                JsonObject info = new JsonObject();
                info.addProperty("url", sticker);
                info.addProperty("label", "1");
                JsonArray infos = new JsonArray();
                infos.add(info);
                data.add("infos", infos);
                json(exchange, "{\"result\":0,\"data\":" + data + "}");
            }
        } else if (action.startsWith("result/")) {
            byte[] picture;
            synchronized (this) {
                picture = pictures.get(action.substring("result/".length()).replace(".jpeg", ""));
            }
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            send(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture);
        } else {
            byte[] body = exchange.getRequestBody().readAllBytes();
            server.keep("/api/ai_emoji/" + action, query, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (action.equals("cancel")) {
                synchronized (this) {
                    cancelled.add(ApiServer.param(new String(body, StandardCharsets.UTF_8), "task_id"));
                }
            }
            json(exchange, "{\"result\":0}");
        }
    }

    /** The style of the AI sticker config with this id, null if it offers none. */
    private JsonObject emojiStyle(String id) throws IOException {
        File config = new File(dataDir, "api/ai_emoji/config.json");
        if (!config.isFile()) {
            return null;
        }
        JsonObject data = JsonParser.parseString(Files.readString(config.toPath())).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement style : data.getAsJsonArray("styles")) {
            if (id.equals(style.getAsJsonObject().get("id").getAsString())) {
                return style.getAsJsonObject();
            }
        }
        return null;
    }

    /** The file of an upload the replacement server keeps (path PATH/N: the Nth post to PATH, a multipart form). */
    private byte[] upload(String path) {
        String p = ApiServer.normalise(path);
        int slash = p.lastIndexOf('/');
        List<ApiServer.Posted> posts = server.posted(p.substring(0, Math.max(slash, 1)));
        String n = p.substring(slash + 1);
        if (!n.matches("\\d+") || Integer.parseInt(n) < 1 || Integer.parseInt(n) > posts.size()) {
            return new byte[0];
        }
        ApiServer.Posted post = posts.get(Integer.parseInt(n) - 1);
        String type = post.contentType == null ? "" : post.contentType;
        String text = new String(post.body, StandardCharsets.ISO_8859_1);
        int file = text.indexOf("filename=");
        if (!type.contains("boundary=") || file < 0) {
            return post.body;
        }
        int start = text.indexOf("\r\n\r\n", file) + 4;
        int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        return end < start ? new byte[0] : Arrays.copyOfRange(post.body, start, end);
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

}
