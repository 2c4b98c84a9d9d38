package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for the AI skin server (/api/ai_skin/): it makes no pictures. The styles come from
 * api/ai_skin/config.json in the data folder; a submitted picture becomes a task that is made at once,
 * its only result being the picture itself (is_ai false), served back under result/TASK. Cancel and
 * feedback are taken and answered result 0.
 */
final class AiSkinServer {
    private final File dataDir;
    private final ApiServer server;
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final Map<String, String> styles = new LinkedHashMap<>();

    AiSkinServer(File dataDir, ApiServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = ApiServer.normalise(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery();
            String action = path.substring("/api/ai_skin/".length());
            if (action.equals("config")) {
                File config = new File(dataDir, "api/ai_skin/config.json");
                send(exchange, config.isFile() ? 200 : 404, config.isFile() ? Files.readAllBytes(config.toPath()) : new byte[0]);
            } else if (action.equals("submit")) {
                byte[] picture = readAll(exchange.getRequestBody());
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
                readAll(exchange.getRequestBody());
                json(exchange, "{\"result\":0}");
            }
        } finally {
            exchange.close();
        }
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
