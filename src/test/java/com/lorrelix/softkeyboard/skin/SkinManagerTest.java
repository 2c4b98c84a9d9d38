package com.lorrelix.softkeyboard.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.List;

/** Installed skin packages: found, packed, applied; a folder whose info names another skin is dropped. */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        SkinManager.changeSkin(context, null, false);
    }

    @Test
    public void installedSkinIsFoundPackedAndApplied() throws Exception {
        File dir = new File(FileUtils.getSkinPath(context), "skin_blue");
        assertTrue(ZipUtils.unzip(new FileInputStream("stubs/server-data/skins/skin_blue.zip"), dir.getAbsolutePath(), true));
        File stray = new File(FileUtils.getSkinPath(context), "stray");
        stray.mkdirs();
        try (FileWriter info = new FileWriter(new File(stray, "info.json"))) {
            info.write("{\"name\":\"other\"}");
        }

        List<Skin> skins = SkinManager.loadInstalledSkins(context);
        assertEquals(1, skins.size());
        assertEquals("skin_blue", skins.get(0).getName());
        assertTrue(skins.get(0).isInstalled());
        assertTrue(new File(dir, "lorrelix_default").exists());
        assertFalse(stray.exists());

        assertNull(SkinManager.getCurrentSkin());
        SkinManager.applySkin(context, SkinManager.loadSkin(context, "skin_blue"));
        assertEquals("skin_blue", SkinManager.getCurrentSkin().getName());
        assertEquals(Color.WHITE, SkinManager.getColor("color_key_text", 0));
        assertEquals(7, SkinManager.getColor("color_not_in_skin", 7));
        assertNotNull(SkinManager.getBitmap(context, "bkg_keyboard.png"));
    }
}
