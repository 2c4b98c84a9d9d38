package com.lantarex.ime.exotic.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantarex.ime.exotic.dict.model.MoreDict;
import com.lorrelix.Await;
import com.lorrelix.baseapp.BaseApp;
import com.lantarex.ime.EngineExecutor;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import startup.ImeStartupHelper;
import stubserver.ApiServer;

/** The keyboard service's start asks the dictionary server for newer dictionaries, installs them, and the keyboard offers their words. */
@RunWith(RobolectricTestRunner.class)
public class DictUpdateManagerTest {

    @Test
    public void checkUpdatesInstallsTheServersDictionariesAndTheKeyboardOffersTheirWords() throws Exception {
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

            // The Arabic keyboard opened next offers a downloaded word (هسه is not in the bundled list).
            ImeWithEditor k = new ImeWithEditor("");
            for (int i = 0; i < 5; i++) {
                EngineExecutor.getInstance().post(() -> { });
                ShadowLooper.idleMainLooper();
            }
            for (char c : "هس".toCharArray()) {
                for (KeyboardLayout2.Key key : k.ime.getKeyboardView().getKeyboard().getKeys()) {
                    if (key.codes[0] == c) {
                        ImeWithEditor.tap(k.ime.getKeyboardView(), key.left + key.width / 2f, key.top + key.height / 2f);
                    }
                }
            }
            assertTrue(k.ime.getCandidateManager().getWords().toString(), k.ime.getCandidateManager().getWords().contains("هسه"));
        } finally {
            server.stop();
        }
    }
}
