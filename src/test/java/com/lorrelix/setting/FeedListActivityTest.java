package com.lorrelix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.api.model.FeedListItem;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiServer;

/** Feedback is sent (the report zip is uploaded for its key) and the replies are listed. */
@RunWith(RobolectricTestRunner.class)
public class FeedListActivityTest {

    @Test
    public void listsTheQuestionAndRepliesAndDeletesTheChosenOnes() throws Exception {
        FeedDatabaseHelper helper = new FeedDatabaseHelper(BaseApp.appContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.insertFeedback(db, "The keyboard is slow");
        FeedListItem reply = new FeedListItem();
        reply.setContent("Fixed in the next version");
        reply.setImageUrlsRaw("[\"https://img.example/a.png\",\"ftp://x\"]");
        assertTrue(helper.saveReplies(db, Arrays.asList(reply)));
        assertFalse(helper.saveReplies(db, null));
        PrefUtils.putBoolean(BaseApp.appContext, "FEED_MORE_RED", true);

        ActivityController<FeedListActivity> controller = Robolectric.buildActivity(FeedListActivity.class).setup();
        FeedListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.feed_recyclerview);
        assertTrue(Await.until(10_000, () -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
        assertFalse(PrefUtils.getBoolean(activity, "FEED_MORE_RED", true));

        // Long press starts edit mode; choosing the question and deleting leaves the reply.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View question = list.findViewHolderForAdapterPosition(0).itemView;
        question.findViewById(R.id.question_text).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_group).getVisibility());
        question.findViewById(R.id.checkbox).performClick();
        assertTrue(activity.findViewById(R.id.delete_button).isEnabled());
        activity.findViewById(R.id.delete_button).performClick();
        assertTrue(Await.until(10_000, () -> list.getAdapter().getItemCount() == 1));
        assertEquals(1, helper.getFeedList(db).size());
        assertEquals(FeedDatabaseHelper.TYPE_REPLY, helper.getFeedList(db).get(0).getType());
    }

    @Test
    public void theReportZipIsUploadedWithTheServersTokenAndItsKeyReturned() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            AtomicReference<String> key = new AtomicReference<>();
            FeedUploadUtils.generateFileKey(key::set);
            assertTrue(Await.until(10_000, () -> key.get() != null));
            assertEquals("/feedback/upload/1", key.get());
            String body = server.posted("/feedback/upload").get(0).text();
            assertTrue(body.contains("feedback-upload"));
            assertTrue(body.contains("feed_info.zip"));
        } finally {
            server.stop();
        }
    }
}
