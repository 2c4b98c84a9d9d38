package com.lorrelix.skin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.gifts.SkinPreviewDialog;
import com.lorrelix.gifts.VipDetailActivity;
import com.lorrelix.skin.SkinServerCase;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 31 and 33: MainActivity's tab 0, the skin store, lists the server's skins; a tap installs and applies one, a VIP one stays locked. */
@RunWith(RobolectricTestRunner.class)
public class SkinHomeFragmentTest extends SkinServerCase {

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            Skin skin = ((SkinMultipleItem) item).getSkin();
            names.add(skin == null ? null : skin.getName());
        }
        return names;
    }

    /** The skin tab's list, once it holds the server's skins. */
    private static BaseQuickAdapter<?, ?> skinList(MainActivity activity) {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof SkinHomeFragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Await.until(15_000, () -> names(adapter).contains("skin_blue"));
        assertTrue(names(adapter).toString(), names(adapter).contains("skin_vip_gold"));
        return adapter;
    }

    private static void tap(BaseQuickAdapter<?, ?> adapter, String skin, MainActivity activity) {
        adapter.getOnItemClickListener().onItemClick(adapter, activity.findViewById(R.id.recycler_view), names(adapter).indexOf(skin));
    }

    @Test
    public void skinTabListsTheServersSkinsAndTheTappedOneReachesTheKeyboard() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The keyboard service of the manifest is running, its view shown.
        Intent ime = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(activity.getPackageName());
        String name = activity.getPackageManager().queryIntentServices(ime, 0).get(0).serviceInfo.name;
        ServiceController<? extends InputMethodService> service =
                Robolectric.buildService(Class.forName(name).asSubclass(InputMethodService.class)).create();
        View keyboardBkg = service.get().onCreateInputView().findViewById(R.id.keyboard_bkg);
        try {
            tap(skinList(activity), "skin_blue", activity);
            Await.until(15_000, () -> SkinManager.getCurrentSkin() != null);
            assertEquals("skin_blue", SkinManager.getCurrentSkin().getName());
            // The keyboard draws the installed skin's background picture (a blue one).
            assertEquals(0xff1e5ac8, ((BitmapDrawable) keyboardBkg.getBackground()).getBitmap().getPixel(0, 0));
        } finally {
            service.destroy();
        }
    }

    /** Issue 26: the store's rows wrap their content, so one screen shows the category headers and the skins under them. */
    @Test
    public void oneScreenShowsSeveralSkins() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        skinList(activity);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int skins = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTop() < list.getHeight() && row.findViewById(R.id.skin_name_text) != null) {
                skins++;
            }
        }
        assertTrue(String.valueOf(skins), skins >= 2);
    }

    @Test
    public void vipSkinOpensItsLockedPreviewAndIsNotInstalled() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(skinList(activity), "skin_vip_gold", activity);
        // The key sound and emoji maker packages in assets are no skins: none of them is unpacked among the skins.
        java.io.File skins = new java.io.File(com.lorrelix.baselibrary.utils.FileUtils.getSkinPath(activity));
        assertFalse(new java.io.File(skins, "emoji_maker").exists() || new java.io.File(skins, "default.wav").exists());
        assertTrue(Await.until(10_000, () -> ShadowDialog.getLatestDialog() instanceof SkinPreviewDialog));
        SkinPreviewDialog dialog = (SkinPreviewDialog) ShadowDialog.getLatestDialog();
        // Its buttons say what they do.
        for (int id : new int[]{R.id.download_text, R.id.buy_vip_text, R.id.bottom_task_hint}) {
            assertFalse(((TextView) dialog.findViewById(id)).getText().toString().isEmpty());
        }
        // Its price in coins: the account has none, so the coins page opens instead.
        dialog.findViewById(R.id.coin_download).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VipDetailActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertNull(SkinManager.getCurrentSkin());
    }
}
