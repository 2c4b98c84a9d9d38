/*
 * Records a successful active report by marking the invite as uploaded, clearing the stored
 * inviter id, and notifying the callback.
 */
package com.lorrelix.gifts

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.util.Logger

internal fun TaskAccountUtil.handleReportActive(callback: TaskAccountUtil.TaskCallBack?) {
    PrefUtils.putBoolean(BaseApp.p, "isUpload_invite", true)
    PrefUtils.putString(BaseApp.p, "inviter_accountId", "")
    callback?.onRequestOk("ok")
    Logger.d(tag, "reportActive success")
}
