package com.lorrelix.pic.tenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.lorrelix.Await;
import com.lorrelix.api.model.GifInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.data.AppDatabase;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.KeyboardEditText;
import com.lorrelix.view.candidate.ImeWithEditor;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * GIF search from the keyboard against the replacement server's search API; the word is
 * remembered, the server's suggestions are shown, and a sent GIF becomes a recent one.
 */
@RunWith(RobolectricTestRunner.class)
public class GifSearchViewTest {

    private static GifSearchView find(View view) {
        if (view instanceof GifSearchView) {
            return (GifSearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GifSearchView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the search's back closes it; then the letters are typed on the keys. */
    private static void closeByBackAndType(ImeWithEditor k, GifSearchView search, String letters) {
        View back = search.getBinding().back;
        ImeWithEditor.tap(back, back.getWidth() / 2f, back.getHeight() / 2f);
        k.layout();
        k.typeEnglish(letters);
    }

    private static int recentGifCount() throws Exception {
        return Executors.newSingleThreadExecutor().submit(
                () -> AppDatabase.Companion.getDatabase(BaseApp.appContext).getGifDao().count()).get();
    }

    @Test
    public void searchShowsServerGifsAndSendingOneMakesItRecent() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = new ImeWithEditor("");
            k.ime.openGifSearch();
            k.layout();
            GifSearchView search = find(k.inputView);
            assertNotNull(search);

            search.getBinding().tenorEt.setText("ca");
            k.ime.handleKeyboardSearch();
            assertTrue(Await.until(5_000, () -> !search.getShowAdapter().getData().isEmpty()));
            List<GifInfo> gifs = search.getShowAdapter().getData();
            assertEquals(1, gifs.size());
            assertEquals(server.baseUrl() + "gifs/cat.gif", gifs.get(0).getUrl());
            assertEquals("ca", TenorUtil.getRecentSearches().get(0));
            assertTrue(Await.until(5_000, () -> search.getTitleAdapter().getData().contains("cat")));

            int before = recentGifCount();
            search.getShowAdapter().getOnItemClickListener().onItemClick(search.getShowAdapter(), search, 0);
            assertTrue(Await.until(5_000, () -> {
                try {
                    return recentGifCount() == before + 1;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }));
        } finally {
            server.stop();
        }
    }

    // From the toolbar: the GIF board's search icon opens the search, a tap on its box takes the
    // keys, and "cat" typed on them lists the server's cat GIF. Its back leaves the chat as it was, and
    // a word typed then goes after the chat's text.
    @Test
    public void catTypedOnTheKeysIntoTheBoxListsTheCatGif() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = new ImeWithEditor("ok ");
            k.showWindow();
            android.graphics.Rect button = k.ime.getCandidateView().getCandidateGroup().getGifButton().getBounds();
            ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
            k.layout();
            ImeWithEditor.find(k.inputView, com.lorrelix.pic.gif.GifBoardView.class).findViewById(R.id.gif_search).performClick();
            k.layout();
            GifSearchView search = find(k.inputView);
            KeyboardEditText box = search.getBinding().tenorEt;
            ImeWithEditor.tap(box, box.getWidth() / 2f, box.getHeight() / 2f);
            assertTrue(box.isFocused());
            k.typeEnglish("cat");
            assertEquals("cat", box.getText().toString());
            assertEquals("ok ", k.text());

            search.getBinding().gifSearch.performClick();
            assertTrue(Await.until(5_000, () -> !search.getShowAdapter().getData().isEmpty()));
            assertEquals(server.baseUrl() + "gifs/cat.gif", search.getShowAdapter().getData().get(0).getUrl());

            closeByBackAndType(k, search, "yes");
            assertEquals("ok yes", k.text());
        } finally {
            server.stop();
        }
    }

    // A finger on a result sends it, and its row (not the "Powered By" header above the
    // rows) is refreshed, so a second result can be sent after it and the keys still type into the chat.
    // Each goes as image/gif (the downloaded file once kept the cache's ".0" name and went as image/0).
    @Test
    public void twoResultsTappedInTurnAreSentAndTheKeysStillType() throws Exception {
        // Glide keeps the cache folder of the first test's app, which is gone by now.
        com.bumptech.glide.Glide.tearDown();
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = ImeWithEditor.imageChat();
            k.showWindow();
            k.ime.openGifSearch();
            k.layout();
            GifSearchView search = find(k.inputView);
            search.getBinding().tenorEt.setText("cute");
            k.ime.handleKeyboardSearch();
            assertTrue(Await.until(5_000, () -> search.getShowAdapter().getData().size() == 2));
            k.layout();
            androidx.recyclerview.widget.RecyclerView rows = search.getBinding().gifShowIv;
            for (int i = 0; i < 2; i++) {
                View row = rows.findViewHolderForAdapterPosition(i + search.getShowAdapter().getHeaderLayoutCount()).itemView;
                Object before = k.received();
                ImeWithEditor.tap(rows, row.getLeft() + row.getWidth() / 2f, (row.getTop() + rows.getHeight()) / 2f);
                assertTrue(Await.until(5_000, () -> k.received() != before));
                assertEquals("image/gif", k.received().getClip().getDescription().getMimeType(0));
                k.layout();
            }
            closeByBackAndType(k, search, "ok");
            assertEquals("ok", k.text());
        } finally {
            server.stop();
        }
    }

    @Test
    public void recentSearchesKeepTheFiveNewestWithoutRepeats() {
        for (String word : new String[]{"a", "b", "c", "d", "e", "f"}) {
            TenorUtil.addRecentSearch(word);
        }
        TenorUtil.addRecentSearch("d");
        assertEquals(Arrays.asList("d", "f", "e", "c", "b"), TenorUtil.getRecentSearches());
        TenorUtil.removeRecentSearch("f");
        assertEquals(Arrays.asList("d", "e", "c", "b"), TenorUtil.getRecentSearches());
    }
}
