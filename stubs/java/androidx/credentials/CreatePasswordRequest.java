// Stand-in for androidx.credentials.CreatePasswordRequest (see CreateCredentialRequest).
package androidx.credentials;

import android.os.Bundle;

public final class CreatePasswordRequest extends CreateCredentialRequest {

    public CreatePasswordRequest(String id, String password) {
        super(new Bundle(), new DisplayInfo(id));
    }
}
