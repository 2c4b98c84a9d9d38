package com.lorrelix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lorrelix.LorrelixHelpActivity;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/** Job 50: feedback typed in the form is sent to the server with the report's key and kept in the list. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Test
    public void sendsTheFeedbackAndKeepsItAsAQuestion() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            FeedActivity activity = Robolectric.buildActivity(FeedActivity.class).setup().get();
            assertFalse(activity.findViewById(R.id.submit).isEnabled());
            ((EditText) activity.findViewById(R.id.content)).setText("Keys are too small");
            assertTrue(activity.findViewById(R.id.submit).isEnabled());
            activity.findViewById(R.id.submit).performClick();

            long end = System.currentTimeMillis() + 10_000;
            while (!PrefUtils.getBoolean(BaseApp.appContext, "IS_COMMIT_FEEDBACK", false) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            String form = server.posted("/api/user_feedback").get(0).text();
            assertTrue(form.contains("content=Keys%20are%20too%20small"));
            assertTrue(form.contains("key=%2Ffeedback%2Fupload%2F1"));
            FeedDatabaseHelper helper = new FeedDatabaseHelper(activity);
            assertEquals("Keys are too small", helper.getFeedList(helper.getReadableDatabase()).get(0).getContent());
            assertEquals("", ((EditText) activity.findViewById(R.id.content)).getText().toString());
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
