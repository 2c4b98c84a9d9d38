package com.lorrelix.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeleteImageActivityTest {

    private static File png(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    /** The made faces are listed newest number first, the placeholder left out; a marked one is deleted. */
    @Test
    public void markedMadeFaceIsDeleted() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = new File(PicPathUtils.getExpressionDir(ctx), "emoji_maker");
        File older = png(dir, "emoji_maker_1000.png");
        File newer = png(dir, "emoji_maker_2000.png");
        png(dir, "emoji_maker_28988323688888.png");

        Intent intent = new Intent(ctx, DeleteImageActivity.class).putExtra("DATA_KEY", DeleteImageActivity.TYPE_EMOJI);
        DeleteImageActivity activity = Robolectric.buildActivity(DeleteImageActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid_recyclerView);
        Await.until(2_000, () -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);

        grid.getChildAt(0).performClick();
        // The marked face is drawn before the next tap, as on the screen.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.delete_button).isEnabled());
        activity.findViewById(R.id.delete_group).performClick();
        Await.until(2_000, () -> grid.getAdapter().getItemCount() == 1);

        assertFalse(newer.exists());
        assertTrue(older.exists());
    }
}
