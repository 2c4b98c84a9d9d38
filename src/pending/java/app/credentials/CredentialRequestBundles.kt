package app.credentials

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.credentials.R
import androidx.credentials.b_2
import androidx.credentials.e_2
import androidx.credentials.g_2

/** @hide */
@RequiresApi(Build.VERSION_CODES.M)
internal class CredentialRequestBundles {
    companion object {
        /** @hide */
        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        @RequiresApi(Build.VERSION_CODES.M)
        fun createRequestBundle(
            request: b_2,
            context: Context
        ): Bundle {
            val bundle = request.d()
            val info = request.e().f()
            // The icon resource depends on the request subtype; any subtype other than e_2 or g_2
            // gets ic_other_sign_in.
            val credentialType = when (request) {
                is e_2 -> R.drawable.ic_password
                is g_2 -> R.drawable.ic_passkey
                else -> R.drawable.ic_other_sign_in
            }
            info.putParcelable("androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON",
                Icon.createWithResource(context, credentialType))
            // The returned bundle carries the display info, now holding the icon, under this key.
            bundle.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", info)
            return bundle
        }
    }
}
