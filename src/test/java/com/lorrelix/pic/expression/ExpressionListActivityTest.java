package com.lorrelix.pic.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.pic.EmojiGroupDetailActivity;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloaded sticker albums are listed by title, and a tap opens the album's stickers. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionListActivityTest {

    @Test
    public void downloadedAlbumIsListedAndOpensItsStickers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The album as a download leaves it: its folder with info.json, icon and stickers.
        try (FileInputStream zip = new FileInputStream("stubs/server-data/albums/gif_moods.zip")) {
            assertTrue(ZipUtils.unzip(zip, PicPathUtils.getExpressionDir(context), true));
        }

        ExpressionListActivity activity = Robolectric.buildActivity(ExpressionListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(Await.until(5_000, () -> list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Moods", ((TextView) list.getChildAt(0).findViewById(R.id.group_title)).getText().toString());
        list.getChildAt(0).performClick();

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmojiGroupDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Moods", open.getStringExtra(EmojiGroupDetailActivity.EXTRA_TITLE));
        // The stickers only: the album's icon and info.json stay out.
        File sticker = new File(PicPathUtils.getExpressionDir(context), "gif_moods/gif_moods_happy.gif");
        assertEquals(Collections.singletonList(sticker.getAbsolutePath()),
                open.getStringArrayListExtra(EmojiGroupDetailActivity.EXTRA_IMAGE_PATHS));
    }
}
