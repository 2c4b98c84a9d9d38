package com.lorrelix.ime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** A sticker sent from the keyboard reaches an editor that takes images as content through the keyboard's file provider. */
@RunWith(RobolectricTestRunner.class)
public class ImageSendTest {

    @Test
    public void stickerIsCommittedAsContentToAnEditorThatTakesImages() throws Exception {
        ImeWithEditor k = ImeWithEditor.imageChat();
        SoftKeyboard ime = k.ime;

        File sticker = new File(ime.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ime.sendGif(new Gif(sticker), false);
        ShadowLooper.idleMainLooper();

        assertNotNull(k.received());
        assertEquals("image/png", k.received().getClip().getDescription().getMimeType(0));
        assertEquals("com.lorrelix.softkeyboard.iraq.gif", k.received().getClip().getItemAt(0).getUri().getAuthority());
    }
}
