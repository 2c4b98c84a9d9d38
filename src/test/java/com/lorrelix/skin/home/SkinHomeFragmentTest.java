package com.lorrelix.skin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.skin.SkinServerCase;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 31: MainActivity's tab 0, the skin store, lists the server's skins and a tap installs and applies one. */
@RunWith(RobolectricTestRunner.class)
public class SkinHomeFragmentTest extends SkinServerCase {

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            Skin skin = ((SkinMultipleItem) item).getSkin();
            names.add(skin == null ? null : skin.getName());
        }
        return names;
    }

    @Test
    public void skinTabListsTheServersSkinsAndAppliesTheTappedOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof SkinHomeFragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Await.until(15_000, () -> names(adapter).contains("skin_blue"));
        assertTrue(names(adapter).toString(), names(adapter).contains("skin_vip_gold"));

        int position = names(adapter).indexOf("skin_blue");
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);
        Await.until(15_000, () -> SkinManager.getCurrentSkin() != null);
        assertEquals("skin_blue", SkinManager.getCurrentSkin().getName());
    }
}
