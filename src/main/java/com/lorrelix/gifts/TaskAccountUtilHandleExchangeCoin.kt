/*
 * Applies a coin exchange result: reports the gems used, stores the server's new coin balance and
 * records the purchased goods name.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.ExchangeCoinBean

internal fun TaskAccountUtil.handleExchangeCoin(
    goodsName: String,
    type: Int,
    extra: String,
    vipReportParams: Map<String, String>,
    data: ExchangeCoinBean,
    callback: TaskAccountUtil.TaskCallBack?
) {
    reportGemsUsed(goodsName, type, extra, vipReportParams)
    saveCoins(data.data.now_coins)
    addPurchasedGoodsName(goodsName)
    callback?.onRequestFail()
}
