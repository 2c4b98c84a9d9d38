package com.lorrelix.api.model

/** The goods this account has bought with coins (api/exchange/exchange_history/). */
class ExchangeHistoryBean {
    var result = 0
    var data = DataBean()

    class DataBean {
        var exchange_history: MutableList<Item> = ArrayList()
    }

    class Item {
        var goods_name = ""
    }
}
