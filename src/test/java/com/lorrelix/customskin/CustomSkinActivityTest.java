package com.lorrelix.customskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.customskin.keyboard.KeyboardBkgFragment;
import com.lorrelix.customskin.me.MyCustomSkinActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.SkinLoader;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.ApiServer;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The custom skin editor previews the chosen background and saves it as an applied custom skin. */
@RunWith(RobolectricTestRunner.class)
public class CustomSkinActivityTest {

    @After
    public void resetSkin() {
        SkinManager.changeSkin(RuntimeEnvironment.getApplication(), null, false);
    }

    private static File picture(String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    private static Skin saveAndAwait(CustomSkinActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.custom_skin_save);
        assertTrue(Await.until(10_000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return editor.isFinishing();
        }));
        return SkinManager.getCurrentSkin();
    }

    @Test
    public void picksBackgroundAndSavesAppliedCustomSkin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = picture("crop.png");
        // As the skin home starts it after the crop screen: the picture is the first background.
        Intent intent = new Intent(app, CustomSkinActivity.class)
                .putExtra("BKG_KEY", picture.getAbsolutePath()).putExtra("ujnnfea", true);
        CustomSkinActivity editor = Robolectric.buildActivity(CustomSkinActivity.class, intent).setup().get();
        ImageView background = editor.findViewById(R.id.previewBackGround);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.skin_preview_view).getVisibility());
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        CustomSkinVm vm = new ViewModelProvider(editor).get(CustomSkinVm.class);
        assertEquals(picture.getAbsolutePath(), vm.getPathLive().getValue());

        // The background page lists the editor's own backgrounds; the grey one is picked.
        KeyboardBkgFragment page = (KeyboardBkgFragment) editor.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1 + 4).itemView.performClick();
        assertEquals(0xff8F8F8F, ((ColorDrawable) background.getDrawable()).getColor());
        assertEquals("", vm.getPathLive().getValue());

        Skin applied = saveAndAwait(editor);
        assertTrue(applied.getName().startsWith("reDesign"));
        assertEquals(1, applied.getType());
        // The keyboard draws the saved background.
        assertEquals(0xff8F8F8F, ((ColorDrawable) SkinManager.getDrawable(app, "bkg_keyboard.png", 0)).getColor());
        Skin stored = (Skin) SkinLoader.readObject(
                FileUtils.getExternalPicturesPath(app) + "/customSkin/output/" + applied.getName());
        assertEquals(applied.getName(), stored.getName());
        // A keyboard started later (the app's process restarted) comes back with the saved skin.
        SkinManager.applySkin(app, null);
        new com.lorrelix.view.candidate.ImeWithEditor("");
        assertEquals(applied.getName(), SkinManager.getCurrentSkin().getName());
        // The saved skins screen opens next and lists it after its blank entry.
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(MyCustomSkinActivity.class.getName(), saved.getComponent().getClassName());
        RecyclerView skins = Robolectric.buildActivity(MyCustomSkinActivity.class, saved).setup().get()
                .findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) skins.getAdapter();
        assertTrue(Await.until(10_000, () -> listed.getData().size() == 2));
        assertEquals(applied.getName(), ((Skin) listed.getData().get(1)).getName());
    }

    @Test
    public void albumPhotoIsCroppedIntoPictureBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomSkinActivity editor = Robolectric.buildActivity(CustomSkinActivity.class,
                new Intent(app, CustomSkinActivity.class)).setup().get();
        KeyboardBkgFragment page = (KeyboardBkgFragment) editor.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The album tile (the first entry) asks for a photo.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri photo = Uri.fromFile(picture("album.png"));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());

        File cropped = picture("album_crop.png");
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image", cropped.getPath()));
        ImageView background = editor.findViewById(R.id.previewBackGround);
        assertNotNull(((BitmapDrawable) background.getDrawable()).getBitmap());
        Skin applied = saveAndAwait(editor);
        assertEquals(3, applied.getType());
        assertEquals(cropped.getPath(), applied.getPath());
    }

    @Test
    public void cameraPhotoIsCroppedAtFullSize() throws Exception {
        ImeWithEditor.forgetFileProviderFolders();
        Application app = RuntimeEnvironment.getApplication();
        CustomSkinActivity editor = Robolectric.buildActivity(CustomSkinActivity.class,
                new Intent(app, CustomSkinActivity.class)).setup().get();
        KeyboardBkgFragment page = (KeyboardBkgFragment) editor.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera tile (after the album tile) has the camera write its photo where the editor reads it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent take = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera given a file answers with no data; the whole photo is cropped.
        shadowOf(editor).receiveResult(take, Activity.RESULT_OK, null);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        File photo = (File) crop.getSerializableExtra("extra_photo");
        assertEquals(640, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void serverBackgroundIsDownloadedIntoPreview() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            CustomSkinActivity editor = Robolectric.buildActivity(CustomSkinActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomSkinActivity.class)).setup().get();
            KeyboardBkgFragment page = (KeyboardBkgFragment) editor.getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
            // The server's list follows the 12 local entries, under its title row.
            assertTrue(Await.until(10_000, () -> {
                shadowOf(Looper.getMainLooper()).idle();
                return list.getAdapter().getItemCount() > 1 + 12 + 2;
            }));
            BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            adapter.getOnItemClickListener().onItemClick(adapter, list, 13);
            CustomSkinVm vm = new ViewModelProvider(editor).get(CustomSkinVm.class);
            assertTrue(Await.until(10_000, () -> {
                shadowOf(Looper.getMainLooper()).idle();
                return !vm.getPathLive().getValue().isEmpty();
            }));
            ImageView background = editor.findViewById(R.id.previewBackGround);
            assertEquals(36, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
        } finally {
            server.stop();
        }
    }
}
