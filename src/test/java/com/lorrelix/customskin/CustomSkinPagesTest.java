package com.lorrelix.customskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baseapp.BackgroundEffectManager;
import com.lorrelix.view.candidate.ImeWithEditor;
import com.lorrelix.customskin.effect.EffectFragment;
import com.lorrelix.customskin.key.SkinKeyBkgFragment;
import com.lorrelix.customskin.keyboard.KeyboardBkgFragment;
import com.lorrelix.fragment.skin.MySkinActivity;
import com.lorrelix.fragment.skin.MySkinModel;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.customskin.template.TemplateFragment;
import com.lorrelix.gifts.VipDetailActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;

/** The editor's key style, effect and template pages, each chosen from the server's list inside the editor; VIP ones stay locked. */
@RunWith(RobolectricTestRunner.class)
public class CustomSkinPagesTest extends ServerCase {

    private CustomSkinActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(CustomSkinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomSkinActivity.class)).setup().get();
    }

    @After
    public void stop() {
        SkinManager.keySkin = null;
        SkinManager.applySkin(RuntimeEnvironment.getApplication(), null);
        AppConfig.setEffectPath(null);
    }

    /** Opens the page of this class and taps its list's item at this data position once the list holds it. */
    private void choose(Class<? extends Fragment> page, int pageIndex, int position) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(pageIndex);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get();
        BaseQuickAdapter<?, ?>[] adapter = {null};
        assertTrue(Await.until(10_000, () -> {
            adapter[0] = (BaseQuickAdapter<?, ?>) findList(fragment.getView()).getAdapter();
            return adapter[0].getData().size() > position;
        }));
        adapter[0].getOnItemClickListener().onItemClick(adapter[0], null, position);
    }

    private static RecyclerView findList(android.view.View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private CustomSkinVm vm() {
        return new ViewModelProvider(activity).get(CustomSkinVm.class);
    }

    @Test
    public void chosenKeyStyleDrawsThePreviewsAndTheSavedSkinsKeys() throws Exception {
        // On a colour, then on a gradient: [photo, camera, default picture, white, grey, black, gradient, ...]
        for (int background : new int[]{4, 6}) {
            if (background == 6) {
                start();
            }
            choose(KeyboardBkgFragment.class, 0, background);
            // [Classic title, key_classic, Neon title, key_neon]
            choose(SkinKeyBkgFragment.class, 1, 1);
            assertTrue(Await.until(10_000, () -> SkinManager.keySkin != null && "key_classic".equals(SkinManager.keySkin.name)));
            assertTrue(SkinManager.keySkin.isColorful());
            assertClassicKeys();
            shadowOf(activity).clickMenuItem(R.id.custom_skin_save);
            assertTrue(Await.until(10_000, () -> {
                ShadowLooper.idleMainLooper();
                return activity.isFinishing();
            }));
            assertEquals(background == 4 ? 1 : 2, SkinManager.getCurrentSkin().getType());
            // Saved and applied, the skin gives the keyboard in an editor the package's keys, in its text colour.
            assertKeyboardHasClassicKeys(new ImeWithEditor(""));
        }
        // My skins lists the saved skin once.
        Skin saved = SkinManager.getCurrentSkin();
        MySkinModel mine = new ViewModelProvider(Robolectric.buildActivity(MySkinActivity.class).setup().get()).get(MySkinModel.class);
        assertTrue(Await.until(10_000, () -> !mine.getSkinsLiveData().getValue().isEmpty()));
        assertEquals(1, mine.getSkinsLiveData().getValue().stream().filter(s -> saved.getName().equals(s.getName())).count());
        // Away to the default skin (no key map) while the keyboard is up, and back: the keyboard redraws each time.
        ImeWithEditor k = new ImeWithEditor("");
        SkinManager.applySkin(activity, null);
        assertNotEquals(0xfff5f5f5, centre(ImeWithEditor.find(k.inputView, KeyboardView.class), "keyBackground", false));
        // A skin with no key icons gives the delete, enter and 123 keys these signs: drawn shapes, not bare discs.
        for (int sign : new int[]{R.drawable.sym_keyboard_delete_before, R.drawable.sym_keyboard_return, R.drawable.ic_cancel}) {
            assertFalse(activity.getDrawable(sign) instanceof android.graphics.drawable.GradientDrawable);
        }
        SkinManager.applySkin(activity, saved);
        assertKeyboardHasClassicKeys(k);
        // A keyboard started later, with no skin in memory, comes back with them.
        SkinManager.applySkin(activity, null);
        assertKeyboardHasClassicKeys(new ImeWithEditor(""));
    }

    /** The keyboard's letter and function keys, up and down, are the Classic package's pictures; its key text is the package's. */
    private static void assertKeyboardHasClassicKeys(ImeWithEditor k) throws Exception {
        KeyboardView keys = ImeWithEditor.find(k.inputView, KeyboardView.class);
        assertEquals(0xfff5f5f5, centre(keys, "keyBackground", false));
        assertEquals(0xffbdbdbd, centre(keys, "keyBackground", true));
        assertEquals(0xffcfd8dc, centre(keys, "funcKeyBackground", false));
        assertEquals(0xff90a4ae, centre(keys, "funcKeyBackground", true));
        Field text = KeyboardView.class.getDeclaredField("keyTextColor");
        text.setAccessible(true);
        assertEquals(0xff212121, text.getInt(keys));
    }

    private static int centre(KeyboardView keys, String name, boolean pressed) throws Exception {
        Field field = KeyboardView.class.getDeclaredField(name);
        field.setAccessible(true);
        Drawable key = (Drawable) field.get(keys);
        key.setState(pressed ? new int[]{android.R.attr.state_pressed} : new int[0]);
        Bitmap picture = ((BitmapDrawable) key.getCurrent()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The key picture the keyboard views take is the Classic package's (light grey). */
    private void assertClassicKeys() {
        Bitmap key = ((BitmapDrawable) SkinManager.getDrawable(activity, "bkg_key_up.png", R.drawable.sg_key_up)).getBitmap();
        assertEquals(0xfff5f5f5, key.getPixel(key.getWidth() / 2, key.getHeight() / 2));
    }

    @Test
    public void chosenEffectIsSetInTheEditor() {
        // [Basic title, no effect, snow, Love title, hearts]
        choose(EffectFragment.class, 2, 2);
        assertTrue(Await.until(10_000, () -> vm().getEffectResultLive().getValue() != null));
        assertTrue(new File(vm().getEffectResultLive().getValue().getPath(), "effect/particle.png").isFile());
        assertEquals("snow", vm().getCustomSkinName());
    }

    @Test
    public void chosenEffectPlaysOnTheKeyboardAndStaysWithTheSavedSkin() {
        choose(EffectFragment.class, 2, 2);
        assertTrue(Await.until(10_000, () -> vm().getEffectResultLive().getValue() != null));
        ShadowLooper.idleMainLooper();
        // The keyboard opened next plays the picked particles where a key is touched.
        assertEffectFollowsKeys();
        // Saved, the skin keeps them in its folder: the keyboard plays them once the editor's pick is forgotten.
        shadowOf(activity).clickMenuItem(R.id.custom_skin_save);
        assertTrue(Await.until(10_000, () -> {
            ShadowLooper.idleMainLooper();
            return activity.isFinishing();
        }));
        AppConfig.setEffectPath(null);
        assertEffectFollowsKeys();
    }

    private static void assertEffectFollowsKeys() {
        ImeWithEditor k = new ImeWithEditor("");
        ImeWithEditor.tap(k.inputView, 300, k.inputView.getHeight() - 20);
        android.graphics.Point touched = BackgroundEffectManager.INSTANCE.getEffectPoint();
        assertNotNull(touched);
        assertEquals(300, touched.x);
    }

    @Test
    public void vipKeyStyleAndEffectStayLockedForAnUnpaidUser() {
        // key_neon (VIP, 50 coins) and hearts (VIP, 60): the unpaid user, who has no coins, is led to the VIP page.
        choose(SkinKeyBkgFragment.class, 1, 3);
        assertTrue(Await.until(10_000, () -> vipPageOpened()));
        // Its package, downloaded for the tap, is a part of a custom skin, not a skin: My skins' downloaded skins leave it out.
        assertTrue(SkinManager.loadInstalledSkins(activity).stream().noneMatch(s -> "key_neon".equals(s.getName())));
        choose(EffectFragment.class, 2, 4);
        assertTrue(Await.until(10_000, () -> vipPageOpened()));
        // Saving keeps them locked: no skin is saved, and the VIP page opens again.
        shadowOf(activity).clickMenuItem(R.id.custom_skin_save);
        assertTrue(vipPageOpened());
        assertFalse(activity.isFinishing());
    }

    private boolean vipPageOpened() {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && VipDetailActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void chosenTemplateSetsItsBackgroundKeysAndEffect() {
        // [no template, Night title, night]
        choose(TemplateFragment.class, 3, 2);
        assertTrue(Await.until(10_000, () -> vm().getEffectResultLive().getValue() != null));
        File background = new File(vm().getEffectResultLive().getValue().getPath(), "bkg.png");
        assertTrue(background.isFile());
        assertEquals(background.getPath(), vm().getPathLive().getValue());
        assertEquals("key_night", SkinManager.keySkin.name);
    }
}
