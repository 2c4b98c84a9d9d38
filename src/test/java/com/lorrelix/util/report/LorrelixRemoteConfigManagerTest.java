package com.lorrelix.util.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.reporterlibrary.data.ReportConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/** Job 58: the reporter's remote config comes from the app's server and is kept. */
@RunWith(RobolectricTestRunner.class)
public class LorrelixRemoteConfigManagerTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @After
    public void stopServer() {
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
    public void fetchesTheConfigOnceAnIntervalAndKeepsIt() throws Exception {
        assertEquals(0L, ReportConfigStore.getConfigFetchTime());
        LorrelixRemoteConfigManager manager = LorrelixRemoteConfigManager.getInstance();
        manager.updateRemoteConfig();
        await(manager);

        assertNotEquals(0L, ReportConfigStore.getConfigFetchTime());
        assertEquals(24, ReportConfigStore.getConfigIntervalHours());
        assertEquals(600, ReportConfigStore.getLogInterval());
        assertTrue(ReportConfigStore.getConfigJson().contains("\"configRequest\":24"));
        assertTrue(ReportConfigStore.isReportEnabled(false));

        // Within the interval a second call does not fetch again.
        ReportConfigStore.setConfigInterval(24);
        long fetched = ReportConfigStore.getConfigFetchTime();
        Thread.sleep(5);
        manager.updateRemoteConfig();
        assertEquals(false, manager.isUpdatingRemote());
        assertEquals(fetched, ReportConfigStore.getConfigFetchTime());
    }
}
