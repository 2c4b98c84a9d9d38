package com.lorrelix.fragment.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;

/** Job 34: my skins lists the installed skins, and a tap applies one. */
@RunWith(RobolectricTestRunner.class)
public class MySkinActivityTest {

    @Test
    public void listsInstalledSkinsAndAppliesTheTappedOne() throws Exception {
        String dir = FileUtils.getSkinPath(RuntimeEnvironment.getApplication()) + "skin_blue";
        ZipUtils.unzip(new FileInputStream("stubs/server-data/skins/skin_blue.zip"), dir, true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySkinActivity.class);
        ActivityController<MySkinActivity> controller = Robolectric.buildActivity(MySkinActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        View[] row = new View[1];
        assertTrue("the installed skin is listed", Await.until(10_000, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.skin_name_text);
                if (name != null && "Blue".contentEquals(name.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }));

        row[0].performClick();
        assertEquals("skin_blue", SkinManager.getCurrentSkin().getName());
        assertEquals("skin_blue", PrefUtils.getString(controller.get(), "current_skin_name", ""));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(controller.get()).getResultCode());
        SkinManager.changeSkin(controller.get(), null, false);
    }
}
