package com.lorrelix.skin;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.ApiServer;

/** Skin tests that install from the replacement server: it runs with room for downloads; the skin is taken off after. */
public abstract class SkinServerCase {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startForApp();
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()), 100_000, 100_000, 100_000);
    }

    @After
    public void stopServer() {
        SkinManager.changeSkin(RuntimeEnvironment.getApplication(), null, false);
        server.stop();
    }
}
