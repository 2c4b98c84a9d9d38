package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the account server's coin tasks (/api/task/) and the account's coins (/api/account/info/), for the one
 * account it knows. The tasks, their coins (coins[0]) and how many times a day each can be done (completions_left) come
 * from api/task/get_tasks.json; get_tasks answers them with what is left today and the finished times whose coins wait
 * (award_times). finish_task {"task_name": T} finishes a listed task with a time left today (the daily sign: once a day)
 * and answers it (data.task); any other is refused with api/task/finish_task.json. receive_coins {"task_name": T} adds
 * T's waiting coins (award_times x coins[0]) to the account and answers the new sum (total_coin, now_coins); with none
 * waiting it is refused with api/task/receive_coins.json. account/info answers api/account/info.json with the account's
 * coins. Posts are kept as ApiServer keeps them.
 */
final class TaskServer {
    private final File dataDir;
    private final ApiServer server;
    private final Map<String, Integer> doneToday = new HashMap<>();
    private final Map<String, Integer> waiting = new HashMap<>();
    private LocalDate today = LocalDate.now();
    private int coins;

    TaskServer(File dataDir, ApiServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = ApiServer.normalise(exchange.getRequestURI().getPath());
            server.keep(path, exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            List<ApiServer.Posted> posts = server.posted(path);
            String name = taskName(posts.get(posts.size() - 1).text());
            if (!LocalDate.now().equals(today)) {
                today = LocalDate.now();
                doneToday.clear();
            }
            JsonObject answer;
            if (path.equals("/api/account/info")) {
                answer = read("api/account/info.json");
                answer.getAsJsonObject("data").getAsJsonObject("account").addProperty("coins", coins);
            } else if (path.equals("/api/task/get_tasks")) {
                answer = read("api/task/get_tasks.json");
                for (JsonElement task : answer.getAsJsonObject("data").getAsJsonArray("tasks")) {
                    now(task.getAsJsonObject());
                }
            } else if (path.equals("/api/task/finish_task") && left(task(name)) > 0) {
                doneToday.merge(name, 1, Integer::sum);
                waiting.merge(name, 1, Integer::sum);
                answer = JsonParser.parseString("{\"result\":0,\"data\":{}}").getAsJsonObject();
                answer.getAsJsonObject("data").add("task", now(task(name)));
            } else if (path.equals("/api/task/receive_coins") && task(name) != null && waiting.getOrDefault(name, 0) > 0) {
                coins += waiting.remove(name) * task(name).getAsJsonArray("coins").get(0).getAsInt();
                answer = JsonParser.parseString("{\"result\":0,\"data\":{\"info\":\"ok\"}}").getAsJsonObject();
                answer.getAsJsonObject("data").addProperty("total_coin", coins);
                answer.getAsJsonObject("data").addProperty("now_coins", coins);
            } else {
                File refusal = new File(dataDir, path.substring(1) + ".json");
                answer = refusal.isFile() ? read(path.substring(1) + ".json") : JsonParser.parseString("{\"result\":404}").getAsJsonObject();
            }
            ApiServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The posted task's name: the body is a JSON object, or a JSON string holding one. */
    private static String taskName(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonPrimitive()) {
                json = JsonParser.parseString(json.getAsString());
            }
            return json.getAsJsonObject().get("task_name").getAsString();
        } catch (RuntimeException noTask) {
            return null;
        }
    }

    /** The listed task of this name, as the data file gives it, or null. */
    private JsonObject task(String name) throws IOException {
        for (JsonElement task : read("api/task/get_tasks.json").getAsJsonObject("data").getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("name").getAsString().equals(name)) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    /** Times left today for a listed task (0 for none). */
    private int left(JsonObject task) {
        return task == null ? 0 : task.get("completions_left").getAsInt() - doneToday.getOrDefault(task.get("name").getAsString(), 0);
    }

    /** The task as it stands now: times left today and finished times whose coins wait. */
    private JsonObject now(JsonObject task) {
        String name = task.get("name").getAsString();
        task.addProperty("award_times", waiting.getOrDefault(name, 0));
        task.addProperty("completions_left", left(task));
        return task;
    }

    private JsonObject read(String rel) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, rel).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
