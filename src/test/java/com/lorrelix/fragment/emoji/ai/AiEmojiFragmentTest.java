package com.lorrelix.fragment.emoji.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.baselibrary.utils.BitmapFileUtil;
import com.lorrelix.expressmaker.ExpressCropActivity;
import com.lorrelix.fragment.emoji.AiEmojiRecordUtil;
import com.lorrelix.fragment.emoji.edit.AiEmojiEditActivity;
import com.lorrelix.fragment.emoji.edit.AiEmojiEditAdapter;
import com.lorrelix.pic.ManageAiEmojiListActivity;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Pick an AI sticker style and a photo, have it made by the AI server's stand-in, report it and save it. */
@RunWith(RobolectricTestRunner.class)
public class AiEmojiFragmentTest extends ServerCase {

    @Before
    public void clearRecords() throws Exception {
        AiEmojiRecordUtil.getInstance().clear();
    }

    private static void click(RecyclerView list, int index) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(index).performClick();
    }

    @Test
    public void photoMadeIntoStickersThatAreReportedAndSaved() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        BitmapFileUtil.writeBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), photo, true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AiEmojiFragment.newInstance("")).commitNow();
        RecyclerView styles = host.findViewById(R.id.recycler_view);
        // The maker header and the server's two available styles.
        assertTrue(Await.until(20_000, () -> styles.getAdapter().getItemCount() == 3));

        click(styles, 1);
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PhotoBottomSheet");
        sheet.requireView().findViewById(R.id.btnGallery).performClick();
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The photo is cut to its face square, then the editor makes it.
        Intent cut = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ExpressCropActivity.class.getName(), cut.getComponent().getClassName());
        ExpressCropActivity crop = Robolectric.buildActivity(ExpressCropActivity.class, cut).setup().get();
        crop.findViewById(R.id.confirm).performClick();
        shadowOf(host).receiveResult(cut, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Intent make = shadowOf(host).getNextStartedActivity();
        ActivityController<AiEmojiEditActivity> controller = Robolectric.buildActivity(AiEmojiEditActivity.class, make).setup();
        AiEmojiEditActivity editor = controller.get();
        RecyclerView stickers = editor.findViewById(R.id.result_rv);
        assertTrue(Await.until(20_000, () -> stickers.getAdapter().getItemCount() == 1
                && editor.findViewById(R.id.report_icon).getVisibility() == View.VISIBLE));

        editor.findViewById(R.id.report_icon).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment report = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ReportBottomSheetDialog");
        report.requireView().findViewById(R.id.optionViolent).performClick();
        report.requireView().findViewById(R.id.btnSubmit).performClick();
        assertTrue(Await.until(10_000, () -> !server.posted("/api/ai_emoji/feedback").isEmpty()));
        String sent = server.posted("/api/ai_emoji/feedback").get(0).text();
        assertTrue(sent, sent.contains("task_id=emoji1") && sent.contains("type=2"));

        // A made sticker is picked once its picture is in, then saved (this user pays no coins: not signed in).
        assertTrue(Await.until(20_000, () -> ((AiEmojiEditAdapter) stickers.getAdapter()).getItem(0).isDownloaded));
        Thread.sleep(ViewConfiguration.getDoubleTapTimeout() + 50);
        click(stickers, 0);
        Thread.sleep(ViewConfiguration.getDoubleTapTimeout() + 50);
        editor.findViewById(R.id.vipSave).performClick();
        assertTrue(Await.until(20_000, editor::isFinishing));

        ManageAiEmojiListActivity saved = Robolectric.buildActivity(ManageAiEmojiListActivity.class).setup().get();
        RecyclerView groups = saved.findViewById(R.id.recycler_view);
        assertTrue(Await.until(10_000, () -> groups.getAdapter().getItemCount() == 1));
    }
}
