package com.lorrelix.customskin.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.api.model.KeyBkgInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Key style page (chosen inside the editor: CustomSkinPagesTest): the list's grouping and a failed download. */
@RunWith(RobolectricTestRunner.class)
public class KeyBkgPresenterTest extends ServerCase {

    private final List<KeyBkgInfo> loaded = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    private final KeyBkgContract.View view = new KeyBkgContract.View() {
        @Override public void onDataLoaded(List<KeyBkgInfo> data) { loaded.addAll(data); }
        @Override public void onLoadFailed(String message) { events.add("loadFailed"); }
        @Override public void onItemSelected(KeyBkgInfo item) { events.add("selected " + item.name); }
        @Override public void onItemDownloaded(KeyBkgInfo item) { events.add("downloaded " + item.name); }
        @Override public void onDownloadFailed(String message, KeyBkgInfo item) { events.add("failed " + item.name); }
    };

    @Test
    public void keyStylesAreListedByGroupOrder() {
        KeyBkgPresenter presenter = new KeyBkgPresenter(view);
        presenter.loadSkins(true);
        assertTrue(Await.until(10_000, () -> !loaded.isEmpty()));
        // Groups in the order the list's first item gives (higher first), each after its title row.
        assertEquals(4, loaded.size());
        assertEquals("Classic", loaded.get(0).title);
        assertEquals(1, loaded.get(0).itemType);
        assertEquals("key_classic", loaded.get(1).name);
        assertEquals("Neon", loaded.get(2).title);
        assertEquals("key_neon", loaded.get(3).name);
    }

    @Test
    public void failedDownloadIsReportedWithItsItem() {
        KeyBkgInfo missing = new KeyBkgInfo();
        missing.name = "key_missing";
        missing.downLoadUrl = server.baseUrl() + "customskin/keys/key_missing.zip";
        missing.isSelected = true;
        new KeyBkgPresenter(view).applySkin(missing);
        assertTrue(Await.until(10_000, () -> !events.isEmpty()));
        assertEquals("failed key_missing", events.get(0));
    }

    @Test
    public void brokenDownloadFailsAndLeavesNoSkinFolder() {
        KeyBkgInfo broken = new KeyBkgInfo();
        broken.name = "key_broken";
        // The first 300 bytes of key_neon.zip: info.json and part of the next entry.
        broken.downLoadUrl = server.baseUrl() + "customskin/keys/key_broken.zip";
        broken.isSelected = true;
        new KeyBkgPresenter(view).applySkin(broken);
        assertTrue(Await.until(10_000, () -> !events.isEmpty()));
        assertEquals("failed key_broken", events.get(0));
        // No folder is left, so the next apply downloads the skin again.
        assertFalse(new File(FileUtils.getKeySkinDir(BaseApp.instance), "key_broken").exists());
    }
}
