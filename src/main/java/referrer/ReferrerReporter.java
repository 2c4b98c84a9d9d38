package referrer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * Reports the install referrer that Play hands over at install ("referrer" extra, a query string
 * such as utm_source=x&utm_medium=y): it is kept in preferences and sent as an InstallReferrer
 * event with each of its parameters.
 */
public final class ReferrerReporter {

    public static final String KEY_REFERRER = "install_referrer";
    public static final String EVENT = "InstallReferrer";

    private ReferrerReporter() {
    }

    public static void report(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        PrefUtils.putString(context, KEY_REFERRER, referrer);
        EventTracker tracker = new EventTracker(context).setEvent(EVENT).addParam("referrer", referrer);
        Uri uri = Uri.parse("?" + referrer);
        for (String name : uri.getQueryParameterNames()) {
            tracker.addParam(name, uri.getQueryParameter(name));
        }
        tracker.send();
    }
}
