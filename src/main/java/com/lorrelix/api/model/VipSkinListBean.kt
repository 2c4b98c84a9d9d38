package com.lorrelix.api.model

/** The VIP skins and their prices in coins. */
class VipSkinListBean {
    var result = 0
    var data: DataBean? = null

    class DataBean {
        var skin_prices: Map<String, Int> = HashMap()
    }
}
