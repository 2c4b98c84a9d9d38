package com.lorrelix.fragment.emoji;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.lorrelix.Await;
import com.lorrelix.MainActivity;
import com.lorrelix.ServerCase;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Job 39: the emoji tab's sticker albums page lists the server's albums, and a tap on an album's button downloads it. */
@RunWith(RobolectricTestRunner.class)
public class NormalEmojiFragmentKtTest extends ServerCase {

    @Before
    public void setUpDownloads() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(new File(PicPathUtils.getExpressionDir(ctx)), 100_000, 100_000, 100_000);
    }

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            names.add(((AlbumItem) item).album.getName());
        }
        return names;
    }

    /** The albums list of the emoji tab's sticker page, as the keyboard's panel opens it. */
    private static RecyclerView albumList(MainActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof NormalEmojiFragmentKt) {
                return page.requireView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no sticker albums page");
    }

    @Test
    public void listsTheServersAlbumsAndDownloadsTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_EMOJI)
                .putExtra(MainActivity.EXTRA_EMOJI_TYPE, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = albumList(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(Await.until(15_000, () -> names(adapter).contains("gif_moods")));
        assertTrue(names(adapter).toString(), names(adapter).contains("gif_pets"));

        int position = names(adapter).indexOf("gif_moods");
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, list, position);
        File sticker = new File(PicPathUtils.getExpressionDir(activity), "gif_moods/happy.gif");
        assertTrue(Await.until(15_000, sticker::exists));
        assertTrue("the row shows it downloaded",
                Await.until(5_000, () -> ((AlbumItem) adapter.getData().get(position)).album.getStatus() == 2));
    }
}
