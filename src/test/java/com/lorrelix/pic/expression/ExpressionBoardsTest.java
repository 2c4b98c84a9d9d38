package com.lorrelix.pic.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.EmojiPage;
import android.view.emojicon.EmojiconsView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.imageeditor.editor.EditorImageActivity;
import com.lorrelix.imageeditor.show.ImageEditorShowActivity;
import com.lorrelix.pic.expression.face.FaceView;
import com.lorrelix.pic.expression.face.RecentFaceManager;
import com.lorrelix.pic.expression.gallery.ExpressionGalleryView;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubserver.ApiServer;

/**
 * The emoji button opens the panel over the keyboard; a tapped emoji and a tapped kaomoji are typed and kept as recent.
 * Downloaded stickers show as square cells and, once sent, on the Recent page.
 * The panel's image editor tab opens the editor, and sends the pictures saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionBoardsTest {

    private static ExpressionBoards find(View view) {
        if (view instanceof ExpressionBoards) {
            return (ExpressionBoards) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpressionBoards found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView laidOut(View page) {
        RecyclerView grid = (RecyclerView) page;
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        return grid;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void emojiButtonOpensThePanelAndTappedEmojiAndKaomojiAreTyped() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = new ImeWithEditor("");
            k.showWindow();
            Rect button = k.ime.getCandidateView().getCandidateGroup().getEmojiButton().getBounds();
            ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
            ExpressionBoards board = find(k.inputView);
            assertNotNull(board);

            board.findViewById(R.id.to_emoji).performClick();
            assertTrue(board.isEmojiTabSelected());
            // The shown tab's colour tells it from the others.
            assertNotEquals(((ColorDrawable) board.findViewById(R.id.to_gif).getBackground().getCurrent()).getColor(),
                    ((ColorDrawable) board.findViewById(R.id.to_emoji).getBackground().getCurrent()).getColor());
            java.lang.reflect.Field pages = EmojiconsView.class.getDeclaredField("pages");
            pages.setAccessible(true);
            EmojiPage people = ((java.util.List<EmojiPage>) pages.get(board.findViewById(R.id.emojicons))).get(2);
            laidOut(people.view).getChildAt(0).performClick();
            // The bar by touch on its words: Delete takes a typed emoji whole (both of its UTF-16 units), Recent (the
            // category strip swiped back to its start) shows and marks its page, and there Edit turns into Done.
            laidOut(people.view).getChildAt(0).performClick();
            View emojis = board.findViewById(R.id.emojicons);
            ImeWithEditor.tapWord(emojis, emojis.getContext().getString(R.string.delete));
            assertEquals("\uD83D\uDE00", k.text());
            emojis.findViewById(R.id.emoji_scroll).scrollTo(0, 0);
            ImeWithEditor.tapWord(emojis, emojis.getContext().getString(R.string.recent));
            assertEquals(0, ((ViewPager) emojis.findViewById(R.id.emojis_pager)).getCurrentItem());
            assertTrue(emojis.findViewById(R.id.emojis_tab_0_recents).isSelected());
            // A tap where Recent hides the More button is held by the panel, not typed by the key under it.
            View more = emojis.findViewById(R.id.emojis_tab_more);
            int[] at = new int[2], root = new int[2];
            more.getLocationInWindow(at);
            k.inputView.getLocationInWindow(root);
            ImeWithEditor.tap(k.inputView, at[0] - root[0] + more.getWidth() / 2f, at[1] - root[1] + more.getHeight() / 2f);
            assertEquals("\uD83D\uDE00", k.text());
            ImeWithEditor.tapWord(emojis, emojis.getContext().getString(R.string.skin_edit));
            ImeWithEditor.tapWord(emojis, emojis.getContext().getString(R.string.common_finish));

            board.findViewById(R.id.to_textface).performClick();
            ViewPager faces = board.findViewById(R.id.face_viewpager);
            assertEquals(1, faces.getCurrentItem());
            java.lang.reflect.Field facePages = FaceView.class.getDeclaredField("pages");
            facePages.setAccessible(true);
            View classic = ((java.util.List<View>) facePages.get(board.findViewById(R.id.facetext))).get(1);
            // Each kaomoji is a row's cell with its text in the middle, not a page high.
            View face = laidOut(classic).getChildAt(0);
            View faceText = face.findViewById(R.id.item_face_tv);
            assertTrue(face.getHeight() < 800 / 4);
            assertEquals(face.getWidth() / 2f, faceText.getLeft() + faceText.getWidth() / 2f, 1);
            assertEquals(face.getHeight() / 2f, faceText.getTop() + faceText.getHeight() / 2f, 1);
            face.performClick();
            assertEquals("\uD83D\uDE00:-)", k.text());
            assertEquals(":-)", RecentFaceManager.getRecentFaces().get(0));

            // The face page's bar by touch on its words: Recent shows the kaomoji, Delete takes a character, ABC goes back to the keys.
            View faceView = board.findViewById(R.id.facetext);
            ImeWithEditor.tapWord(faceView, faceView.getContext().getString(R.string.recent));
            assertEquals(0, faces.getCurrentItem());
            View recent = laidOut(((java.util.List<View>) facePages.get(faceView)).get(0)).getChildAt(0);
            assertEquals(":-)", ((TextView) recent.findViewById(R.id.item_face_tv)).getText().toString());
            ImeWithEditor.tapWord(faceView, faceView.getContext().getString(R.string.delete));
            assertEquals("\uD83D\uDE00:-", k.text());
            ImeWithEditor.tapWord(faceView, faceView.getContext().getString(R.string.expression_abc));
            assertNull(find(k.inputView));
        } finally {
            server.stop();
        }
    }

    /** The image editor tab's page of pictures, laid out. */
    private static RecyclerView imageEditorPage(ImeWithEditor k) {
        k.inputView.findViewById(R.id.to_imageEditor).performClick();
        ViewPager albums = k.inputView.findViewById(R.id.board_image_editor).findViewById(R.id.pager);
        return laidOut(((ViewGroup) albums.getAdapter().instantiateItem(albums, 0)).getChildAt(0));
    }

    /** The Pets album as its download leaves it: unpacked from the replacement server's zip and listed. */
    private static void downloadPets(ApiServer server) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream zip = new URL(server.baseUrl() + "albums/gif_pets.zip").openStream()) {
            ZipUtils.unzip(zip, PicPathUtils.getExpressionDir(app), true);
        }
        GifAlbumManager.getInstance(app).insertAlbum(app, new GifAlbum("gif_pets", "1", 2));
    }

    /** The sticker tab's page of the album at the position (0 Recent, 1 Pets), once the albums are loaded. */
    @SuppressWarnings("unchecked")
    private static RecyclerView stickerPage(ImeWithEditor k, int position) throws Exception {
        ExpressionGalleryView gallery = k.inputView.findViewById(R.id.gifs);
        java.lang.reflect.Field grids = ExpressionGalleryView.class.getDeclaredField("gifGridViews");
        grids.setAccessible(true);
        List<GifGridView> pages = (List<GifGridView>) grids.get(gallery);
        assertTrue(Await.until(5_000, () -> pages.size() == 2));
        return (RecyclerView) pages.get(position).getChildAt(0);
    }

    /** Opened on the sticker tab (a fresh install's first tab), downloaded stickers are square cells. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void stickerTabOpenedFirstShowsDownloadedStickersSquare() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            downloadPets(server);
            ImeWithEditor k = ImeWithEditor.imageChat();
            // The albums are read before the panel is first laid out.
            k.ime.openExpressionBoard();
            View cell = laidOut(stickerPage(k, 1)).getChildAt(0);
            assertEquals(800 / 5, cell.getWidth());
            assertEquals(cell.getWidth(), cell.getHeight(), cell.getWidth() * 0.15);
            k.ime.closeExpressionBoard();
        } finally {
            server.stop();
        }
    }

    /** A sent sticker is listed first on the sticker tab's Recent page. */
    @Test
    public void sentStickerIsListedOnTheRecentPage() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            downloadPets(server);
            ImeWithEditor k = ImeWithEditor.imageChat();
            k.ime.openExpressionBoard();
            laidOut(stickerPage(k, 1)).getChildAt(0).performClick();
            assertTrue(Await.until(5_000, () -> k.received() != null));

            // The panel opened again lists it first on its Recent page.
            k.ime.closeExpressionBoard();
            k.ime.openExpressionBoard();
            RecyclerView recent = laidOut(stickerPage(k, 0));
            File bird = new File(PicPathUtils.getExpressionDir(RuntimeEnvironment.getApplication()), "gif_pets/gif_pets_bird.gif");
            assertEquals(bird, GifRecent.INSTANCE.getRecentGifs().get(0).getFile());
            assertTrue("a sticker, not the empty page's words", recent.getChildAt(0) instanceof ImageView);
            k.ime.closeExpressionBoard();
        } finally {
            server.stop();
        }
    }

    @Test
    public void imageEditorTabOpensTheEditorAndSendsThePictureSavedThere() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = ImeWithEditor.imageChat();
            k.ime.openExpressionBoard();
            // At first only the bundled entry, which opens the editor's picture list.
            RecyclerView page = imageEditorPage(k);
            assertEquals(1, page.getAdapter().getItemCount());
            page.getChildAt(0).performClick();
            Intent list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ImageEditorShowActivity pictures = Robolectric.buildActivity(ImageEditorShowActivity.class, list).setup().get();
            RecyclerView grid = pictures.findViewById(com.lorrelix.imageeditor.R.id.show_recycler);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            assertTrue(Await.until(5_000, () -> adapter.getData().size() > 1));
            adapter.getOnItemClickListener().onItemClick(adapter, grid, 1);
            Intent edit = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            EditorImageActivity editor = Robolectric.buildActivity(EditorImageActivity.class, edit).setup().get();
            ((LinearLayout) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();

            // The saved picture, then the entry; a tap sends the picture.
            k.ime.openExpressionBoard();
            page = imageEditorPage(k);
            assertEquals(2, page.getAdapter().getItemCount());
            page.getChildAt(0).performClick();
            assertTrue(Await.until(5_000, () -> k.received() != null));
            k.ime.closeExpressionBoard();
        } finally {
            server.stop();
        }
    }
}
