package com.lorrelix.pic.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;

import com.lorrelix.view.candidate.ImeWithEditor;

import v4.ItemTouchHelperAdapter;
import v4.ItemTouchHelperViewHolder;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The sticker albums' managing screen: albums listed by position, a selected album deleted with its folder, a dragged order saved. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionManagerActivityTest {

    private static File album(Context context, SQLiteDatabase db, String name, int position) {
        GifAlbum album = new GifAlbum(name, "1", 0, position);
        album.setTitle(name.toUpperCase());
        new ExpressionDatabaseHelper(context).insertAlbum(db, album);
        File dir = new File(PicPathUtils.getExpressionDir(context), name);
        dir.mkdirs();
        return dir;
    }

    @Test
    public void albumsListByPositionAndASelectedAlbumIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new ExpressionDatabaseHelper(context).getWritableDatabase();
        File cats = album(context, db, "cats", 1);
        album(context, db, "dogs", 5);

        ExpressionManagerActivity activity = Robolectric.buildActivity(ExpressionManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.sorted_list);
        assertTrue(Await.until(5_000, () -> list.getAdapter().getItemCount() == 2));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("DOGS", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        TextView delete = activity.findViewById(R.id.delete_button);
        assertFalse(delete.isEnabled());
        list.getChildAt(1).performClick();
        // The marked album is drawn before the next tap, as on the screen.
        ShadowLooper.idleMainLooper();
        assertTrue(delete.isEnabled());
        activity.findViewById(R.id.delete_group).performClick();
        // The album leaves the list and the button turns off once the delete has run.
        assertTrue(Await.until(5_000, () -> list.getAdapter().getItemCount() == 1 && !delete.isEnabled()));
        assertFalse(cats.exists());
    }

    /** A row dragged to another place keeps its place once the screen is left. */
    @Test
    public void draggedOrderIsSavedOnBack() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new ExpressionDatabaseHelper(context).getWritableDatabase();
        album(context, db, "cats", 1);
        album(context, db, "dogs", 5);

        ExpressionManagerActivity activity = Robolectric.buildActivity(ExpressionManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.sorted_list);
        assertTrue(Await.until(5_000, () -> list.getAdapter().getItemCount() == 2));
        // As the drag helper moves the top row below the other.
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(0, 1);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Await.until(5_000, activity::isFinishing));

        ExpressionManagerActivity again = Robolectric.buildActivity(ExpressionManagerActivity.class).setup().get();
        List<?> albums = ExpressionManagerActivity.getAlbums(again);
        assertTrue(Await.until(5_000, () -> albums.size() == 2));
        assertEquals("cats", ((GifAlbum) albums.get(0)).getName());
    }

    /** The keyboard panel's sticker tabs dragged to another order: the albums screen lists the albums in it, and no recent tab. */
    @Test
    public void panelTabOrderReachesTheAlbumsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new ExpressionDatabaseHelper(context).getWritableDatabase();
        for (String name : new String[]{"cats", "dogs"}) {
            java.nio.file.Files.write(new File(album(context, db, name, "cats".equals(name) ? 5 : 1), "info.json").toPath(),
                    ("{\"name\":\"" + name + "\",\"version\":\"1\",\"type\":2}").getBytes());
        }
        ImeWithEditor k = new ImeWithEditor("");
        // The keyboard's window is put on screen (the system's part), so the panel is attached and later detached.
        Robolectric.buildActivity(android.app.Activity.class).setup().get().getWindowManager()
                .addView(k.inputView.getRootView(), new android.view.WindowManager.LayoutParams(1080, 1200,
                        android.view.WindowManager.LayoutParams.TYPE_APPLICATION, 0, android.graphics.PixelFormat.OPAQUE));
        k.ime.openExpressionBoard();
        k.inputView.findViewById(R.id.to_gif).performClick();
        RecyclerView tabs = k.inputView.findViewById(R.id.gifs).findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder[] dragged = new RecyclerView.ViewHolder[1];
        assertTrue(Await.until(5_000, () -> {
            k.layout();
            dragged[0] = tabs.getAdapter().getItemCount() == 3 ? tabs.findViewHolderForAdapterPosition(1) : null;
            return dragged[0] != null;
        }));
        // As the drag helper moves the first album's tab past the second and lets it go.
        ((ItemTouchHelperAdapter) tabs.getAdapter()).onItemMove(1, 2);
        ((ItemTouchHelperViewHolder) dragged[0]).onItemClear();
        k.ime.closeExpressionBoard();
        assertTrue(Await.until(5_000, () -> new ExpressionDatabaseHelper(context).queryAlbum(db, "dogs", false).getExpressPosition() > 1));

        ExpressionManagerActivity screen = Robolectric.buildActivity(ExpressionManagerActivity.class).setup().get();
        List<?> albums = ExpressionManagerActivity.getAlbums(screen);
        assertTrue(Await.until(5_000, () -> albums.size() >= 2));
        assertEquals(2, albums.size());
        assertEquals("dogs", ((GifAlbum) albums.get(0)).getName());
    }
}
