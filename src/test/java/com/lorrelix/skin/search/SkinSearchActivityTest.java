package com.lorrelix.skin.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.skin.SkinServerCase;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A search on the skin search screen lists the server's skins whose names or tags match, and a tap installs and applies one. */
@RunWith(RobolectricTestRunner.class)
public class SkinSearchActivityTest extends SkinServerCase {

    @Test
    public void searchListsTheMatchingSkinAndATapAppliesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinSearchActivity.class);
        SkinSearchActivity activity = Robolectric.buildActivity(SkinSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("effect");
        activity.findViewById(R.id.search_search).performClick();

        RecyclerView list = activity.findViewById(R.id.skin_recycler);
        BaseQuickAdapter<Skin, ?> adapter = (BaseQuickAdapter<Skin, ?>) list.getAdapter();
        Await.until(15_000, () -> !adapter.getData().isEmpty());
        List<String> names = new ArrayList<>();
        for (Skin skin : adapter.getData()) {
            names.add(skin.getName());
        }
        assertEquals(Arrays.asList("skin_fx_aurora", "skin_fx_led", "skin_fx_video"), names);

        adapter.getOnItemClickListener().onItemClick(adapter, list, 1);
        Await.until(15_000, () -> SkinManager.getCurrentSkin() != null);
        assertEquals("skin_fx_led", SkinManager.getCurrentSkin().getName());
        assertTrue(SkinManager.isSkinInstalled(activity, adapter.getData().get(1)));
    }
}
