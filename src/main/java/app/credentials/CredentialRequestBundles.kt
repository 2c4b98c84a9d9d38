/*
 * Builds the Bundle for a credential-creation request. It starts from the request's credentialData
 * bundle, converts the request's display info to its own bundle, adds an icon chosen by request
 * subtype to that display-info bundle, and puts the display-info bundle into the credential-data
 * bundle under a fixed key.
 */
package app.credentials

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.credentials.R
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePublicKeyCredentialRequest

/** @hide */
@RequiresApi(Build.VERSION_CODES.M)
internal class CredentialRequestBundles {
    companion object {
        /** @hide */
        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        @RequiresApi(Build.VERSION_CODES.M)
        fun createRequestBundle(
            request: CreateCredentialRequest,
            context: Context
        ): Bundle {
            val bundle = request.credentialData
            // The display info becomes a separate bundle first, so the icon is stored inside it
            // and not at the top level of the result.
            val info = request.displayInfo.toBundle()
            // The icon resource depends on the request subtype; any subtype other than CreatePasswordRequest or CreatePublicKeyCredentialRequest
            // gets ic_other_sign_in.
            val credentialType = when (request) {
                is CreatePasswordRequest -> R.drawable.ic_password
                is CreatePublicKeyCredentialRequest -> R.drawable.ic_passkey
                else -> R.drawable.ic_other_sign_in
            }
            info.putParcelable("androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON",
                Icon.createWithResource(context, credentialType))
            // Readers of the returned bundle find the display info, including the icon, under this
            // key.
            bundle.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", info)
            return bundle
        }
    }
}
