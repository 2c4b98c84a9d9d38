package com.lorrelix.util.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import analytics.AnalyticsKtKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrelix.Await;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.common.util.info.DeviceInfo;
import com.lorrelix.reporterlibrary.EventType;
import com.lorrelix.reporterlibrary.ReporterManager;
import com.lorrelix.reporterlibrary.data.ReportConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import kotlin.Unit;
import stubserver.ApiServer;

/**
 * The app fetches the reporter's remote config from its server at start and keeps it; an
 * event the app tracks then reaches the report server as the app builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class LorrelixRemoteConfigManagerTest {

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

    /** Waits for the config fetch that the app's start began. */
    private static void awaitStartFetch() {
        Await.until(10_000, () -> !LorrelixRemoteConfigManager.getInstance().isUpdatingRemote() && ReportConfigStore.getLastConfigTime() != 0L);
    }

    @Test
    public void fetchesTheConfigAtStartOnceAnIntervalAndKeepsIt() throws Exception {
        LorrelixRemoteConfigManager manager = LorrelixRemoteConfigManager.getInstance();
        awaitStartFetch();

        assertNotEquals(0L, ReportConfigStore.getConfigFetchTime());
        assertEquals(24, ReportConfigStore.getConfigIntervalHours());
        assertEquals(600, ReportConfigStore.getLogInterval());
        assertTrue(ReportConfigStore.getConfigJson().contains("\"configRequest\":24"));
        assertTrue(ReportConfigStore.isReportEnabled(false));

        // Within the interval a second call does not fetch again.
        long fetched = ReportConfigStore.getConfigFetchTime();
        Thread.sleep(5);
        manager.updateRemoteConfig();
        assertFalse(manager.isUpdatingRemote());
        assertEquals(fetched, ReportConfigStore.getConfigFetchTime());
    }

    /** The sent event of that name and "enter" parameter, checked to come with this device's id. */
    private static JSONObject sentEvent(String name, String enter) throws Exception {
        for (ApiServer.Posted post : server.posted("/api/reporter/event")) {
            JSONObject upload = new JSONObject(post.text());
            JSONArray events = new JSONArray(upload.getString("content"));
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (name.equals(event.getString("event")) && enter.equals(event.getJSONObject("properties").optString("enter"))) {
                    assertEquals(DeviceInfo.getDeviceId(BaseApp.appContext), upload.getString("device_id"));
                    return event;
                }
            }
        }
        return null;
    }

    @Test
    public void anEventTrackedByTheAppReachesTheReportServer() throws Exception {
        awaitStartFetch();
        ReporterManager reporter = ReporterManager.getInstance();
        new EventTracker(BaseApp.appContext).setEvent("MixAdSplash").addParam("enter", "job58").send();

        // No one flushes: the queue uploads itself whenever an event brings it to the configured bulk
        // size. Earlier events of this run may fill the first batches (each upload takes the oldest,
        // and a kept batch makes the next wait), so more events follow until this one is sent.
        JSONObject[] sent = {null};
        assertTrue("event not sent", Await.until(20_000, () -> {
            try {
                sent[0] = sentEvent("MixAdSplash", "job58");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (sent[0] == null) {
                ReportConfigStore.setNextRequestTime(0L);
                do {
                    new EventTracker(BaseApp.appContext).setEvent("Later").send();
                } while (reporter.pending(EventType.TRACK).size() < reporter.getFlushBulkSize());
            }
            return sent[0] != null;
        }));
        // Kept by the server, the event leaves the queue, and the next upload waits for the configured interval.
        assertTrue(Await.until(10_000, () -> !reporter.pending(EventType.TRACK).toString().contains("job58")));
        assertTrue(ReportConfigStore.getNextRequestTime() >= System.currentTimeMillis() + 500_000L);
    }

    @Test
    public void userPropertiesSetThroughTheHelperAreUserProperties() throws Exception {
        // The start's config fetch ends here, so a later case of this class finds its result.
        awaitStartFetch();
        AnalyticsKtKt.setUserProperties(FirebaseAnalytics.getInstance(BaseApp.appContext), p -> {
            p.property("channel", "play");
            return Unit.INSTANCE;
        });
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("user property channel=play")));
    }
}
