package com.lorrelix.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrelix.ServerCase;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import billing.UserManager;

/** The coins page and the subscription dialog open, and everything answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipDetailActivityTest extends ServerCase {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void coinsPageShowsNoCoinsAndNothingCanBeBought() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        VipDetailActivity.start(app, new String[]{"gem_top"}, null, null, "skin_vip_gold", null);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VipDetailActivity.class.getName(), intent.getComponent().getClassName());

        VipDetailActivity activity = Robolectric.buildActivity(VipDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("0", ((TextView) activity.findViewById(R.id.coin_count)).getText().toString());
        assertFalse(UserManager.getInstance().isVip());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_open_banner).getVisibility());

        // Play Billing knows no coin products: buying coins only says so.
        activity.findViewById(R.id.buy_100_coin).findViewById(R.id.coin_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.get_product_info_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());

        // The share task opens the share screen with the app's link; no coins come of it yet.
        activity.findViewById(R.id.task_system_share).findViewById(R.id.task_button).performClick();
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VipShareActivity.class.getName(), share.getComponent().getClassName());
        VipShareActivity shareScreen = Robolectric.buildActivity(VipShareActivity.class, share).setup().get();
        assertTrue(((TextView) shareScreen.findViewById(R.id.vip_share_link_text)).getText().toString().contains("com.lorrelix.softkeyboard.iraq"));
        assertEquals("0", ((TextView) activity.findViewById(R.id.coin_count)).getText().toString());
    }

    /** each task row the server lists shows its words and takes a tap; the interstitial video row, not listed, stays hidden. */
    @Test
    public void everyShownTaskRowTakesATap() throws Exception {
        VipDetailActivity activity = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.task_reward_interstitial).getVisibility());
        int shown = 0;
        for (int id : new int[]{R.id.task_check_in, R.id.task_invite, R.id.task_reward, R.id.task_reward_interstitial, R.id.task_system_share}) {
            View row = activity.findViewById(id);
            if (row.getVisibility() == View.VISIBLE) {
                shown++;
                assertFalse(((TextView) row.findViewById(R.id.task_name)).getText().toString().isEmpty());
                row.findViewById(R.id.task_button).performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        assertEquals(4, shown);
    }

    /** the daily sign-in grants its coins once a day (the server refused every task, so coins stayed 0). */
    @Test
    public void dailySignInGrantsItsCoinsOnceADay() throws Exception {
        VipDetailActivity activity = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        settle();
        View signIn = activity.findViewById(R.id.task_check_in);
        signIn.findViewById(R.id.task_button).performClick();
        settle();
        assertEquals("+10", ((TextView) activity.findViewById(R.id.award_text)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.coin_count)).getText().toString());
        // A second sign-in the same day is refused: no more coins, and the page opened again shows it done.
        signIn.findViewById(R.id.task_button).performClick();
        settle();
        VipDetailActivity again = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        settle();
        assertEquals("10", ((TextView) again.findViewById(R.id.coin_count)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.task_check_in).findViewById(R.id.task_finish_image).getVisibility());
    }

    @Test
    public void subscriptionDialogCannotSubscribe() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        SubscriptionsDialogActivity.start(app, new String[]{"vip_skin"}, null, null, "skin_vip_gold", null);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        SubscriptionsDialogActivity activity = Robolectric.buildActivity(SubscriptionsDialogActivity.class, intent).setup().get();
        settle();
        assertNotNull(activity.findViewById(R.id.close));
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(UserManager.getInstance().isVip());
    }
}
