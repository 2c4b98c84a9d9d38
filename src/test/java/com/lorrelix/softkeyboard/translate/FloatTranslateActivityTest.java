package com.lorrelix.softkeyboard.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Copied text opens the floating window, which translates it through the engines in turn. */
@RunWith(RobolectricTestRunner.class)
public class FloatTranslateActivityTest {

    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static FloatTranslateActivity openAndWait(Intent intent) throws InterruptedException {
        FloatTranslateActivity activity = Robolectric.buildActivity(FloatTranslateActivity.class, intent).setup().get();
        View progress = activity.findViewById(R.id.output_progress);
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        } while (progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        return activity;
    }

    @Test
    public void copiedTextIsTranslatedInTheWindow() throws Exception {
        server = ApiServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        // The running keyboard watches the clipboard; copy-to-translate is off: copying opens nothing.
        new ImeWithEditor("");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "welcome"));
        assertNull(shadowOf(app).getNextStartedActivity());

        TranslateManager.getInstance().setTapTranslateEnabled(true);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "welcome"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("welcome", intent.getStringExtra(FloatTranslateActivity.EXTRA_SOURCE_KEY));

        FloatTranslateActivity activity = openAndWait(intent);
        assertEquals("مرحبا بك", ((TextView) activity.findViewById(R.id.output_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.copy_text).isEnabled());
        activity.findViewById(R.id.copy_text).performClick();
        assertEquals("مرحبا بك", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void everyEngineFailingShowsTheFailureAndDisabledTranslationDoesNotRequest() throws Exception {
        server = ApiServer.startForApp();
        // The server is down: every engine fails.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatTranslateActivity.class)
                .putExtra(FloatTranslateActivity.EXTRA_SOURCE_KEY, "hello");
        FloatTranslateActivity activity = openAndWait(intent);
        TextView output = activity.findViewById(R.id.output_text);
        assertEquals(activity.getString(R.string.copy_translate_fail), output.getText().toString());
        assertFalse(activity.findViewById(R.id.copy_text).isEnabled());

        PrefUtils.putBoolean("translate_disabled", true);
        activity = openAndWait(intent);
        assertEquals("", ((TextView) activity.findViewById(R.id.output_text)).getText().toString());
        assertEquals(activity.getString(R.string.translate_current_not_available), ShadowToast.getTextOfLatestToast());
    }
}
