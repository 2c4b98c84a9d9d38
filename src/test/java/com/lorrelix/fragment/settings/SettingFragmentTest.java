package com.lorrelix.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lorrelix.Await;
import com.lorrelix.MainActivity;
import com.lorrelix.ime.keyboard.keyboardConfigActivity;
import com.lorrelix.keyboard.KeyboardFeatures;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.space.ManageSpaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The settings tab of the main screen lists the rows, and each opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void settingsTabRowsOpenTheirScreens() {
        // The keyboard is the selected input method, so no setup guide comes first.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.lorrelix.softkeyboard.iraq/com.lorrelix.ime.SoftKeyboard");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2)).setup().get();
        // No speech recognizer on this device: no voice row.
        assertEquals(View.GONE, main.findViewById(R.id.voice_setting).getVisibility());
        main.findViewById(R.id.keyboard_setting).performClick();
        assertEquals(keyboardConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.clear_storage).performClick();
        assertEquals(ManageSpaceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The voice row opens the first system voice settings there are; the keyboard settings keep the voice switch. */
    @Test
    public void voiceRowOpensTheSystemVoiceSettingsAndTheSwitchIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName recognizer = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
        pm.addServiceIfNotPresent(recognizer);
        pm.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // Only the second of the screens the row tries is installed.
        ComponentName voiceSettings = new ComponentName("com.google.android.voicesearch", "com.google.android.voicesearch.VoiceSearchPreferences");
        pm.addActivityIfNotPresent(voiceSettings);
        pm.addIntentFilterForActivity(voiceSettings, new IntentFilter(Intent.ACTION_MAIN));
        shadowOf(app).checkActivities(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        main.findViewById(R.id.voice_setting).performClick();
        assertEquals(voiceSettings, shadowOf(main).getNextStartedActivity().getComponent());

        ((SwitchCompat) Robolectric.buildActivity(keyboardConfigActivity.class).setup().get().findViewById(R.id.voice_setting_sw)).setChecked(true);
        assertEquals(1, KeyboardFeatures.INSTANCE.getVoiceTyping());
        SwitchCompat shown = Robolectric.buildActivity(keyboardConfigActivity.class).setup().get().findViewById(R.id.voice_setting_sw);
        assertTrue(shown.isChecked());
    }

    /** The update row asks the version server; its version is the installed one. */
    @Test
    public void updateRowFindsTheAppIsTheNewest() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2)).setup().get();
            main.findViewById(R.id.check_update).performClick();
            String newest = main.getString(R.string.ime_already_newest);
            assertTrue(Await.until(10_000, () -> newest.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        } finally {
            server.stop();
        }
    }
}
