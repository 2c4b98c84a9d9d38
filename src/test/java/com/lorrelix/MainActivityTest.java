package com.lorrelix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsAndLauncherShowsSkinTab() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.appContext);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main_root_view));
        assertTrue(activity.isTabSelected(MainActivity.TAB_SKIN));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
    }

    @Test
    public void tabExtraAndTabClicksSwitchTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_SETTINGS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(activity.isTabSelected(MainActivity.TAB_SETTINGS));
        activity.findViewById(R.id.main_tab_emoji).performClick();
        assertTrue(activity.isTabSelected(MainActivity.TAB_EMOJI));
        assertFalse(activity.findViewById(R.id.main_tab_settings).isSelected());
    }
}
