package com.lorrelix.customskin.image;

import static org.junit.Assert.assertEquals;

import com.lorrelix.ServerCase;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The custom skin editor's online backgrounds come from the server's relayed photo list. */
@RunWith(RobolectricTestRunner.class)
public class NetImageActivityTest extends ServerCase {

    @Test
    public void listsTheServersPhotos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetImageActivity.class).putExtra("dir", "/tmp");
        NetImageActivity activity = Robolectric.buildActivity(NetImageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 15_000;
        while (list.getAdapter().getItemCount() < 1 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        NetImageActivity.Adapter adapter = (NetImageActivity.Adapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals("kbstudio", adapter.getData().get(0).getAuthor());
    }
}
