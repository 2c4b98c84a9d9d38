package com.lorrelix.skin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Job 57: the rate dialog sends the user to the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    @Test
    public void buttonOpensTheStorePageAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        Shadows.shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);

        RateUsDialog dialog = new RateUsDialog(activity).setSource(RateUsDialog.MODE_SETTINGS_PANEL);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dc_tv_button1).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq"), opened.getData());
    }
}
