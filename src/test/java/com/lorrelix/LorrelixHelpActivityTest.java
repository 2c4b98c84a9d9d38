package com.lorrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The debug tools set the correction flags and point a dictionary at a local file. */
@RunWith(RobolectricTestRunner.class)
public class LorrelixHelpActivityTest {

    @Test
    public void setsCorrectionFlagsAndLocalDictionaries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LorrelixHelpActivity activity = Robolectric.buildActivity(LorrelixHelpActivity.class).setup().get();

        ((CheckBox) activity.findViewById(R.id.typo)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.over)).setChecked(true);
        activity.findViewById(R.id.set_correct_value).performClick();
        assertEquals(1 + 4, app.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).getInt("correct_flags", 0));
        assertFalse(((CheckBox) activity.findViewById(R.id.typo)).isChecked());

        // the buttons added for each dictionary follow the group's title
        ViewGroup group = activity.findViewById(R.id.replace_main_dict_group);
        group.getChildAt(1).performClick();
        assertFalse(FeatureFlags.isDictOverrideEnabled());
        File dict = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "arabic.bin");
        dict.getParentFile().mkdirs();
        assertTrue(dict.createNewFile());
        group.getChildAt(1).performClick();
        assertTrue(FeatureFlags.isDictOverrideEnabled());
        assertEquals(dict.getAbsolutePath(), FeatureFlags.dictOverrides().get("arabic"));
        activity.findViewById(R.id.clear_all_local_dict).performClick();
        assertFalse(FeatureFlags.isDictOverrideEnabled());

        activity.findViewById(R.id.device_info).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.device_info_output)).getText().toString().contains("androidID"));
    }
}
