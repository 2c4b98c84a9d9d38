package com.lorrelix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.ime.util.ImeGuideManager;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Setup guide: an action that needs the keyboard waits for the guide, which has it enabled, then chosen. */
@RunWith(RobolectricTestRunner.class)
public class ImeGuideActivityTest {

    @Test
    public void withTheKeyboardOffTheGuideHasItEnabledAndChosenThenRunsTheAction() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean ran = new AtomicBoolean();
        ImeGuideManager.checkThenRun(app, () -> ran.set(true));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(ImeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(ran.get());

        ActivityController<ImeGuideActivity> controller = Robolectric.buildActivity(ImeGuideActivity.class, guide).setup();
        ImeGuideActivity activity = controller.get();
        activity.findViewById(R.id.step1_group).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Enabled in the settings: the guide notices, comes back to the front and shows step two.
        String ime = app.getPackageName() + "/" + SoftKeyboard.class.getName();
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "keyboard", null)));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(ImeGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onWindowFocusChanged(true);
        assertFalse(ran.get());

        // Chosen in the system's picker: the guide ends and the action runs.
        activity.findViewById(R.id.step2_group).performClick();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        activity.onWindowFocusChanged(true);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(ran.get());
    }
}
