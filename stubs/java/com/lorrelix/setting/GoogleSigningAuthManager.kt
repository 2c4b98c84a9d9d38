// Stand-in for Google sign-in and the Drive authorization of Google Identity Services (a sign-in
// service that can't be had here): a plain stand-in. Signing in takes the account named by the
// setting lorrelix.google.account (system property; default backup@localhost) and keeps it until
// sign-out; authorization grants the drive.appdata scope at once. The Drive client it hands out is
// the served one, pointed at the app's server (ApiConfig: lorrelix.api.base), whose
// stubserver.DriveFiles stands in for Drive's app-data files.
package com.lorrelix.setting

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.api.client.googleapis.MethodOverride
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.lorrelix.api.ApiConfig
import com.lorrelix.baselibrary.utils.PrefUtils

class GoogleSigningAuthManager(private val activity: Activity) {

    class Account(val email: String)

    class Authorization(val grantedScopes: List<String>, val pendingIntent: PendingIntent?) {
        fun hasResolution() = pendingIntent != null
    }

    fun currentUser(): Account? =
        PrefUtils.getString(activity, ACCOUNT_KEY, "").takeIf { !it.isNullOrEmpty() }?.let { Account(it) }

    /** first: signed in; second: the reason when not. */
    fun requestSignIn(activity: Activity): Pair<Boolean, String> {
        PrefUtils.putString(activity, ACCOUNT_KEY, System.getProperty("lorrelix.google.account", "backup@localhost"))
        return Pair(true, "")
    }

    /** Signs out; true when done (the caller then offers sign-in again). */
    fun reLogin(): Boolean {
        PrefUtils.putString(activity, ACCOUNT_KEY, "")
        return true
    }

    fun authorize(): Result<Authorization> =
        if (currentUser() == null) Result.failure(IllegalStateException("not signed in"))
        else Result.success(Authorization(listOf(DRIVE_APPDATA), null))

    fun parseAuthResult(data: Intent?): Result<Authorization> = authorize()

    fun drive(): Drive? {
        if (currentUser() == null) return null
        return Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), MethodOverride())
            .setRootUrl(ApiConfig.currentBase())
            .setApplicationName("Iraq Keyboard")
            .build()
    }

    companion object {
        private const val ACCOUNT_KEY = "GOOGLE_SIGNED_IN_ACCOUNT"
        const val DRIVE_APPDATA = "https://www.googleapis.com/auth/drive.appdata"
    }
}
