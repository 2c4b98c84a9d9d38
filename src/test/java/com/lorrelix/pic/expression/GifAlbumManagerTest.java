package com.lorrelix.pic.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The panel's sticker albums: folders on disk ordered by their rows, hidden ones left out. */
@RunWith(RobolectricTestRunner.class)
public class GifAlbumManagerTest {

    private static void album(Context ctx, String name) throws Exception {
        File dir = new File(PicPathUtils.getExpressionDir(ctx), name);
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "info.json"))) {
            out.write("{\"name\":\"" + name + "\",\"version\":\"1\"}");
        }
    }

    @Test
    public void albumsFollowTheirPositionsAndHiddenOnesAreLeftOut() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        GifAlbumManager manager = GifAlbumManager.getInstance(ctx);
        album(ctx, "gif_pets");
        album(ctx, "gif_moods");
        album(ctx, "gif_HelloHiBye");
        album(ctx, "gif_norow");
        manager.writeAlbum(ctx, new GifAlbum("gif_pets", "1", 2, 3));
        manager.writeAlbum(ctx, new GifAlbum("gif_moods", "1", 2, 7));
        manager.writeAlbum(ctx, new GifAlbum("gif_HelloHiBye", "1", 2, 9));
        // A built-in album is hidden, not rewritten.
        manager.saveAlbum(ctx, new GifAlbum("gif_HelloHiBye", "1", 2, 20));

        List<String> names = new ArrayList<>();
        for (GifAlbum album : manager.observeLoadedAlbums(ctx, false).blockingFirst()) {
            names.add(album.getName());
        }
        assertEquals(List.of("gif_moods", "gif_pets"), names);

        assertTrue(GifAlbumManager.isDefaultAlbumName("gif_salah_3.gif"));
        assertTrue(GifAlbumManager.isDefaultAlbumName("emoji_maker_12.png"));
        assertFalse(GifAlbumManager.isDefaultAlbumName("gif_pets_1.gif"));
    }
}
