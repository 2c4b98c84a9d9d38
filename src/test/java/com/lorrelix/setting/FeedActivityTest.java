package com.lorrelix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.widget.EditText;

import com.lorrelix.Await;
import com.lorrelix.LorrelixHelpActivity;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.ApiServer;

/** Feedback typed in the form is sent to the server with the report's key and kept in the list; replies come back to it. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Test
    public void sendsTheFeedbackAndTakesTheReply() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            FeedActivity activity = Robolectric.buildActivity(FeedActivity.class).setup().get();
            assertFalse(activity.findViewById(R.id.submit).isEnabled());
            ((EditText) activity.findViewById(R.id.content)).setText("Keys are too small");
            assertTrue(activity.findViewById(R.id.submit).isEnabled());
            activity.findViewById(R.id.submit).performClick();

            assertTrue(Await.until(10_000, () -> PrefUtils.getBoolean(BaseApp.appContext, "IS_COMMIT_FEEDBACK", false)));
            String form = server.posted("/api/user_feedback").get(0).text();
            assertTrue(form.contains("content=Keys%20are%20too%20small"));
            assertTrue(form.contains("key=%2Ffeedback%2Fupload%2F1"));
            FeedDatabaseHelper helper = new FeedDatabaseHelper(activity);
            assertEquals("Keys are too small", helper.getFeedList(helper.getReadableDatabase()).get(0).getContent());
            assertEquals("", ((EditText) activity.findViewById(R.id.content)).getText().toString());

            // Opened again, the form asks for replies: the server's reply is kept and its notification opens the list.
            Robolectric.buildActivity(FeedActivity.class).setup();
            ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
            assertTrue(Await.until(10_000, () -> notifications.getNotification(1110) != null));
            assertEquals(FeedListActivity.class.getName(),
                    shadowOf(notifications.getNotification(1110).contentIntent).getSavedIntent().getComponent().getClassName());
            assertEquals(2, helper.getFeedList(helper.getReadableDatabase()).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theDebugCodeOpensTheDebugTools() {
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText("keypad1234zp");
        activity.findViewById(R.id.submit).performClick();
        assertEquals(LorrelixHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
