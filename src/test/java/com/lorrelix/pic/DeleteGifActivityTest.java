package com.lorrelix.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.pic.expression.GifRecent;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteGifActivityTest {

    private static File gif(Context ctx, String name) throws Exception {
        File file = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("GIF89a".getBytes());
        }
        return file;
    }

    @Test
    public void markedRecentGifIsDeleted() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File first = gif(ctx, "first.gif");
        File second = gif(ctx, "second.gif");
        GifRecent.INSTANCE.addRecent(new Gif(first));
        GifRecent.INSTANCE.addRecent(new Gif(second));

        DeleteGifActivity activity = Robolectric.buildActivity(DeleteGifActivity.class,
                new Intent(ctx, DeleteGifActivity.class)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid_recyclerView);
        Await.until(2_000, () -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);

        grid.getChildAt(0).performClick();
        assertTrue(activity.findViewById(R.id.delete_button).isEnabled());
        activity.findViewById(R.id.delete_group).performClick();
        Await.until(2_000, () -> grid.getAdapter().getItemCount() == 1);

        assertFalse("the newest recent is listed first and deleted", second.exists());
        assertTrue(first.exists());
        assertEquals(1, GifRecent.INSTANCE.getRecentGifs().size());
    }
}
