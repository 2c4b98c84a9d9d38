package analytics;

import android.os.Bundle;

/** The parameters of one analytics event, built into a Bundle. */
public class EventBuilder {

    private final Bundle bundle = new Bundle();

    public void param(String key, String value) {
        bundle.putString(key, value);
    }

    public Bundle build() {
        return bundle;
    }
}
