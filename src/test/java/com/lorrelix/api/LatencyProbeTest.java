package com.lorrelix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.view.candidate.ImeWithEditor;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * The latency probe: the app fetches the probe's command from its server at start, the
 * keyboard's daily tasks time the URLs it lists and each timing is reported with the fields the
 * command asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class LatencyProbeTest {

    private static final String CONFIG = "latency_config";
    private static ApiServer server;

    /** Up before the app starts, as the app finds it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The command fetch that the app starts has ended (it keeps the command last). */
    @Before
    public void awaitStartFetch() {
        assertTrue(Await.until(10_000, () -> PrefUtils.getString(CONFIG, "").contains("api/latency/ping")));
    }

    /** The next test's app start makes the probe anew, as a new process would. */
    @After
    public void forgetProbe() throws Exception {
        Field instance = LatencyUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The reports kept by the server (from index from on) for the URL, as the reported JSON. */
    private static List<JSONObject> reports(int from, String url) {
        List<JSONObject> found = new ArrayList<>();
        List<ApiServer.Posted> posts = server.posted("/api/latency/report");
        for (ApiServer.Posted post : posts.subList(Math.min(from, posts.size()), posts.size())) {
            for (String pair : post.text().split("&")) {
                if (pair.startsWith("body=")) {
                    try {
                        JSONObject json = new JSONObject(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                        if (url.equals(json.optString("url"))) {
                            found.add(json);
                        }
                    } catch (org.json.JSONException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        return found;
    }

    @Test
    public void theKeyboardTimesTheCommandsUrlAndReportsTheAskedFields() throws Exception {
        String ping = server.baseUrl() + "api/latency/ping";
        int from = server.posted("/api/latency/report").size();
        ImeWithEditor keyboard = new ImeWithEditor("");
        keyboard.ime.onWindowHidden();

        assertTrue(Await.until(10_000, () -> !reports(from, ping).isEmpty()));
        JSONObject report = reports(from, ping).get(0);
        assertEquals(200, report.getInt("responseCode"));
        assertTrue(report.getLong("callStart") > 0);
        assertTrue(report.has("totalCost"));
        // Asked for, but the call had no error; not asked for: ip and the response headers.
        assertFalse(report.has("exception"));
        assertFalse(report.has("ip"));
        assertFalse(report.has("responseHeader"));
        assertTrue(server.posted("/api/latency/report").get(from).text().contains("deviceid="));
    }

    /** A command kept from an earlier start (no URL reported yet), restored by the probe made anew. */
    private static LatencyUtils restored(String status, String... urls) throws Exception {
        JSONObject item = new JSONObject().put("open", true).put("status", status).put("percent", 10)
                .put("fields", new JSONArray(List.of("url", "exception", "responseCode")))
                .put("urls", new JSONArray(List.of(urls)));
        PrefUtils.putString(CONFIG, item.toString());
        PrefUtils.putString(BaseApp.p, "latency_url", "");
        new LatencyProbeTest().forgetProbe();
        return LatencyUtils.getInstance();
    }

    @Test
    public void theStatusPicksFailuresOrSuccessesAndAFailureKeepsItsError() throws Exception {
        String ping = server.baseUrl() + "api/latency/ping";
        String missing = server.baseUrl() + "api/latency/missing";

        int from = server.posted("/api/latency/report").size();
        restored("fail", ping, missing).runTest();
        assertTrue(Await.until(10_000, () -> !reports(from, missing).isEmpty()));
        JSONObject failure = reports(from, missing).get(0);
        assertEquals(404, failure.getInt("responseCode"));
        assertTrue(failure.getString("exception").contains("404"));
        assertTrue(reports(from, ping).isEmpty());

        int next = server.posted("/api/latency/report").size();
        restored("success", missing, ping).runTest();
        assertTrue(Await.until(10_000, () -> !reports(next, ping).isEmpty()));
        assertEquals(200, reports(next, ping).get(0).getInt("responseCode"));
        assertTrue(reports(next, missing).isEmpty());
    }

    @Test
    public void theCommandIsFetchedAgainOnlyAfterItsOwnInterval() {
        LatencyUtils probe = LatencyUtils.getInstance();
        long hour = 3_600_000L;
        // The served command asks for 12 hours between fetches (24 without a command).
        PrefUtils.remove(CONFIG);
        PrefUtils.putLong(BaseApp.p, "latency_request", System.currentTimeMillis() - 11 * hour);
        probe.checkConfig();
        assertFalse(Await.until(300, () -> PrefUtils.contains(CONFIG)));

        PrefUtils.putLong(BaseApp.p, "latency_request", System.currentTimeMillis() - 13 * hour);
        probe.checkConfig();
        assertTrue(Await.until(10_000, () -> PrefUtils.contains(CONFIG)));
    }
}
