/*
 * Handles an in-app order response; for non-item orders it broadcasts the coin change and stores
 * the new balance.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.InAppCoinChange
import com.lorrelix.api.model.InAppRspBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.PrefUtils
import org.greenrobot.eventbus.EventBus

internal fun TaskAccountUtil.handleInAppOrder(
    isBuyItem: Boolean,
    data: InAppRspBean,
    callback: TaskAccountUtil.TaskCallBack?
) {
    if (!isBuyItem) {
        // The difference is taken from the stored "task_account_coin" value (0 if unset) before
        // saveCoins runs, e.g. server 150 and stored 100 posts 50.
        val gems = data.data.coins - PrefUtils.getInt(BaseApp.p, "task_account_coin", 0)
        EventBus.getDefault().post(InAppCoinChange(gems))
        saveCoins(data.data.coins)
    }
    callback?.onRequestFail()
}
