package com.lorrelix.skin.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.ServerCase;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.skin.detail.SkinCategoryDetailActivity;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The store's category list shows the server's categories, and a tap opens that category's skins. */
@RunWith(RobolectricTestRunner.class)
public class SkinCategoryActivityTest extends ServerCase {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void categoryTapOpensItsSkins() throws Exception {
        SkinCategoryActivity activity = Robolectric.buildActivity(SkinCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkinCategoryActivity.class)).setup().get();
        RecyclerView categories = activity.findViewById(R.id.sc_recycler);
        Await.until(15_000, () -> categories.getAdapter().getItemCount() > 0);
        layout(categories);
        View row = categories.getChildAt(0);
        assertEquals("Colours", ((TextView) row.findViewById(R.id.isc_text)).getText().toString());
        row.performClick();

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SkinCategoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        SkinCategoryDetailActivity detail = Robolectric.buildActivity(SkinCategoryDetailActivity.class, opened).setup().get();
        RecyclerView skins = detail.findViewById(R.id.ss_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) skins.getAdapter();
        Await.until(15_000, () -> !adapter.getData().isEmpty());
        assertTrue(adapter.getData().toString(), adapter.getData().size() == 2);
    }
}
