package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Replacement for Google Drive's app-data files (the backup screen's Drive v3 calls), served by
 * {@link ApiServer} under /drive/v3/files and /upload/drive/v3/files. It keeps the files in memory:
 * list (id, name, modifiedTime), create and update with content (the client's resumable upload:
 * metadata first, then the bytes to the upload address it answers with), download (alt=media) and
 * delete. An update may come as POST with X-HTTP-Method-Override: PATCH.
 */
final class DriveFiles {

    private static final class DriveFile {
        final String id;
        String name;
        byte[] content = new byte[0];
        long modified;

        DriveFile(String id) {
            this.id = id;
        }
    }

    /** An upload that has its metadata and waits for its bytes. */
    private static final class Pending {
        final String fileId;
        final String name;

        Pending(String fileId, String name) {
            this.fileId = fileId;
            this.name = name;
        }
    }

    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final ApiServer server;
    private final Map<String, DriveFile> files = new LinkedHashMap<>();
    private final Map<String, Pending> uploads = new LinkedHashMap<>();
    private int nextId = 1;

    DriveFiles(ApiServer server) {
        this.server = server;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = ApiServer.normalise(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery();
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            boolean upload = path.startsWith("/upload/");
            String rest = path.substring(path.indexOf("/files") + "/files".length());
            String id = rest.startsWith("/") ? rest.substring(1) : null;
            String uploadId = ApiServer.param(query, "upload_id");

            if (uploadId != null) {
                finishUpload(exchange, uploads.remove(uploadId), body);
            } else if (upload && ("POST".equals(method) || "PATCH".equals(method))) {
                if (id != null && !files.containsKey(id)) {
                    send(exchange, 404, "{\"error\":{\"code\":404}}");
                    return;
                }
                Pending pending = new Pending(id, nameOf(body));
                if (!"resumable".equals(ApiServer.param(query, "uploadType"))) {
                    finishUpload(exchange, pending, body);
                    return;
                }
                String key = "u" + nextId++;
                uploads.put(key, pending);
                exchange.getResponseHeaders().set("Location",
                        server.baseUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + key);
                send(exchange, 200, "");
            } else if ("GET".equals(method) && id == null) {
                StringBuilder json = new StringBuilder("{\"files\":[");
                for (DriveFile f : files.values()) {
                    if (json.charAt(json.length() - 1) != '[') {
                        json.append(',');
                    }
                    json.append(describe(f));
                }
                send(exchange, 200, json.append("]}").toString());
            } else if ("GET".equals(method)) {
                DriveFile f = files.get(id);
                if (f == null) {
                    send(exchange, 404, "{\"error\":{\"code\":404}}");
                } else if ("media".equals(ApiServer.param(query, "alt"))) {
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, f.content.length == 0 ? -1 : f.content.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(f.content);
                    }
                } else {
                    send(exchange, 200, describe(f));
                }
            } else if ("DELETE".equals(method) && id != null) {
                if (files.remove(id) == null) {
                    send(exchange, 404, "{\"error\":{\"code\":404}}");
                } else {
                    exchange.sendResponseHeaders(204, -1);
                }
            } else {
                send(exchange, 400, "{\"error\":{\"code\":400}}");
            }
        } finally {
            exchange.close();
        }
    }

    /** Stores the bytes as a new file or over the one being updated and answers with its description. */
    private void finishUpload(HttpExchange exchange, Pending pending, byte[] content) throws IOException {
        if (pending == null) {
            send(exchange, 404, "{\"error\":{\"code\":404}}");
            return;
        }
        DriveFile f = pending.fileId == null ? null : files.get(pending.fileId);
        if (f == null) {
            f = new DriveFile("f" + nextId++);
            files.put(f.id, f);
        }
        if (pending.name != null) {
            f.name = pending.name;
        }
        f.content = content;
        f.modified = System.currentTimeMillis();
        send(exchange, 200, describe(f));
    }

    private static String nameOf(byte[] metadata) {
        Matcher m = NAME.matcher(new String(metadata, StandardCharsets.UTF_8));
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static String describe(DriveFile f) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        String name = f.name == null ? "" : f.name.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"kind\":\"drive#file\",\"id\":\"" + f.id + "\",\"name\":\"" + name
                + "\",\"size\":\"" + f.content.length + "\",\"modifiedTime\":\"" + time.format(new Date(f.modified)) + "\"}";
    }


    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
