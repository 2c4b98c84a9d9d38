package analytics;

import android.os.Bundle;

/** User properties, built into a Bundle. */
public class UserPropertyBuilder {

    private final Bundle bundle = new Bundle();

    public void property(String key, String value) {
        bundle.putString(key, value);
    }

    public Bundle build() {
        return bundle;
    }
}
