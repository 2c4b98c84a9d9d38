package com.lorrelix.fragment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.lorrelix.Await;
import com.lorrelix.MainActivity;
import com.lorrelix.ServerCase;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.pic.EmojiGroupDetailActivity;
import com.lorrelix.pic.expression.ExpressionListActivity;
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

/**
 * The emoji tab's sticker albums page lists the server's albums, and a tap on an album's button downloads it.
 * The page's title bar opens the downloaded albums, and a tap on one opens it with its WhatsApp export.
 */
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

    /** The emoji tab's sticker page, as the keyboard's panel opens it. */
    private static View albumsPage(MainActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof NormalEmojiFragmentKt) {
                return page.requireView();
            }
        }
        throw new AssertionError("no sticker albums page");
    }

    @Test
    public void listsTheServersAlbumsDownloadsTheTappedOneAndExportsItToWhatsApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_EMOJI)
                .putExtra(MainActivity.EXTRA_EMOJI_TYPE, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View page = albumsPage(activity);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(Await.until(15_000, () -> names(adapter).contains("gif_moods")));
        assertTrue(names(adapter).toString(), names(adapter).contains("gif_pets"));

        int position = names(adapter).indexOf("gif_pets");
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, list, position);
        File sticker = new File(PicPathUtils.getExpressionDir(activity), "gif_pets/gif_pets_bird.gif");
        assertTrue(Await.until(15_000, sticker::exists));
        assertTrue("the row shows it downloaded",
                Await.until(5_000, () -> ((AlbumItem) adapter.getData().get(position)).album.getStatus() == 2));

        // Back from the keyboard's guide that the download opened, the keyboard turned on (the title bar's menu asks
        // for it); WhatsApp is installed.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "keyboard", null)));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        shadowOf(activity).clearNextStartedActivities();
        View menu = page.findViewById(R.id.toolbar_icon);
        assertTrue("the page's title bar shows its menu", menu.isShown());
        menu.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpressionListActivity.class.getName(), open.getComponent().getClassName());
        ExpressionListActivity albums = Robolectric.buildActivity(ExpressionListActivity.class, open).setup().get();
        RecyclerView groups = albums.findViewById(R.id.recycler_view);
        assertTrue(Await.until(5_000, () -> groups.getAdapter().getItemCount() == 1));
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        groups.getChildAt(0).performClick();
        EmojiGroupDetailActivity album = Robolectric.buildActivity(EmojiGroupDetailActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        album.findViewById(R.id.btn_export_whatsapp).performClick();
        assertTrue(Await.until(10_000, () -> shadowOf(album).peekNextStartedActivity() != null));
        Intent sent = shadowOf(album).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("Pets", sent.getStringExtra("sticker_pack_name"));
    }
}
