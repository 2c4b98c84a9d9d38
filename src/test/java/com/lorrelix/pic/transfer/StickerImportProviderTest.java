package com.lorrelix.pic.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.AttributionSource;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.lorrelix.pic.expression.ExpressionDatabaseHelper;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class StickerImportProviderTest {
    private static final String SOURCE = "org.sibling.stickers";
    private static final Uri SELF = Uri.parse("content://com.lorrelix.softkeyboard.iraq.stickerimport");

    /** The sibling app's provider: one album "gif_cats" with two files. */
    public static class SourceProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (uri.getPath().equals("/albums")) {
                MatrixCursor c = new MatrixCursor(new String[]{"album", "name", "id", "version"});
                c.addRow(new Object[]{"gif_cats", "Cats", "7", "3"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"file"});
            c.addRow(new Object[]{"info.json"});
            c.addRow(new Object[]{"1.gif"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The app calling itself, as the system reports it to the provider. */
    private static void callAsSelf(Context ctx) {
        ContentProvider self = Robolectric.setupContentProvider(StickerImportProvider.class, SELF.getAuthority());
        AttributionSource source = new AttributionSource.Builder(android.os.Process.myUid())
                .setPackageName(ctx.getPackageName()).build();
        ReflectionHelpers.callInstanceMethod(ContentProvider.class, self, "setCallingAttributionSource",
                ClassParameter.from(AttributionSource.class, source));
    }

    private Bundle importAll() {
        Context ctx = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("source_package", ctx.getPackageName());
        extras.putString("source_authority", SOURCE);
        return ctx.getContentResolver().call(SELF, "import_from_source", null, extras);
    }

    @Test
    public void albumsOfTheSiblingAppAreCopiedAndRegistered() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SourceProvider.class, SOURCE);
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.parse("content://" + SOURCE + "/file/gif_cats/info.json"),
                new ByteArrayInputStream("{\"name\":\"Cats\",\"id\":\"7\",\"version\":\"3\"}".getBytes()));
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.parse("content://" + SOURCE + "/file/gif_cats/1.gif"),
                new ByteArrayInputStream(new byte[]{'G', 'I', 'F'}));

        callAsSelf(ctx);
        Bundle result = importAll();
        assertTrue(result.getString("error"), result.getBoolean("success"));
        assertEquals(1, result.getInt("imported"));
        assertTrue(new File(PicPathUtils.getExpressionDir(ctx), "gif_cats/1.gif").exists());
        ExpressionDatabaseHelper db = new ExpressionDatabaseHelper(ctx);
        GifAlbum album = db.queryAlbum(db.getReadableDatabase(), "gif_cats", true);
        assertNotNull(album);
        assertEquals("Cats", album.getTitle());
        assertEquals("3", album.getVersion());

        // The same album again is skipped as unchanged.
        Bundle again = importAll();
        assertEquals(1, again.getInt("skippedAsSame"));
    }

    /** A file whose copy broke off is not kept, so the next import copies it whole. */
    @Test
    public void aFileWhoseCopyBrokeOffIsCopiedAgainByTheNextImport() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SourceProvider.class, SOURCE);
        Uri gif = Uri.parse("content://" + SOURCE + "/file/emoji_maker/1.gif");
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.parse("content://" + SOURCE + "/file/emoji_maker/info.json"),
                new ByteArrayInputStream("{}".getBytes()));
        shadowOf(ctx.getContentResolver()).registerInputStream(gif, new InputStream() {
            private boolean sent;
            @Override public int read() throws IOException {
                if (sent) throw new IOException("connection lost");
                sent = true;
                return 'G';
            }
        });
        callAsSelf(ctx);
        Bundle extras = new Bundle();
        extras.putString("source_package", ctx.getPackageName());
        extras.putString("source_authority", SOURCE);
        extras.putString("album", "emoji_maker");
        assertEquals(1, ctx.getContentResolver().call(SELF, "import_from_source", null, extras).getInt("failed"));

        shadowOf(ctx.getContentResolver()).registerInputStream(gif, new ByteArrayInputStream(new byte[]{'G', 'I', 'F'}));
        assertEquals(1, ctx.getContentResolver().call(SELF, "import_from_source", null, extras).getInt("imported"));
        File copied = new File(PicPathUtils.getRootPath(ctx), "emoji_maker/1.gif");
        assertEquals("GIF", new String(Files.readAllBytes(copied.toPath())));
    }

    @Test
    public void otherMethodsAndMissingSourcesAreRefused() {
        Context ctx = RuntimeEnvironment.getApplication();
        Bundle wrong = ctx.getContentResolver().call(SELF, "export", null, new Bundle());
        assertFalse(wrong.getBoolean("success"));
        Bundle noPackage = ctx.getContentResolver().call(SELF, "import_from_source", null, new Bundle());
        assertEquals("source package is empty", noPackage.getString("error"));
    }
}
