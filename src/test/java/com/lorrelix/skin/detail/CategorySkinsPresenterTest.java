package com.lorrelix.skin.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;
import com.lorrelix.api.model.SkinSingleResp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.skin.SkinInstallChecker;
import com.lorrelix.skin.SkinServerCase;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** A category's skins come from the server's data; one is downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class CategorySkinsPresenterTest extends SkinServerCase {

    private SkinSingleResp.DataBean loaded;
    private Skin selected;
    private boolean failed;

    private CategorySkinsPresenter newPresenter() {
        return new CategorySkinsPresenter(new SkinDetailContract.View2() {
            public void onSkinsLoaded(SkinSingleResp.DataBean dataBean) { loaded = dataBean; }
            public void onError(String msg) { failed = true; }
            public void setProgress(int progress) { }
            public void onSkinChecked(boolean shaderInstalled, Skin skin, Runnable callBack) { callBack.run(); }
            public void hideLoading() { }
            public void onDownloadError() { failed = true; }
            public void onSkinSelected(Skin skin) { selected = skin; }
            public void onSkinUpdated(Skin skin) { }
            public void showLoading(String title, String msg) { }
        });
    }

    @Test
    public void loadsTheCategoryAndInstallsAFreeSkinButNotTheVipOne() throws Exception {
        CategorySkinsPresenter presenter = newPresenter();
        presenter.loadSkins(1, 1, 20);
        Await.until(15_000, () -> loaded != null || failed);
        assertNotNull(loaded);
        assertEquals(2, loaded.getSkins().size());
        Skin blue = loaded.getSkins().get(0);
        Skin gold = loaded.getSkins().get(1);
        assertFalse(blue.isInstalled());
        assertFalse(SkinInstallChecker.isLocked(blue));
        // A VIP skin stays locked while the user has no VIP and has not bought it.
        assertTrue(SkinInstallChecker.isLocked(gold));

        presenter.checkSkinShader(blue, () -> presenter.downloadSkin(blue));
        Await.until(15_000, () -> selected != null || failed);
        assertFalse(failed);
        assertEquals("skin_blue", selected.getName());
        assertTrue(SkinManager.isSkinInstalled(RuntimeEnvironment.getApplication(), blue));
        assertEquals("skin_blue", SkinManager.loadSkin(RuntimeEnvironment.getApplication(), "skin_blue").getName());
        presenter.onDestroy();
    }

    /** After a slow download switched to the backup address, a skin whose address names neither converted host still installs. */
    @Test
    public void inBackupModeASkinOnNeitherConvertedHostStillInstalls() throws Exception {
        PrefUtils.putBoolean("SKIN_BACKUP_URL", true);
        CategorySkinsPresenter presenter = newPresenter();
        presenter.loadSkins(1, 1, 20);
        Await.until(15_000, () -> loaded != null || failed);
        Skin blue = loaded.getSkins().get(0);
        ReflectionHelpers.setField(blue, "urlConvert", Arrays.asList("cdn-a.example", "cdn-b.example"));
        presenter.checkSkinShader(blue, () -> presenter.downloadSkin(blue));
        Await.until(15_000, () -> selected != null || failed);
        assertFalse(failed);
        assertEquals("skin_blue", selected.getName());
        presenter.onDestroy();
    }
}
