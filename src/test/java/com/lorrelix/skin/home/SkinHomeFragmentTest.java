package com.lorrelix.skin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Job 31: MainActivity's tab 0, the skin store, lists the server's skins and a tap installs and applies one. */
@RunWith(RobolectricTestRunner.class)
public class SkinHomeFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startForApp();
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()), 100_000, 100_000, 100_000);
    }

    @After
    public void stopServer() {
        SkinManager.changeSkin(RuntimeEnvironment.getApplication(), null, false);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            Skin skin = ((SkinMultipleItem) item).getSkin();
            names.add(skin == null ? null : skin.getName());
        }
        return names;
    }

    @Test
    public void skinTabListsTheServersSkinsAndAppliesTheTappedOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof SkinHomeFragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> names(adapter).contains("skin_blue"));
        assertTrue(names(adapter).toString(), names(adapter).contains("skin_vip_gold"));

        int position = names(adapter).indexOf("skin_blue");
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);
        await(() -> SkinManager.getCurrentSkin() != null);
        assertEquals("skin_blue", SkinManager.getCurrentSkin().getName());
    }
}
