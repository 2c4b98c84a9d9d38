package network;

import android.content.Context;

/** A download's network rule from the server: "wifi" allows Wi-Fi only, anything else any connection. */
public final class NetworkPolicy {

    private NetworkPolicy() {
    }

    public static boolean isAllowed(Context context, String policy) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return false;
        }
        return !"wifi".equalsIgnoreCase(policy) || NetworkUtil.isWifi(context);
    }
}
