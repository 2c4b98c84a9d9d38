package com.lorrelix.api.model

/** The account server's answer when a finished task's coins are collected. */
class ReceiveCoinBean {
    var result = 0
    var data = DataBean()

    class DataBean {
        var total_coin = 0
        var now_coins = 0
        var info: String? = null
    }
}
