package com.lorrelix.ime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    private static final String BASE = "content://com.lorrelix.softkeyboard.iraq.stickercontentprovider/";

    @Test
    public void savedPackIsServedThroughTheManifestProvider() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = StickerPackManager.INSTANCE.getPackDir(ctx, "p1");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "s0.webp"))) {
            out.write(new byte[]{1, 2, 3});
        }
        StickerPackManager.INSTANCE.savePack(ctx, new StickerPackManager.StickerPackData("p1", "Mine", "me",
                "tray.png", true, "7", false,
                Collections.singletonList(new StickerPackManager.StickerData("s0.webp", "\uD83D\uDE00"))));
        ContentResolver resolver = ctx.getContentResolver();
        try (Cursor c = resolver.query(Uri.parse(BASE + "metadata"), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("p1", c.getString(0));
            assertEquals("Mine", c.getString(1));
            assertEquals("tray.png", c.getString(3));
            assertEquals(1, c.getInt(c.getColumnCount() - 1));
        }
        try (Cursor c = resolver.query(Uri.parse(BASE + "stickers/p1"), null, null, null, null)) {
            c.moveToFirst();
            assertEquals("s0.webp", c.getString(0));
        }
        // Not closed: closing a descriptor needs java.io opened to Robolectric on JDK 17.
        AssetFileDescriptor fd = resolver.openAssetFileDescriptor(Uri.parse(BASE + "stickers_asset/p1/s0.webp"), "r");
        assertEquals(1, fd.createInputStream().read());

        StickerPackManager.INSTANCE.deletePack(ctx, "p1");
        try (Cursor c = resolver.query(Uri.parse(BASE + "metadata"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void assetUrisMustNameAPackAndAFile() {
        Context ctx = RuntimeEnvironment.getApplication();
        StickerContentProvider provider = new StickerContentProvider();
        provider.attachInfo(ctx, null);
        provider.onCreate();
        assertNull(provider.openAssetFile(Uri.parse(BASE + "stickers_asset/none/x.webp"), "r"));
        assertNull(provider.openAssetFile(Uri.parse(BASE + "metadata"), "r"));
        assertThrows(IllegalArgumentException.class,
                () -> provider.query(Uri.parse(BASE + "stickers_asset/p/x.webp"), null, null, null, null));
    }
}
