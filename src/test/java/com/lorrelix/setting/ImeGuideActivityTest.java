package com.lorrelix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.lorrelix.ime.util.ImeGuideManager;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Setup guide: an action that needs the keyboard waits for the guide, whose first step opens the keyboard settings. */
@RunWith(RobolectricTestRunner.class)
public class ImeGuideActivityTest {

    @Test
    public void withTheKeyboardOffTheGuideOpensTheInputSettings() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean ran = new AtomicBoolean();
        ImeGuideManager.checkThenRun(app, () -> ran.set(true));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(ImeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(!ran.get());

        ImeGuideActivity activity = Robolectric.buildActivity(ImeGuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.step1_group).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
