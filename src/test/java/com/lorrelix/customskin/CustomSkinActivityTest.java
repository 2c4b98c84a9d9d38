package com.lorrelix.customskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.SkinLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Job 35: the editor opened with a cropped picture saves it as a custom skin, stores it and applies it. */
@RunWith(RobolectricTestRunner.class)
public class CustomSkinActivityTest {

    @After
    public void resetSkin() {
        SkinManager.changeSkin(RuntimeEnvironment.getApplication(), null, false);
    }

    @Test
    public void savesThePictureAsAppliedCustomSkin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the skin home starts it after the crop screen.
        Intent intent = new Intent(app, CustomSkinActivity.class)
                .putExtra("BKG_KEY", picture.getAbsolutePath()).putExtra("ujnnfea", true);
        CustomSkinActivity activity = Robolectric.buildActivity(CustomSkinActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Button save = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        save.performClick();

        Skin applied = SkinManager.getCurrentSkin();
        assertTrue(applied.getName().startsWith("reDesign"));
        assertEquals(3, applied.getType());
        assertEquals(picture.getAbsolutePath(), applied.getPath());
        Skin stored = (Skin) SkinLoader.readObject(
                FileUtils.getExternalPicturesPath(app) + "/customSkin/output/" + applied.getName());
        assertEquals(applied.getName(), stored.getName());
        assertTrue(activity.isFinishing());
        assertEquals("com.lorrelix.customskin.me.MyCustomSkinActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
