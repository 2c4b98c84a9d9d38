package com.lorrelix.imageeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.imageeditor.editor.EditorImageActivity;
import com.lorrelix.imageeditor.show.ImageEditorShowActivity;
import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.ApiServer;

/** The image editor's picture list (bundled pictures, then the server's pages) and the editor saving a picture. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorShowActivityTest {

    @Test
    public void pictureListAddsServerPageAndOpensEditor() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ImageEditorShowActivity.start(app);
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            ImageEditorShowActivity activity = Robolectric.buildActivity(ImageEditorShowActivity.class, started).setup().get();
            RecyclerView grid = activity.findViewById(R.id.show_recycler);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            // The album/camera cell and five bundled pictures, then the server's two.
            assertTrue(Await.until(5_000, () -> adapter.getData().size() == 8));

            adapter.getOnItemClickListener().onItemClick(adapter, grid, 1);
            Intent editor = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(EditorImageActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.editor_default1),
                    editor.getData());
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void editorSavesCaptionedPictureForThePanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorImageActivity.startEditor(app, Uri.fromFile(photo), false);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        EditorImageActivity editor = Robolectric.buildActivity(EditorImageActivity.class, started).setup().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText("hello");
        root.getChildAt(2).performClick();

        File[] saved = new File(PicPathUtils.getGifDir(app), "gif_imageEditor").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(editor.isFinishing());
    }

    /** The first page fails (server down); once it is up, a tap on the failure footer loads it. */
    @Test
    public void failedFirstPageLoadsOnRetry() throws Exception {
        ApiServer server = ApiServer.startForApp();
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ImageEditorShowActivity.start(app);
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            ImageEditorShowActivity activity = Robolectric.buildActivity(ImageEditorShowActivity.class, started).setup().get();
            RecyclerView grid = activity.findViewById(R.id.show_recycler);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            assertTrue(Await.until(5_000, () -> {
                View fail = grid.findViewById(R.id.load_fail_layout);
                return fail != null && fail.isShown();
            }));

            server = ApiServer.start(port);
            grid.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1).performClick();
            assertTrue(Await.until(5_000, () -> adapter.getData().size() == 8));
        } finally {
            server.stop();
        }
    }
}
