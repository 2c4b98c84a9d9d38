package com.lorrelix.setting.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import settings.SettingsPreferences;
import stubserver.ApiServer;

/** Job 48: key sound and vibration settings are kept, and a sound pack from the server is downloaded and chosen. */
@RunWith(RobolectricTestRunner.class)
public class VoVSettingActivityTest {

    @Test
    public void settingsAreKeptAndAnOnlinePackIsDownloaded() throws Exception {
        NativeMusicHelper.copyAssetMusics(BaseApp.appContext);
        assertTrue(new File(BaseApp.appContext.getFilesDir(), "music/sound_mac/space.wav").isFile());

        ApiServer server = ApiServer.startForApp();
        try {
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
        } finally {
            server.stop();
        }
    }
}
