/*
 * Handles the result of a TaskAccountUtil request made before a skin install. On success it closes
 * the loading dialog, shows an install progress with a title and message, and starts the install
 * through the activity's skinActions. On failure it shows a toast asking the user to retry after
 * connecting, then closes the dialog.
 */
package com.lorrelix.skin.search

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.gifts.TaskAccountUtil
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin

class InstallCallback(private val activity: SkinSearchActivity, private val skin: Skin) : TaskAccountUtil.TaskCallBack {
    override fun onRequestOk(any: Any?) {
        LoadingDialogHelper.getInstance().dismiss()
        val title = activity.getString(R.string.skin_install)
        val content = activity.getString(R.string.skin_installing)
        activity.showProgress(
            title,
            content
        )
        activity.skinActions.installSkin(skin)
    }

    override fun onRequestFail(s: String?) {
        ToastUtils.show(BaseApp.appContext, R.string.try_after_connect_network)
        LoadingDialogHelper.getInstance().dismiss()
    }

}
