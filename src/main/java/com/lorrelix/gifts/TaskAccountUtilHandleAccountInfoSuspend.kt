/*
 * Caches account info, stamps the request time and persists the account, with no callback to
 * notify.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.AccountInfoBean

internal fun TaskAccountUtil.handleAccountInfoSuspend(data: AccountInfoBean) {
    setCachedAccountInfo(data)
    lastAccountInfoRequestTime = System.currentTimeMillis()
    saveAccountInfo(data.data.account)
}
