package com.lorrelix.gifts

import com.lorrelix.api.model.ReceiveCoinBean

/**
 * Stores the coin count reported by the server and passes the info on to the callback.
 */
fun TaskAccountUtil.onReceiveCoinReported(result: ReceiveCoinBean, callBack: TaskAccountUtil.TaskCallBack?) {
    // Saved first, so the callback runs after the stored coin count is updated.
    saveCoins( result.data.now_coins)
    callBack?.onRequestOk(result.data.info)
}
