package com.lorrelix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorrelix.Await;
import com.lorrelix.MainActivity;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.ads.ImeAdHelper;
import com.lorrelix.util.ads.SplashAdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** The app's start shows a cached splash ad of the ad server before the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivitiesTest {

    private static void assertWentToMain(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The manifest's launcher, started as the home screen does. */
    private static Activity launch() throws ClassNotFoundException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BaseApp.appContext.getPackageName());
        String name = BaseApp.appContext.getPackageManager().resolveActivity(home, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), home).setup().get();
    }

    @Test
    public void startShowsTheCachedSplashAdOnceThenMain() throws Exception {
        // The ad list is one for the process: a fetch that an earlier test began may still wait on that test's
        // main looper, which is gone, and keep this one from starting.
        ReflectionHelpers.setStaticField(SplashAdUtils.class, "instance", null);
        ApiServer server = ApiServer.startForApp();
        try {
            ImeAdHelper.getOrCreateInstance().refreshAds();
            // The list is taken, after its pictures are saved, with the server's next request time.
            assertTrue(Await.until(10_000, () -> PrefUtils.getInt("splash_new_next_request", 0) != 0));

            Activity launcher = launch();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(SplashNewActivity.class.getName(), next.getComponent().getClassName());
            SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class, next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(splash.isFinishing());
            assertTrue(((TextView) splash.findViewById(R.id.enter)).getText().toString().matches("Skip\\([1-3]s\\)"));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertWentToMain(splash);

            // The one ad has been shown: the next start opens the main screen at once.
            assertWentToMain(launch());
        } finally {
            server.stop();
        }
    }

    @Test
    public void nativeAdSplashGoesToMainWhenItsCountdownEndsOrOnSkip() {
        MixedAdSplashActivity splash = Robolectric.buildActivity(MixedAdSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertWentToMain(splash);

        splash = Robolectric.buildActivity(MixedAdSplashActivity.class).setup().get();
        splash.findViewById(R.id.ad_skip).performClick();
        assertWentToMain(splash);
    }
}
