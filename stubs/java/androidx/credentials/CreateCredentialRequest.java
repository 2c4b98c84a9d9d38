// Stand-in for androidx.credentials (Credential Manager, a sign-in service): the request types the
// app's copy of the library's request-bundle code reads. No credential is ever created here.
package androidx.credentials;

import android.os.Bundle;

public abstract class CreateCredentialRequest {

    private final Bundle credentialData;
    private final DisplayInfo displayInfo;

    protected CreateCredentialRequest(Bundle credentialData, DisplayInfo displayInfo) {
        this.credentialData = credentialData;
        this.displayInfo = displayInfo;
    }

    public Bundle getCredentialData() {
        return credentialData;
    }

    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    /** What the account picker shows for a request. */
    public static final class DisplayInfo {
        private final CharSequence userId;

        public DisplayInfo(CharSequence userId) {
            this.userId = userId;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("androidx.credentials.BUNDLE_KEY_USER_ID", userId);
            return bundle;
        }
    }
}
