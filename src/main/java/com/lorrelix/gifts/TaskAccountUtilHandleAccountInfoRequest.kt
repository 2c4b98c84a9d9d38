/*
 * Caches a fetched account info response, records when it was fetched, and persists its account
 * data before notifying the callback.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.AccountInfoBean

internal fun TaskAccountUtil.handleAccountInfoRequest(
    data: AccountInfoBean,
    callback: TaskAccountUtil.TaskCallBack?
) {
    setCachedAccountInfo(data)
    lastAccountInfoRequestTime = System.currentTimeMillis()
    saveAccountInfo(data.data.account)
    callback?.onRequestFail()
}
