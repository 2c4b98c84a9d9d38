package com.lorrelix.api.model

/** The account server's answer to an in-app order report. */
class InAppRspBean {
    var result = 0
    var data = DataBean()

    class DataBean {
        var coins = 0
        var upgrade_ai_coins = 0
    }
}
