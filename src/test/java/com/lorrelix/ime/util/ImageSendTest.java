package com.lorrelix.ime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.view.ContentInfo;
import android.widget.EditText;

import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Job 14: a sticker sent from the keyboard reaches an editor that takes images as content through the keyboard's file provider. */
@RunWith(RobolectricTestRunner.class)
public class ImageSendTest {

    @Test
    public void stickerIsCommittedAsContentToAnEditorThatTakesImages() throws Exception {
        EditText editor = new EditText(RuntimeEnvironment.getApplication());
        ContentInfo[] received = new ContentInfo[1];
        editor.setOnReceiveContentListener(new String[]{"image/*"}, (view, payload) -> {
            received[0] = payload;
            return null;
        });
        SoftKeyboard ime = new ImeWithEditor(editor, "com.example.chat").ime;

        File sticker = new File(ime.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ime.sendGif(new Gif(sticker), false);
        ShadowLooper.idleMainLooper();

        assertNotNull(received[0]);
        assertEquals("image/png", received[0].getClip().getDescription().getMimeType(0));
        assertEquals("com.lorrelix.softkeyboard.iraq.gif", received[0].getClip().getItemAt(0).getUri().getAuthority());
    }
}
