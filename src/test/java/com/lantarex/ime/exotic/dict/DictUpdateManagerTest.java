package com.lantarex.ime.exotic.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantarex.ime.exotic.dict.model.MoreDict;
import com.lorrelix.Await;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.ime.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import startup.ImeStartupHelper;
import stubserver.ApiServer;

/** Job 59: the keyboard service's start asks the dictionary server for newer dictionaries and installs them. */
@RunWith(RobolectricTestRunner.class)
public class DictUpdateManagerTest {

    @Test
    public void checkUpdatesInstallsTheServersDictionariesInsideTheirFolder() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // The start-up work runs once a process: this test is a new process's first keyboard start.
            Field started = ImeStartupHelper.class.getDeclaredField("started");
            started.setAccessible(true);
            started.setBoolean(null, false);
            Robolectric.buildService(SoftKeyboard.class).create();
            DictUpdateManager manager = DictUpdateManager.getInstance();
            assertTrue(Await.until(10_000, () -> !manager.getDictsForLanguage("ar").isEmpty()));
            List<MoreDict> dicts = manager.getDictsForLanguage("ar");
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
