package com.lorrelix.pic.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.pic.expression.GifAlbumManager;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class GifDownloadPresenterTest extends ServerCase {

    private Boolean finished;

    @Before
    public void setUpDownloads() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(new File(PicPathUtils.getExpressionDir(ctx)), 100_000, 100_000, 100_000);
    }

    @Test
    public void albumIsDownloadedUnpackedAndListed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        GifAlbum album = new GifAlbum("gif_moods", "1", 2);
        album.setDownloadUrl(server.baseUrl() + "albums/gif_moods.zip");
        GifDownloadPresenter presenter = new GifDownloadPresenter(new GifDownloadContract.View2() {
            public Context getContext2() { return ctx; }
            public void onProgress(int progress) { }
            public void onDownloadStart() { }
            public void onDownloadComplete() { }
            public void showError(String message) { finished = false; }
            public void onDownloadFinished(boolean isSuccess, int itemPosition, GifAlbum gifAlbum) { finished = isSuccess; }
        });

        presenter.startDownload(album, 0, "list", "all");
        Await.until(15_000, () -> finished != null);

        assertTrue(finished);
        assertTrue(new File(PicPathUtils.getExpressionDir(ctx), "gif_moods/gif_moods_happy.gif").exists());
        assertTrue(GifAlbumManager.getInstance(ctx).loadDbAlbums(ctx, false).stream().anyMatch(a -> "gif_moods".equals(a.getName())));
        presenter.detachView();
    }

    @Test
    public void missingAlbumReportsAnErrorAndListsNothing() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        GifAlbum album = new GifAlbum("gif_gone", "1", 2);
        album.setDownloadUrl(server.baseUrl() + "albums/gif_gone.zip");
        String[] error = new String[1];
        GifDownloadPresenter presenter = new GifDownloadPresenter(new GifDownloadContract.View2() {
            public Context getContext2() { return ctx; }
            public void onProgress(int progress) { }
            public void onDownloadStart() { }
            public void onDownloadComplete() { }
            public void showError(String message) { error[0] = String.valueOf(message); }
            public void onDownloadFinished(boolean isSuccess, int itemPosition, GifAlbum gifAlbum) { finished = isSuccess; }
        });

        presenter.startDownload(album, 0, "list", "all");
        Await.until(15_000, () -> error[0] != null || finished != null);

        assertTrue("the failure reaches the page", error[0] != null);
        assertTrue(finished == null || !finished);
        assertFalse(GifAlbumManager.getInstance(ctx).loadDbAlbums(ctx, false).stream().anyMatch(a -> "gif_gone".equals(a.getName())));
        presenter.detachView();
    }
}
