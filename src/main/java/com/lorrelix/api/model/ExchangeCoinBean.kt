package com.lorrelix.api.model

/** The account server's answer to spending coins on a good (api/exchange/click_exchange/). */
class ExchangeCoinBean {
    var result = 0
    var info: String? = null
    var data = DataBean()

    class DataBean {
        var now_coins = 0
        var account = TaskAccount()
    }
}
