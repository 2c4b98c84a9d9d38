// Stand-in for androidx.credentials.CreatePublicKeyCredentialRequest (see CreateCredentialRequest).
package androidx.credentials;

import android.os.Bundle;

public final class CreatePublicKeyCredentialRequest extends CreateCredentialRequest {

    public CreatePublicKeyCredentialRequest(String requestJson) {
        super(new Bundle(), new DisplayInfo(""));
    }
}
