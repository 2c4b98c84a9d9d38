package com.lorrelix.fragment.emoji.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.baselibrary.utils.BitmapFileUtil;
import com.lorrelix.fragment.emoji.AiEmojiRecordUtil;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The AI sticker editor's ways out: a task the server fails, and a task the user cancels. */
@RunWith(RobolectricTestRunner.class)
public class AiEmojiEditActivityTest extends ServerCase {

    @Before
    public void clearRecords() throws Exception {
        AiEmojiRecordUtil.getInstance().clear();
    }

    private AiEmojiEditActivity make(String styleId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "face.png");
        BitmapFileUtil.writeBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), photo, true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AiEmojiEditActivity.startEditor(from, Uri.fromFile(photo), styleId, "90,80,70,60,50", "Smiley");
        return Robolectric.buildActivity(AiEmojiEditActivity.class,
                org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void taskTheServerFailsOffersToLeaveAndIsForgotten() throws Exception {
        AiEmojiEditActivity editor = make("no_such_style");
        assertTrue(Await.until(20_000, () -> editor.findViewById(R.id.edit_exit_redo).getVisibility() == View.VISIBLE));
        assertEquals(editor.getString(R.string.ai_edit_make_failed), ShadowToast.getTextOfLatestToast());
        assertNull(AiEmojiRecordUtil.getInstance().getTaskId());
    }

    @Test
    public void cancelledTaskIsCancelledOnTheServerAndForgotten() throws Exception {
        AiEmojiEditActivity editor = make("female_01");
        assertTrue(Await.until(20_000, () -> AiEmojiRecordUtil.getInstance().getTaskId() != null));
        String taskId = AiEmojiRecordUtil.getInstance().getTaskId();
        editor.findViewById(R.id.cacel).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(Await.until(10_000, () -> !server.posted("/api/ai_emoji/cancel").isEmpty()));
        assertNull(AiEmojiRecordUtil.getInstance().getTaskId());
        assertTrue(server.posted("/api/ai_emoji/cancel").get(0).text().contains("task_id=" + taskId));
    }
}
