package com.lorrelix.softkeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.lorrelix.softkeyboard.iraq.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import event.KnowCloseEvent;

/** Try the keyboard: with the keyboard chosen, launch opens the try-it screen with its editor focused; the hint's close event closes it. */
@RunWith(RobolectricTestRunner.class)
public class InputTestActivityTest {

    @Test
    public void launchOpensTheTryScreenAndTheCloseEventEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/com.lorrelix.ime.SoftKeyboard");
        InputTestActivity.launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InputTestActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<InputTestActivity> controller = Robolectric.buildActivity(InputTestActivity.class, intent).setup();
        InputTestActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.input);
        assertTrue(input.hasFocus());

        EventBus.getDefault().post(new KnowCloseEvent());
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
