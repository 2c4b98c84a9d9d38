package com.lantarex.ime.exotic.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantarex.ime.exotic.dict.model.MoreDict;
import com.lorrelix.baseapp.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.ApiServer;

/** Job 59: the keyboard's start asks the dictionary server for newer dictionaries and installs them. */
@RunWith(RobolectricTestRunner.class)
public class DictUpdateManagerTest {

    @Test
    public void checkUpdatesInstallsTheServersDictionariesInsideTheirFolder() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            DictUpdateManager manager = DictUpdateManager.getInstance();
            manager.init(BaseApp.appContext);
            manager.checkUpdates();
            List<MoreDict> dicts = manager.getDictsForLanguage("ar");
            for (int i = 0; i < 200 && dicts.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                dicts = manager.getDictsForLanguage("ar");
            }
            assertEquals(1, dicts.size());
            assertEquals("iraqi", dicts.get(0).getName());
            assertEquals(2, dicts.get(0).getVersion());
            String words = new String(Files.readAllBytes(new File(manager.getDictFilePath(dicts.get(0))).toPath()), StandardCharsets.UTF_8);
            assertTrue(words, words.contains("شلونك"));
            // the listed dictionary whose name climbs out of new_more_dicts is not installed anywhere
            assertTrue(manager.getDictsForLanguage("en").isEmpty());
            assertTrue(!new File(BaseApp.appContext.getFilesDir(), "escape").exists());
        } finally {
            server.stop();
        }
    }
}
