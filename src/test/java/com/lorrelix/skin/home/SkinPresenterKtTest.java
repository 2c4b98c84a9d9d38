package com.lorrelix.skin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.softkeyboard.skin.Skin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** Job 31: the skin store home lists the banners and category skins of the server's data. */
@RunWith(RobolectricTestRunner.class)
public class SkinPresenterKtTest {

    private ApiServer server;
    private final List<SkinMultipleItem> listed = new ArrayList<>();
    private final List<Skin> banners = new ArrayList<>();
    private boolean firstPage;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstPageShowsTheServersBannersAndCategories() throws Exception {
        SkinPresenterKt presenter = new SkinPresenterKt(new SkinHomeContract.View2() {
            public void showInstalledSkins(List<Skin> skins) { banners.addAll(skins); }
            public void setLoadingState(boolean loading) { }
            public void showMoreSkins(boolean append, List<SkinMultipleItem> skins) { }
            public void showLoading(String title, String content) { }
            public void hideLoading2() { }
            public void showSkinList(boolean first, List<SkinMultipleItem> items, boolean more) {
                firstPage = first;
                listed.addAll(items);
            }
            public void hideLoading() { }
            public List<SkinMultipleItem> getSkinItems() { return listed; }
            public void showSearchResults(boolean show, List<SkinMultipleItem> items) { }
            public void onSkinUpdated(Skin skin) { }
            public void onDownloadError() { }
            public void setProgress(int progress) { }
            public void onSkinChecked(boolean shaderInstalled, Skin skin, Runnable callBack) { }
            public void onSkinSelected(Skin skin) { }
        }, new SkinHomeViewModel());

        presenter.updateSkinState(1, true);
        long end = System.currentTimeMillis() + 15_000;
        while (listed.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(firstPage);
        assertEquals(1, banners.size());
        assertEquals("skin_blue", banners.get(0).getName());
        List<String> names = new ArrayList<>();
        for (SkinMultipleItem item : listed) {
            if (item.getSkin() != null) names.add(item.getSkin().getName());
        }
        assertTrue(names.toString(), names.contains("skin_vip_gold"));
        presenter.destroy();
    }
}
