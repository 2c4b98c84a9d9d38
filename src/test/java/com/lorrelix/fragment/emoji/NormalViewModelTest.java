package com.lorrelix.fragment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import android.content.Context;

import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sticker store lists the labels and albums of the app's server, with each album's state on disk. */
@RunWith(RobolectricTestRunner.class)
public class NormalViewModelTest extends ServerCase {

    @Test
    public void loadsLabelsAndAlbumsWithTheirState() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File pets = new File(PicPathUtils.getExpressionDir(ctx), "gif_pets");
        pets.mkdirs();
        try (FileWriter out = new FileWriter(new File(pets, "info.json"))) {
            out.write("{\"name\":\"gif_pets\",\"version\":\"1\"}");
        }

        NormalViewModel model = new NormalViewModel();
        model.loadOnLineAlbums(true, false);
        assertTrue(Await.until(10_000, () -> Boolean.TRUE.equals(model.getFinished().getValue())));

        assertEquals(3, model.getLabels().getValue().size());
        assertTrue("the first label (all) is selected", model.getLabels().getValue().get(0).isSelect());
        List<AlbumItem> items = model.getItems().getValue();
        assertEquals(2, items.size());
        assertEquals("gif_pets", items.get(0).album.getName());
        assertEquals(-1, items.get(0).getItemType());
        assertEquals("downloaded", 2, items.get(0).album.getStatus());
        assertEquals("not downloaded", 0, items.get(1).album.getStatus());
        assertTrue(items.get(1).album.getDownloadUrl().startsWith("http://127.0.0.1"));
        assertEquals(NormalViewModel.STATE_NO_MORE, (int) model.getState().getValue());
    }
}
