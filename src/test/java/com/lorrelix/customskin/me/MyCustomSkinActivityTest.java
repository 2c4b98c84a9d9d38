package com.lorrelix.customskin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The saved skins screen on the adapter stand-in (BaseQuickAdapter): it shows the saved skins, a
 * long press and a row's delete mark take one off the list (and off the disk), a tap applies one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomSkinActivityTest {

    @After
    public void defaultSkin() {
        SkinManager.applySkin(RuntimeEnvironment.getApplication(), null);
    }

    private static File saved(Application app, String name, long time) throws Exception {
        File dir = new File(FileUtils.getCustomSkinPath(app), name);
        dir.mkdirs();
        Files.writeString(new File(dir, "info.json").toPath(), "{\"name\":\"" + name + "\",\"title\":\"" + name
                + "\",\"colors\":{},\"publish_time\":" + time + "}");
        return dir;
    }

    /** The row of the adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shownName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.skin_name_text)).getText().toString();
    }

    @Test
    public void savedSkinsAreShownDeletedAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saved(app, "mine_old", 1);
        File newer = saved(app, "mine_new", 2);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSkinNavigatorKt.openCustomSkin(settings, "setting");
        MyCustomSkinActivity activity = Robolectric.buildActivity(MyCustomSkinActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(Await.until(10_000, () -> adapter.getData().size() == 3));
        // After the add tile, the newest first.
        assertEquals("mine_new", shownName(list, 1));

        assertTrue(row(list, 1).performLongClick());
        row(list, 1).findViewById(R.id.my_skin_delete_iv).performClick();
        assertEquals(2, adapter.getData().size());
        assertEquals("mine_old", shownName(list, 1));
        // Back leaves the edit mode and deletes the skin's folder.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Await.until(10_000, () -> !newer.exists()));

        row(list, 1).performClick();
        assertEquals("mine_old", SkinManager.getCurrentSkin().getName());
    }
}
