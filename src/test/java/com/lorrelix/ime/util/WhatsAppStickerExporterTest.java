package com.lorrelix.ime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppStickerExporterTest {
    private final String[] result = new String[1];

    private final WhatsAppStickerExporter.Callback callback = new WhatsAppStickerExporter.Callback() {
        @Override public void onSuccess() { result[0] = "ok"; }
        @Override public void onError(String error) { result[0] = error; }
    };

    private static String png(FragmentActivity activity, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void installWhatsApp(FragmentActivity activity) {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
    }

    @Test
    public void packIsSavedServedByTheProviderAndOfferedToWhatsApp() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        installWhatsApp(activity);
        List<String> files = Arrays.asList(png(activity, "a.png", Color.RED), png(activity, "b.png", Color.GREEN),
                png(activity, "c.png", Color.BLUE));

        WhatsAppStickerExporter.addStickerPack(activity, files, "My pack", "me", null, callback);
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ok", result[0]);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        String packId = sent.getStringExtra("sticker_pack_id");
        try (Cursor c = activity.getContentResolver().query(
                Uri.parse("content://com.lorrelix.softkeyboard.iraq.stickercontentprovider/stickers/" + packId),
                null, null, null, null)) {
            assertEquals(3, c.getCount());
        }
        assertTrue(new File(StickerPackManager.INSTANCE.getPackDir(activity, packId), "tray.png").exists());
    }

    @Test
    public void tooFewStickersOrNoWhatsAppAreRefused() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> one = new ArrayList<>();
        one.add(png(activity, "a.png", Color.RED));
        WhatsAppStickerExporter.addStickerPack(activity, one, "p", "me", null, callback);
        assertEquals("WhatsApp is not installed", result[0]);

        installWhatsApp(activity);
        WhatsAppStickerExporter.addStickerPack(activity, one, "p", "me", null, callback);
        assertTrue(result[0], result[0].startsWith("A sticker pack needs at least 3"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** More stickers than a pack takes: the sheet shows them all, the first 30 picked; a tap unpicks one and Export sends the rest. */
    @Test
    public void aPickFromTooManyStickersIsSentToWhatsApp() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        installWhatsApp(activity);
        List<String> files = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            files.add(png(activity, "s" + i + ".png", Color.rgb(i * 8, 0, 255 - i * 8)));
        }

        WhatsAppStickerExporter.addStickerPack(activity, files, "Many", "me", null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StickerSelection");
        RecyclerView grid = sheet.requireView().findViewById(com.lorrelix.softkeyboard.iraq.R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        grid.getChildAt(0).performClick();
        sheet.requireView().findViewById(com.lorrelix.softkeyboard.iraq.R.id.btn_export).performClick();
        for (int i = 0; i < 400 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ok", result[0]);

        String packId = shadowOf(activity).getNextStartedActivity().getStringExtra("sticker_pack_id");
        try (Cursor c = activity.getContentResolver().query(
                Uri.parse("content://com.lorrelix.softkeyboard.iraq.stickercontentprovider/stickers/" + packId),
                null, null, null, null)) {
            assertEquals(29, c.getCount());
        }
    }

    /** The activity is recreated (as on rotation) while the sheet shows: the system makes the sheet again. */
    @Test
    public void selectionSheetIsRecreatedWithItsActivity() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        installWhatsApp(activity);
        List<String> files = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            files.add(png(activity, "r" + i + ".png", Color.RED));
        }
        WhatsAppStickerExporter.addStickerPack(activity, files, "Many", "me", null, callback);
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("StickerSelection"));
    }
}
