package com.lorrelix.setting.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import settings.SettingsPreferences;

/** Key sound and vibration settings are kept, and a sound pack from the server is downloaded, chosen and played by the keyboard's keys. */
@RunWith(RobolectricTestRunner.class)
public class VoVSettingActivityTest extends ServerCase {

    /** Each test is a new app: the settings are read from its own preferences. */
    @Before
    public void newApp() {
        ReflectionHelpers.setStaticField(SettingsPreferences.class, "instance", null);
    }

    @Test
    public void settingsAreKeptAndAnOnlinePackPlaysOnTheKeys() throws Exception {
        NativeMusicHelper.copyAssetMusics(BaseApp.appContext);
        assertTrue(new File(BaseApp.appContext.getFilesDir(), "music/sound_mac/space.wav").isFile());

        VoVSettingActivity activity = Robolectric.buildActivity(VoVSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vov_recycler);
        // header + 5 built-in packs + the server's 2 + footer
        assertTrue(Await.until(10_000, () -> list.getAdapter().getItemCount() == 9));

        SettingsPreferences prefs = SettingsPreferences.getInstance(activity);
        SwitchCompat vibrate = activity.findViewById(R.id.cbVibrate);
        vibrate.setChecked(!vibrate.isChecked());
        assertEquals(vibrate.isChecked(), prefs.isVibrateEnabled());
        SwitchCompat keySound = activity.findViewById(R.id.cbKeySound);
        keySound.setChecked(false);
        assertFalse(prefs.isKeySoundEnabled());
        assertFalse(activity.findViewById(R.id.volume).isEnabled());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // adapter position 6 = the first online pack, its row named "piano"
        View pianoRow = list.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("piano", ((TextView) pianoRow.findViewById(R.id.vol_name)).getText().toString());
        pianoRow.findViewById(R.id.vol_selected).performClick();
        File piano = new File(activity.getFilesDir(), "music/piano/enter.wav");
        assertTrue(Await.until(10_000, piano::isFile));
        assertTrue(Await.until(10_000, () -> "piano".equals(PrefUtils.getString(activity, MusicSettingFragment.SELECTED_MUSIC_KEY, ""))));
        // choosing a pack turns key sound back on, on the downloaded-sound choice
        assertTrue(prefs.isKeySoundEnabled());
        assertEquals("special", prefs.getSoundName());

        // A key typed on the running keyboard plays the pack's key sound at the set volume, and vibrates.
        ImeWithEditor k = new ImeWithEditor("");
        SoundPool pool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "pool");
        shadowOf(pool).clearPlayed();
        for (KeyboardLayout2.Key key : k.ime.getKeyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == '\u0633') {
                ImeWithEditor.tap(k.ime.getKeyboardView(), key.left + key.width / 2f, key.top + key.height / 2f);
            }
        }
        List<ShadowSoundPool.Playback> played = shadowOf(pool).getPathPlaybacks(new File(piano.getParentFile(), "default.wav").getPath());
        assertEquals(1, played.size());
        assertEquals(prefs.getVolume(), played.get(0).leftVolume, 0f);
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** The pack, volume and vibration chosen on the screen reach a keyboard started in a new process. */
    @Test
    public void aKeyboardInANewProcessPlaysTheSavedPackAndVibrates() throws Exception {
        VoVSettingActivity activity = Robolectric.buildActivity(VoVSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vov_recycler);
        assertTrue(Await.until(10_000, () -> list.getAdapter().getItemCount() == 9));
        ((SwitchCompat) activity.findViewById(R.id.cbVibrate)).setChecked(true);
        SeekBar volume = activity.findViewById(R.id.volume);
        volume.setProgress(80);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.vol_selected).performClick();
        File sound = new File(activity.getFilesDir(), "music/piano/default.wav");
        assertTrue(Await.until(10_000, () -> new File(sound.getParentFile(), "space.wav").isFile()
                && "piano".equals(PrefUtils.getString(activity, MusicSettingFragment.SELECTED_MUSIC_KEY, ""))));
        activity.finish();

        // A new process: no player yet, and the screen's own preview has stopped vibrating.
        ReflectionHelpers.setStaticField(SoundPlayer.class, "instance", null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());

        ImeWithEditor k = new ImeWithEditor("");
        for (KeyboardLayout2.Key key : k.ime.getKeyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == '\u0633') {
                ImeWithEditor.tap(k.ime.getKeyboardView(), key.left + key.width / 2f, key.top + key.height / 2f);
            }
        }
        SoundPool pool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "pool");
        List<ShadowSoundPool.Playback> played = shadowOf(pool).getPathPlaybacks(sound.getPath());
        assertEquals(1, played.size());
        assertEquals(0.8f, played.get(0).leftVolume, 0f);
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
