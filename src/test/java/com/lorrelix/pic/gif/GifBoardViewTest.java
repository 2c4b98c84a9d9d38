package com.lorrelix.pic.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.Await;
import com.lorrelix.api.model.GifInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.data.AppDatabase;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;


import java.io.File;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** The GIF board opens from the keyboard's GIF button with the recent tab and the server's categories, whose GIFs it shows. */
@RunWith(RobolectricTestRunner.class)
public class GifBoardViewTest {

    private static GifBoardView find(View view) {
        if (view instanceof GifBoardView) {
            return (GifBoardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GifBoardView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void boardShowsServerCategoryGifs() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = new ImeWithEditor("");
            // The GIF button of the candidate bar's toolbar opens the board.
            android.graphics.Rect button = k.ime.getCandidateView().getCandidateGroup().getGifButton().getBounds();
            ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
            k.layout();
            GifBoardView board = find(k.inputView);
            assertNotNull(board);
            ViewPager pager = board.findViewById(R.id.viewpager);
            // The recent tab, then the default category until the server's list is kept.
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(board.getContext().getString(R.string.recent), pager.getAdapter().getPageTitle(0));
            GifRecyclerView category = (GifRecyclerView) ((GifBoardView.GifBoardPagerAdapter) pager.getAdapter()).getView(1);
            category.setupAndLoad();
            RecyclerView grid = category.getRecyclerView();
            assertTrue(Await.until(5_000, () -> grid.getAdapter().getItemCount() >= 3));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRecentGifIsSentAfterItsPageWasSwipedAwayAndBack() throws Exception {
        // Glide and the database outlive an earlier test's app: its cache folder is gone, the GIFs it sent are still recent.
        com.bumptech.glide.Glide.tearDown();
        com.lorrelix.data.AppDatabaseTest.Companion.emptyDatabase();
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = ImeWithEditor.imageChat();
            GifInfo sentBefore = new GifInfo();
            sentBefore.setUrl(server.baseUrl() + "gifs/cat.gif");
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                    AppDatabase.Companion.getDatabase(BaseApp.appContext).getGifDao().insert(sentBefore, c));
            k.showWindow();
            // The first opening keeps the server's two categories, so the next one has three pages.
            k.ime.openGifBoard();
            File types = new File(k.ime.getCacheDir(), "gifType");
            assertTrue(Await.until(5_000, types::exists));
            k.ime.closeGifBoard();
            k.ime.openGifBoard();
            k.layout();
            ViewPager pager = find(k.inputView).findViewById(R.id.viewpager);
            assertEquals(3, pager.getAdapter().getCount());
            GifRecentView recent = (GifRecentView) ((GifBoardView.GifBoardPagerAdapter) pager.getAdapter()).getView(0);

            // Two pages on, the recent page leaves the pager; back on it, it is shown again.
            pager.setCurrentItem(2, false);
            k.layout();
            assertFalse(recent.isAttachedToWindow());
            pager.setCurrentItem(0, false);
            k.layout();
            RecyclerView grid = recent.findViewById(R.id.recyclerView);
            assertTrue(Await.until(5_000, () -> grid.getChildCount() == 1));
            grid.getChildAt(0).performClick();
            assertTrue(Await.until(10_000, () -> k.received() != null));
            assertEquals("image/gif", k.received().getClip().getDescription().getMimeType(0));
        } finally {
            server.stop();
        }
    }
}
