package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The adapter stand-in that 48 of the app's lists rest on shows, adds, removes, clicks and pages items. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private static class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TextAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    private static void layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String text(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void showsAddsRemovesClicksAndPagesItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter();
        list.setAdapter(adapter);
        adapter.addHeaderView(new View(activity));
        List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> clicked.add((String) a.getItem(position)));
        int[] pages = {0};
        adapter.setOnLoadMoreListener(() -> pages[0]++, list);

        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        layout(list);
        assertEquals(4, list.getChildCount()); // header, two items, load-more row
        assertEquals("a", text(list, 1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages[0]);

        adapter.addData("c");
        adapter.loadMoreComplete();
        adapter.remove(0);
        layout(list);
        assertEquals(Arrays.asList("b", "c"), adapter.getData());
        assertEquals("b", text(list, 1));
        assertEquals("c", text(list, 2));

        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("c"), clicked);

        adapter.loadMoreEnd(true);
        layout(list);
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getChildCount());
    }
}
