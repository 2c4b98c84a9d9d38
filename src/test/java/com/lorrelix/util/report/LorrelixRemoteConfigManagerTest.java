package com.lorrelix.util.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.reporterlibrary.data.ReportConfigStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/** Job 58: the app fetches the reporter's remote config from its server at start, and keeps it. */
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

    private static void await(LorrelixRemoteConfigManager manager) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        } while ((manager.isUpdatingRemote() || ReportConfigStore.getLastConfigTime() == 0L)
                && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fetchesTheConfigAtStartOnceAnIntervalAndKeepsIt() throws Exception {
        LorrelixRemoteConfigManager manager = LorrelixRemoteConfigManager.getInstance();
        await(manager);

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
}
