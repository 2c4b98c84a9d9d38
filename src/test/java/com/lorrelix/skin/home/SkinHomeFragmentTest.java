package com.lorrelix.skin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.gifts.SkinPreviewDialog;
import com.lorrelix.gifts.VipDetailActivity;
import com.lorrelix.glsl.filament.ShaderView;
import com.lorrelix.glsl.filament.guard.ShaderDevicePolicy;
import com.lorrelix.glsl.filament.guard.ShaderProbeActivity;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.led.LedController;
import com.lorrelix.skin.SkinServerCase;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.view.candidate.ImeWithEditor;
import com.yy.yyeva.view.EvaAnimViewV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * MainActivity's tab 0, the skin store, lists the server's skins; a tap installs and applies one, a VIP one stays locked.
 * The store's effect skins run their LED, video and shader on the keyboard.
 */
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
            // Its keys draw the package's key picture: white and see-through, so the background shows under them.
            Bitmap key = ((BitmapDrawable) SkinManager.getDrawable(activity, "bkg_key_up.png", R.drawable.sg_key_up)).getBitmap();
            assertEquals(0x40ffffff, key.getPixel(key.getWidth() / 2, key.getHeight() / 2));
            // On its dark function keys, a search editor's keyboard shows the package's own signs, white, not the app's dark
            // placeholders: the enter key's magnifier and the ?123 key's sign.
            EditText search = new EditText(activity);
            search.setInputType(InputType.TYPE_CLASS_TEXT);
            search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            for (KeyboardLayout2.Key sign : new ImeWithEditor(search, null).ime.getKeyboardView().getKeyboard().getKeys()) {
                String own = sign.codes[0] == 10 ? "ic_key_search.png" : sign.codes[0] == -13 ? "ic_alt_key_back.png" : null;
                if (own != null) {
                    Bitmap picture = ((BitmapDrawable) sign.icon).getBitmap();
                    assertSame(own, ((BitmapDrawable) SkinManager.getDrawable(activity, own, 0)).getBitmap(), picture);
                    int[] pixels = new int[picture.getWidth() * picture.getHeight()];
                    picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
                    assertTrue(own, Arrays.stream(pixels).anyMatch(p -> p == 0xffffffff));
                }
            }
        } finally {
            service.destroy();
        }
    }

    /** the store's rows wrap their content, so one screen shows the category headers and the skins under them. */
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

    /** each category is listed once, read to the end (the list asked the server for more until it had as many categories
     *  as its total, 5 for 2, and a page past the end came back as the first). */
    @Test
    public void readToTheEndEachCategoryIsListedOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = skinList(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 20; i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        List<String> categories = new ArrayList<>();
        for (Object item : adapter.getData()) {
            if (((SkinMultipleItem) item).getItemType() == 2) {
                categories.add(((SkinMultipleItem) item).getContent());
            }
        }
        assertEquals("[Colours, Effects]", categories.toString());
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

    /** Taps a skin of the list and waits until it is the keyboard's. */
    private static void apply(BaseQuickAdapter<?, ?> adapter, String skin, MainActivity activity) {
        tap(adapter, skin, activity);
        assertTrue(skin, Await.until(15_000, () -> SkinManager.getCurrentSkin() != null && skin.equals(SkinManager.getCurrentSkin().getName())));
    }

    /** Arabic is written right to left: with Blue applied, the Arabic keyboard of an editor whose enter key types a new line
     *  shows the package's enter sign mirrored. */
    @Test
    public void arabicKeyboardMirrorsTheSkinsEnterSign() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        apply(skinList(activity), "skin_blue", activity);
        EditText notes = new EditText(activity);
        notes.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        FunctionKeyboard arabic = (FunctionKeyboard) new ImeWithEditor(notes, null).ime.getKeyboardView().getKeyboard();
        assertEquals("arabic", arabic.getName());
        Bitmap sign = ((BitmapDrawable) SkinManager.getDrawable(activity, "ic_key_enter.png", 0)).getBitmap();
        // The key's picture is the package's sign turned over left to right.
        ShadowBitmap shown = Shadows.shadowOf(((BitmapDrawable) arabic.getPrimaryEnterKey().icon).getBitmap());
        assertSame(sign, shown.getCreatedFromBitmap());
        float[] matrix = new float[9];
        shown.getCreatedFromMatrix().getValues(matrix);
        assertEquals(-1f, matrix[Matrix.MSCALE_X], 0f);
    }

    @Test
    public void effectSkinsRunTheirEffectsOnTheOpenKeyboard() throws Exception {
        ShaderDevicePolicy.INSTANCE.clearCache();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImeWithEditor k = new ImeWithEditor("");
        BaseQuickAdapter<?, ?> adapter = skinList(activity);
        assertTrue(Await.until(5_000, () -> names(adapter).contains("skin_fx_video")));

        apply(adapter, "skin_fx_led", activity);
        assertTrue(LedController.INSTANCE.isEnabled());

        apply(adapter, "skin_fx_video", activity);
        ViewGroup keyboard = k.inputView.findViewById(R.id.origin);
        View video = keyboard.getChildAt(keyboard.indexOfChild(keyboard.findViewById(R.id.candidate)) - 1);
        assertTrue(((EvaAnimViewV3) video).isRunning());

        // The shader skin: its package comes from the server, then the probe screen checks it runs here.
        tap(adapter, "skin_fx_aurora", activity);
        Intent[] probe = new Intent[1];
        assertTrue(Await.until(10_000, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && ShaderProbeActivity.class.getName().equals(next.getComponent().getClassName())) {
                probe[0] = next;
            }
            return probe[0] != null;
        }));
        ShaderProbeActivity screen = Robolectric.buildActivity(ShaderProbeActivity.class, probe[0]).setup().get();
        ViewGroup shaderView = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(Await.until(10_000, () -> ((ViewGroup) shaderView.getChildAt(0)).getChildCount() > 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(Await.until(15_000, () -> "skin_fx_aurora".equals(SkinManager.getCurrentSkin().getName())));
        assertTrue(((ViewGroup) k.inputView.findViewById(R.id.shader_host)).getChildAt(0) instanceof ShaderView);
    }
}
