package com.lorrelix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrelix.MainActivity;
import com.lorrelix.api.model.NewSplashAd;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** Job 55: with no ad filled, the splash screens go on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivitiesTest {

    private static void assertWentToMain(android.app.Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void imageSplashWithoutAnAdOrItsImageGoesToMain() {
        assertWentToMain(Robolectric.buildActivity(SplashNewActivity.class).setup().get());

        NewSplashAd ad = new NewSplashAd();
        Intent intent = new Intent().putExtra("adKey", ad);
        assertWentToMain(Robolectric.buildActivity(SplashNewActivity.class, intent).setup().get());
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
