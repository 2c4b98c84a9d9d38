package com.lorrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.expressmaker.EmojiStore;
import com.lorrelix.expressmaker.util.EmojiSizeStore;
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController;
import com.lorrelix.skin.test.SkinForUiAvtivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ApiServer;

/** The debug screen's switch turns on the skin developer tools of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SkinDevHelperTest {

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Turns dev mode on as the program does: the local skin switch of the debug screen. */
    private static void switchDevModeOn() {
        LorrelixHelpActivity help = Robolectric.buildActivity(LorrelixHelpActivity.class).setup().get();
        ((SwitchCompat) help.findViewById(R.id.local_skin_switch)).setChecked(true);
    }

    private static TextView devButton(MainActivity main, String label) {
        ViewGroup root = main.findViewById(R.id.main_root_view);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        return null;
    }

    private static void touch(View view, boolean longPress) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        view.dispatchTouchEvent(down);
        if (longPress) {
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button and picks the item of its dialog; returns the activity it started for a result. */
    private static Intent pick(MainActivity main, String button, int item) {
        touch(devButton(main, button), false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(item);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void devButtonsShowOnlyInDevModeAndListTheServersSkins() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            MainActivity plain = startMain();
            assertNull(devButton(plain, "皮肤"));
            assertNull(devButton(plain, "更多"));

            switchDevModeOn();
            MainActivity main = startMain();
            assertNotNull(devButton(main, "更多"));
            touch(devButton(main, "皮肤"), true);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(SkinForUiAvtivity.class.getName(), started.getComponent().getClassName());

            SkinForUiAvtivity tool = Robolectric.buildActivity(SkinForUiAvtivity.class, started).setup().get();
            RecyclerView list = tool.findViewById(R.id.ui_recycler);
            assertTrue(Await.until(10_000, () -> list.getAdapter().getItemCount() == 2));
            ((EditText) tool.findViewById(R.id.edit)).setText(" vip ");
            tool.findViewById(R.id.tv).performClick();
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pickedAndScannedSkinPackagesAreUnpackedIntoTheSkinsFolder() throws Exception {
        switchDevModeOn();
        MainActivity main = startMain();
        File skins = new File(com.lorrelix.baselibrary.utils.FileUtils.getSkinDir(main));

        Intent picker = pick(main, "皮肤", 0);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(skinZip("skin_picked"))));
        // The skin list's refresh packs each new skin on another thread, writing its info.json anew.
        assertTrue(Await.until(10_000, () -> new File(skins, "skin_picked/info.json").isFile()));

        // a scanned package is a download of its own: it is deleted once unpacked
        Intent scan = pick(main, "皮肤", 1);
        File download = skinZip("skin_scanned");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(download)));
        assertTrue(Await.until(10_000, () -> new File(skins, "skin_scanned/info.json").isFile()));
        assertFalse(download.exists());
        // The refreshed list lands on the main thread within this test, not in the next one's start.
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(Await.until(10_000, () -> list.getData().stream().anyMatch(item -> ((SkinMultipleItem) item).getSkin() != null
                && "skin_scanned".equals(((SkinMultipleItem) item).getSkin().getName()))));
    }

    @Test
    public void onlyFxFilesOfTheShaderVersionAreCopiedIntoTheCurrentSkin() throws Exception {
        switchDevModeOn();
        MainActivity main = startMain();
        File skinDir = new File(SkinManager.getSkinDir(main, SkinManager.getCurrentSkin()));
        File source = File.createTempFile("shader", ".bin");
        Files.write(source.toPath(), "fx".getBytes(StandardCharsets.UTF_8));
        String good = "glow.v" + FilamentKeyboardEffectController.SHADER_VERSION + ".fx";
        for (String name : new String[]{"glow.fx", ".v" + FilamentKeyboardEffectController.SHADER_VERSION + ".fx", good}) {
            Intent scan = pick(main, "皮肤", 2);
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(source)).putExtra("download_file_name", name));
        }
        assertTrue(new File(skinDir, good).isFile());
        assertFalse(new File(skinDir, "glow.fx").exists());
        assertFalse(new File(skinDir, ".v" + FilamentKeyboardEffectController.SHADER_VERSION + ".fx").exists());
    }

    @Test
    public void anEmojiPartsPackageReplacesTheOldParts() throws Exception {
        switchDevModeOn();
        MainActivity main = startMain();
        File old = new File(EmojiStore.rootDir, "emojiMkr/icon/eyes/old.png");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        Intent picker = pick(main, "更多", 4);
        File zip = zip("emojiMkr/positon.json", "{\"new.png\":{\"x\":3,\"y\":4}}");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        assertTrue(Await.until(10_000, () -> EmojiSizeStore.getSize("new.png") != null));
        assertEquals(3, EmojiSizeStore.getSize("new.png").x);
        assertFalse(old.exists());
    }

    /** A skin package the skin list keeps: its listing deletes a skin whose info.json has no colours. */
    private static File skinZip(String name) throws Exception {
        return zip(name + "/info.json", "{\"name\":\"" + name + "\",\"colors\":{}}");
    }

    private static File zip(String entry, String content) throws Exception {
        File zip = File.createTempFile("package", ".zip", RuntimeEnvironment.getApplication().getCacheDir());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip;
    }
}
