/*
 * On success, shows the current user's email, hides the login control and starts Drive
 * authorization. On failure, shows a toast with the result text followed by the service error.
 */
package com.lorrelix.setting

import android.view.View
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.toast.ToastUtils

fun BackupActivityKt.onRequestSignIn(result:Pair<Boolean, String>){

    val authManager = googleSigningAuthManager
    val currentUser = authManager.currentUser()
    if (result.first) {
        with(binding){
            accountInfo.text = currentUser?.email
            login.visibility = View.GONE
            callAuthorizeDrive()
        }
    } else {
        ToastUtils.show(BaseApp.mContext, result.second + "\n" + getGoogleServiceError())
    }

}
