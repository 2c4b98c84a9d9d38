/*
 * Clears the Drive authorized flag on every call. On a true result it also resets the account and
 * login views, zeroes the stored backup time, starts sign-in and logs a login event.
 */
package com.lorrelix.setting

import android.view.View
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.softkeyboard.iraq.R

fun BackupActivityKt.onReLogin(result:Boolean){
    setDriveAuthorized(false)
    with(binding){
    if (result) {
        accountInfo.text = ""
        login.visibility = View.VISIBLE
        PrefUtils.putLong(BaseApp.mContext, "LAST_BACKUP_TIME", 0L)
        lastBackupDetail.setText(R.string.last_backup_no)
        callRequestSignIn()
        EventTracker(BaseApp.mContext).setEvent("Backup").addParam("action", "login").send()
    } else {
        accountInfo.text = ""
    }
    }
}
