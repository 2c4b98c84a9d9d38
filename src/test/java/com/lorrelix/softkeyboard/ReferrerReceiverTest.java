package com.lorrelix.softkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.reporterlibrary.EventType;
import com.lorrelix.reporterlibrary.ReporterManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The install-referrer broadcast reaches the manifest's receiver, which reports and hands on the referrer. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

    private static JSONObject last(List<JSONObject> events) {
        return events.get(events.size() - 1);
    }

    @Test
    public void installReferrerIsKeptReportedAndSentWithLaterEvents() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName())
                .putExtra("referrer", "utm_source=store&utm_campaign=winter%20sale");
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        assertEquals("utm_source=store&utm_campaign=winter%20sale",
                PrefUtils.getString(context, "install_referrer", null));
        JSONObject event = last(ReporterManager.getInstance().pending(EventType.TRACK));
        assertEquals("InstallReferrer", event.getString("event"));
        JSONObject params = event.getJSONObject("properties");
        assertEquals("store", params.getString("utm_source"));
        assertEquals("winter sale", params.getString("utm_campaign"));

        new EventTracker(context).setEvent("Later").send();
        JSONObject later = last(ReporterManager.getInstance().pending(EventType.TRACK));
        assertEquals("Later", later.getString("event"));
        assertTrue(later.getJSONObject("user").getString("referrer").startsWith("utm_source=store"));
    }

    @Test
    public void broadcastWithoutReferrerReportsNothing() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        int before = ReporterManager.getInstance().pending(EventType.TRACK).size();
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(before, ReporterManager.getInstance().pending(EventType.TRACK).size());
        assertEquals(null, PrefUtils.getString(context, "install_referrer", null));
    }
}
