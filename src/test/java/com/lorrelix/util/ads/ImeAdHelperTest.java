package com.lorrelix.util.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrelix.ServerCase;
import com.lorrelix.Await;
import com.lorrelix.api.model.NewAdConfig;
import com.lorrelix.pic.expression.ad.ExpressionAdHelper;
import com.lorrelix.reporterlibrary.EventType;
import com.lorrelix.reporterlibrary.ReporterManager;
import com.lorrelix.softkeyboard.MiniSettingAdTools;
import com.lorrelix.util.InputPreviewDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Ads: the ad config comes from the app's server; the ad stand-in fills no ad; ad reports obey the config. */
@RunWith(RobolectricTestRunner.class)
public class ImeAdHelperTest extends ServerCase {

    private static NewAdConfig.DataBean.ConfBean loadConfig() throws InterruptedException {
        ImeAdHelper helper = ImeAdHelper.getOrCreateInstance();
        // Asked again while waiting: a request of an earlier app start, still running against a stopped
        // server until its timeout, makes a single ask return at once.
        Await.until(15_000, () -> {
            helper.requestImeAdConfig();
            return helper.getConf2() != null;
        });
        return helper.getConf2();
    }

    @Test
    public void configIsAppliedAndNoAdIsFilled() throws Exception {
        assertNotNull(loadConfig());
        assertEquals(20, ReporterManager.getInstance().getFlushBulkSize());
        assertEquals(100, ReporterManager.getInstance().getMaxBatchSize());

        ImeAdHelper.getOrCreateInstance().refreshAds();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(ExpressionAdHelper.getInstance().getAdItem("cat"));
        assertNull(MiniSettingAdTools.getInstance().buildAdWrap());
        assertNull(InputPreviewDataUtils.getInstance().getAdWrapper());
    }

    @Test
    public void reportsFollowTheBlacklistAndTheSwitch() throws Exception {
        NewAdConfig.DataBean.ConfBean conf = loadConfig();
        ImeAdReporter reporter = ImeAdReporter.getInstance();
        int before = ReporterManager.getInstance().pending(EventType.AD_TRACK).size();

        reporter.reportType2(ImeAdReporter.SKIN_LIST_PLACE, 7, "app", "d1");
        assertEquals(before + 1, ReporterManager.getInstance().pending(EventType.AD_TRACK).size());

        reporter.reportType2(ImeAdReporter.SKIN_LIST_PLACE, null, "app", "d1");
        reporter.reportType2(ImeAdReporter.SKIN_LIST_PLACE, 7, "", "d1");
        conf.event_black_list = Collections.singletonList("skin_list:2");
        reporter.reportType2(ImeAdReporter.SKIN_LIST_PLACE, 7, "app", "d1");
        reporter.reportType1(ImeAdReporter.SKIN_LIST_PLACE, 7, "app", "d1");
        assertEquals(before + 2, ReporterManager.getInstance().pending(EventType.AD_TRACK).size());

        conf.disable_report = 1;
        reporter.reportType1(ImeAdReporter.SKIN_LIST_PLACE, 7, "app", "d1");
        assertEquals(before + 2, ReporterManager.getInstance().pending(EventType.AD_TRACK).size());
        conf.event_black_list = Collections.emptyList();
        conf.disable_report = 0;
    }

    /** The next start (a new ImeAdHelper, as in a new process) reads back the config kept from the server. */
    @Test
    public void theFetchedConfigIsReadBackAtTheNextStart() throws Exception {
        java.lang.reflect.Field instance = ImeAdHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(20, loadConfig().flush_bulk_size);

        instance.set(null, null);
        ImeAdHelper restarted = ImeAdHelper.getOrCreateInstance();
        assertTrue(Await.until(10_000, () -> restarted.getConf2() != null));
        assertEquals(20, restarted.getConf2().flush_bulk_size);
    }
}
