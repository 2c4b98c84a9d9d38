package referrer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrelix.reporterlibrary.ReporterManager;

/**
 * Hands the install referrer on to the app's reports: it becomes the user property "referrer",
 * sent with every event reported after it.
 */
public final class ReferrerForwarder {

    private ReferrerForwarder() {
    }

    public static void forward(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            ReporterManager.getInstance().setUserProperty("referrer", referrer);
        }
    }
}
