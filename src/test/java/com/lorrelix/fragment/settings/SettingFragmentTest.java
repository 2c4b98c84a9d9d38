package com.lorrelix.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.lorrelix.MainActivity;
import com.lorrelix.ime.keyboard.keyboardConfigActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.space.ManageSpaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 44: the settings tab of the main screen lists the rows, and each opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void settingsTabRowsOpenTheirScreens() {
        // The keyboard is the selected input method, so no setup guide comes first.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.lorrelix.softkeyboard.iraq/com.lorrelix.ime.SoftKeyboard");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2)).setup().get();
        main.findViewById(R.id.keyboard_setting).performClick();
        assertEquals(keyboardConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.clear_storage).performClick();
        assertEquals(ManageSpaceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
