/*
 * Persists a received exchange history response, then notifies the optional callback.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.ExchangeHistoryBean

internal fun TaskAccountUtil.handleExchangeHistory(
    data: ExchangeHistoryBean,
    callback: TaskAccountUtil.TaskCallBack?
) {
    saveExchangeHistory(data)
    callback?.onRequestFail()
}
