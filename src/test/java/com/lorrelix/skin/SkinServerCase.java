package com.lorrelix.skin;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.lorrelix.ServerCase;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Skin tests that install from the replacement server: it runs with room for downloads; the skin is taken off after. */
public abstract class SkinServerCase extends ServerCase {

    @Before
    public void prepareDownloads() {
        // On a device the platform creates the manifest's providers at start; Robolectric only on request.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // The device's storage has room for the download (Robolectric reports none by default).
        ShadowStatFs.registerStats(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()), 100_000, 100_000, 100_000);
    }

    @After
    public void takeSkinOff() {
        SkinManager.changeSkin(RuntimeEnvironment.getApplication(), null, false);
    }
}
