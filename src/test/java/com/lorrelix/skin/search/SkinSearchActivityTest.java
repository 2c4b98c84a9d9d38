package com.lorrelix.skin.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.DimenUtils;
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

    /** Left to right, each of the two columns has the full gap on its outer side and half on the inner one. */
    @Test
    public void skinColumnsHaveFullOuterAndHalfInnerGaps() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinSearchActivity.class);
        SkinSearchActivity activity = Robolectric.buildActivity(SkinSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("effect");
        activity.findViewById(R.id.search_search).performClick();
        RecyclerView list = activity.findViewById(R.id.skin_recycler);
        assertTrue(Await.until(15_000, () -> list.getAdapter().getItemCount() > 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);

        RecyclerView.LayoutManager lm = list.getLayoutManager();
        View left = lm.findViewByPosition(0);
        View right = lm.findViewByPosition(1);
        int spacing = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_8);
        assertTrue(left.getLeft() < right.getLeft());
        assertEquals(spacing, lm.getLeftDecorationWidth(left));
        assertEquals(spacing / 2, lm.getRightDecorationWidth(left));
        assertEquals(spacing / 2, lm.getLeftDecorationWidth(right));
        assertEquals(spacing, lm.getRightDecorationWidth(right));
    }
}
