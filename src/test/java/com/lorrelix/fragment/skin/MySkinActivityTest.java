package com.lorrelix.fragment.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** My skins lists the installed skins, a tap applies one, and deleting the one in use brings back the default. */
@RunWith(RobolectricTestRunner.class)
public class MySkinActivityTest {

    @Test
    public void appliesTheTappedSkinAndDeletingItBringsBackTheDefault() throws Exception {
        String dir = FileUtils.getSkinPath(RuntimeEnvironment.getApplication()) + "skin_blue";
        ZipUtils.unzip(new FileInputStream("stubs/server-data/skins/skin_blue.zip"), dir, true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySkinActivity.class);
        ActivityController<MySkinActivity> controller = Robolectric.buildActivity(MySkinActivity.class, intent).setup();
        View blue = row(controller.get(), "Blue");
        blue.performClick();
        assertEquals("skin_blue", SkinManager.getCurrentSkin().getName());
        assertEquals("skin_blue", PrefUtils.getString(controller.get(), "current_skin_name", ""));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(controller.get()).getResultCode());

        // Deleting the skin in use puts the keyboard back on the default skin, which the reopened list shows as current.
        blue.findViewById(R.id.my_skin_delete_iv).performClick();
        assertNull(SkinManager.getCurrentSkin());
        assertEquals("default", PrefUtils.getString(controller.get(), "current_skin_name", ""));
        View byDefault = row(Robolectric.buildActivity(MySkinActivity.class, intent).setup().get(), "Default skin");
        assertEquals(View.VISIBLE, byDefault.findViewById(R.id.item_selected).getVisibility());
        SkinManager.remainSkinName = null;
    }

    /** a skin's row takes one of two columns, as in the store's lists (a row the screen's width was 739 px tall, one skin a screen). */
    @Test
    public void skinsStandInTwoColumns() throws Exception {
        ZipUtils.unzip(new FileInputStream("stubs/server-data/skins/skin_blue.zip"),
                FileUtils.getSkinPath(RuntimeEnvironment.getApplication()) + "skin_blue", true);
        MySkinActivity activity = Robolectric.buildActivity(MySkinActivity.class).setup().get();
        View blue = row(activity, "Blue");
        assertTrue(blue.getWidth() + " of " + activity.findViewById(R.id.recycler_view).getWidth(), blue.getWidth() * 2 <= activity.findViewById(R.id.recycler_view).getWidth());
    }

    /** The row of my skins that shows this name, once the list has it. */
    private static View row(MySkinActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View[] row = new View[1];
        assertTrue(name + " is listed", Await.until(10_000, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.skin_name_text);
                if (text != null && name.contentEquals(text.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }));
        return row[0];
    }
}
