package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's own servers (API, report and config hosts): a small HTTP server on this
 * machine's loopback. It answers a request from the data files under its data folder
 * (stubs/server-data by default): for the path /a/b/ it serves a/b/TOPIC.json when the query names
 * a topic, a/b/pageN.json for a later page N of a list, else a/b.json (for a later page with no file of its own,
 * its lists emptied: past the end), else the file a/b itself (downloads). Everything posted is kept: in
 * memory (see {@link #posted}) and as files under target/server-posted/PATH/N.bin, with gzip
 * bodies unpacked; a post is answered from a data file for its path if there is one, else with
 * {@code {"result":0,"key":"PATH/N","host":BASE,"data":{"received":N}}}, N being the number of posts kept for that path.
 *
 * <p>Start: {@link #start(int)} (0 picks a free port) and point the app at {@link #baseUrl()}
 * through the system property lorrelix.api.base, or run {@code main} (port 8097, the app's default).
 */
public final class ApiServer {

    /** One kept post. */
    public static final class Posted {
        public final String path;
        public final String query;
        public final String contentType;
        public final byte[] body;

        Posted(String path, String query, String contentType, byte[] body) {
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final File postedDir;
    private final Map<String, List<Posted>> posted = new LinkedHashMap<>();

    private ApiServer(int port, File dataDir, File postedDir) throws IOException {
        this.dataDir = dataDir;
        this.postedDir = postedDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/v2/", new GifSearch(dataDir, this)::handle);
        server.createContext("/transliterate.ashx", new Transliteration()::handle);
        Translation translation = new Translation(dataDir);
        server.createContext("/translate_a/single", translation::handle);
        server.createContext("/language/translate/v2", translation::handle);
        server.createContext("/api/skin/search", new SkinSearch(dataDir, this)::handle);
        AiSkinServer ai = new AiSkinServer(dataDir, this);
        server.createContext("/api/ai_skin/", ai::handle);
        server.createContext("/api/ai_emoji/", ai::handle);
        TaskServer tasks = new TaskServer(dataDir, this);
        server.createContext("/api/task/", tasks::handle);
        server.createContext("/api/account/info", tasks::handle);
        DriveFiles drive = new DriveFiles(this);
        server.createContext("/drive/v3/", drive::handle);
        server.createContext("/upload/drive/v3/", drive::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port,
                new File(System.getProperty("lorrelix.server.data", "stubs/server-data")),
                new File(System.getProperty("lorrelix.server.posted", "target/server-posted")));
    }

    /** Starts on a free port and points the app at it (system property lorrelix.api.base). */
    public static ApiServer startForApp() throws IOException {
        ApiServer s = start(0);
        System.setProperty("lorrelix.api.base", s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8097);
        System.out.println("ApiServer: serving " + s.dataDir + " at " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The posts kept for a path (as normalised: no trailing '/'), oldest first. */
    public synchronized List<Posted> posted(String path) {
        List<Posted> list = posted.get(normalise(path));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static String normalise(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.startsWith("/") ? p : "/" + p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            java.net.URI uri = exchange.getRequestURI();
            // A path that starts with "//" (a base URL ending in '/' joined with "/api/...") reads as an authority: merged back.
            String path = normalise(uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getPath() : uri.getPath());
            String query = exchange.getRequestURI().getRawQuery();
            if (path.contains("..")) {
                send(exchange, 400, "text/plain", "bad path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = find(path, query);
            if ("POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod())) {
                int count = keep(path, query, exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestBody().readAllBytes());
                if (file == null) {
                    // key: where the post is kept (an upload's file key), on host (this server)
                    String answer = "{\"result\":0,\"key\":\"" + path + "/" + count + "\",\"host\":\""
                            + baseUrl().substring(0, baseUrl().length() - 1) + "\",\"data\":{\"received\":" + count + "}}";
                    send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            if (file == null) {
                send(exchange, 404, "application/json", "{\"result\":404}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean json = file.getName().endsWith(".json");
            byte[] body = Files.readAllBytes(file.toPath());
            if (json) {
                // Addresses in the data (e.g. skin packages to download) name this server as {{base}}.
                body = new String(body, StandardCharsets.UTF_8).replace("{{base}}", baseUrl())
                        .getBytes(StandardCharsets.UTF_8);
                if (laterPage(query) != null && !file.getName().startsWith("page")) {
                    body = pastTheEnd(body);
                }
                String where = param(query, "where");
                if (where != null) {
                    body = filter(body, where);
                }
            }
            send(exchange, 200, json ? "application/json" : "application/octet-stream", body);
        } finally {
            exchange.close();
        }
    }

    private File find(String path, String query) {
        String rel = path.substring(1);
        String topic = param(query, "topic");
        List<File> candidates = new ArrayList<>();
        if (topic != null && !topic.contains("/") && !topic.contains("..")) {
            candidates.add(new File(dataDir, rel + "/" + topic + ".json"));
        }
        // A later page of a list is a/b/pageN.json; the first page is the list itself.
        String page = laterPage(query);
        if (page != null) {
            candidates.add(new File(dataDir, rel + "/page" + page + ".json"));
        }
        candidates.add(new File(dataDir, rel + ".json"));
        candidates.add(new File(dataDir, rel));
        for (File f : candidates) {
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    /** The page a query asks for (page=N, or inside a relayed "path") when it is a later one than the first, else null. */
    static String laterPage(String query) {
        String page = param(query, "page");
        String relayed = param(query, "path");
        if (page == null && relayed != null && relayed.contains("?")) {
            page = param(relayed.substring(relayed.indexOf('?') + 1), "page");
        }
        return page != null && page.matches("\\d+") && !page.equals("1") ? page : null;
    }

    /** A later page that has no data file of its own lies past the list's end: the list's answer with its lists emptied. */
    static byte[] pastTheEnd(byte[] body) {
        try {
            com.google.gson.JsonObject root = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            emptyLists(root);
            return root.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException notAnObject) {
            return body;
        }
    }

    private static void emptyLists(com.google.gson.JsonObject object) {
        for (Map.Entry<String, com.google.gson.JsonElement> field : object.entrySet()) {
            if (field.getValue().isJsonArray()) {
                field.setValue(new com.google.gson.JsonArray());
            } else if (field.getValue().isJsonObject()) {
                emptyLists(field.getValue().getAsJsonObject());
            }
        }
    }

    /** A list asked for with where={"field": value, ...} keeps only the data.items whose fields have those values. */
    static byte[] filter(byte[] body, String where) {
        try {
            com.google.gson.JsonObject root = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            com.google.gson.JsonObject wanted = com.google.gson.JsonParser.parseString(where).getAsJsonObject();
            com.google.gson.JsonArray kept = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement item : root.getAsJsonObject("data").getAsJsonArray("items")) {
                boolean match = true;
                for (Map.Entry<String, com.google.gson.JsonElement> field : wanted.entrySet()) {
                    match &= field.getValue().equals(item.getAsJsonObject().get(field.getKey()));
                }
                if (match) {
                    kept.add(item);
                }
            }
            root.getAsJsonObject("data").add("items", kept);
            return root.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException notAList) {
            return body;
        }
    }

    /** The number a query value holds, or def when it is missing or no number. */
    static int number(String value, int def) {
        try {
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    synchronized int keep(String path, String query, String contentType, byte[] body) throws IOException {
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        List<Posted> list = posted.computeIfAbsent(path, k -> new ArrayList<>());
        list.add(new Posted(path, query, contentType, body));
        File dir = new File(postedDir, path.substring(1));
        if (dir.isDirectory() || dir.mkdirs()) {
            Files.write(new File(dir, list.size() + ".bin").toPath(), body);
        }
        return list.size();
    }


    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // A HEAD answer tells the length of what a GET would send (downloaders size files by it).
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
